/*
 * Builds a dialog offering one large button per string in choices, laid out four per row, and
 * shows it. The chosen string ends up in the selected field, set by StockButtonListener before the
 * dialog is disposed.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class ChoiceDialog extends BaseDialog{

	/**
	 * In this code only StockButtonListener assigns it, so it stays null unless a choice button is
	 * pressed.
	 */
	String selected = null;
	
	
	public ChoiceDialog(Vector choices) {
		super("Stocul initial se va lua de pe coloana");
		final ChoiceDialog mDialog = this;
		this.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill= GridBagConstraints.BOTH;
		c.insets = new Insets(10,10,10,10);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx=0;
		c.gridy=0;
		c.weightx=0.0;
		c.weighty=0.0;
		// An empty label placed in the first cell receives focus after pack, so focus starts on it
		// rather than on a choice button.
		JLabel focusableField=new JLabel("");
		this.add(focusableField,c);
		c.weightx=1.0;
		c.weighty=1.0;
		Iterator it = choices.iterator();
		while(it.hasNext()){
			String s= (String)it.next();
			JButton b = new JButton("<html><center>&nbsp;<br>"+s+"<br>&nbsp;</center></html>");
			b.addActionListener(new StockButtonListener(mDialog,s));
			this.add(b,c);
			c.gridx++;
			// Wraps after column 3; with six choices the fifth button goes to column 0 and the
			// sixth to column 1 of the next row.
			if(c.gridx==4){
				c.gridx=0;
				c.gridy++;
			}
		}
		this.pack();
		focusableField.requestFocusInWindow();
		this.positionOnScreen(2.0, 2.0);
		this.setVisible(true);
	}

}
