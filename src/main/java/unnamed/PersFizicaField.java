/*
 * Read-only yellow text field for choosing a natural person. A click opens the search dialog
 * through PersFizicaFieldClickListener, which stores the choice in selected and then calls
 * fireSelected.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTextField;

import ro.ixsanix.clienti.ClientPersFizica;

public final class PersFizicaField extends JTextField 
{
	ClientPersFizica selected = null;	
	Vector<PersFizicaSelectionListener> listeners = new Vector<PersFizicaSelectionListener>();
	/**
	 * Passed to the search on each click; -1 is the value used until it is set.
	 */
	int idCompanieFilter = -1;
	
	public final boolean isEditable() {
		return false;
	}
	
	public PersFizicaField() {
		super(50);
		setBackground(Color.YELLOW);
		addMouseListener(new PersFizicaFieldClickListener(this));
	}
	
	/**
	 * Listeners are called even with null, when the search ends without a choice.
	 */
	final void fireSelected(ClientPersFizica pClient) {
		for (PersFizicaSelectionListener lis : listeners) {
			lis.onSelected(pClient);
		}
	}
}
