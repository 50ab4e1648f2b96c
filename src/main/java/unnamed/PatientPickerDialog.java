package unnamed;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialogul de selectare a pacientului.
 */
public final class PatientPickerDialog extends JDialog
{
	public ClientPickerPanel panel;
	
	public PatientPickerDialog(JFrame parent)
	{
		// The dialog is modal, so setVisible(true) below blocks until it closes.
		super(parent, true);
		setTitle("Alegeti pacientul");
		
		// Include formularul de selectare a clientului.
		panel = new ClientPickerPanel();
		panel.dialog = this;
		add(panel);
		
		// Construieste dialogul propriu-zis.
		pack();
		
		// Centreaza dialogul fata de fereastra parinte,
		// daca exista; altfel il pune la origine.
		
		int width = getWidth();
		int height = getHeight();
		int x = 0;
		int y = 0;
		
		if (parent != null)
		{
			int parentWidth = parent.getWidth();
			int parentHeight = parent.getHeight();
			x = parent.getX() + (parentWidth - width) / 2;
			y = parent.getY() + (parentHeight - height) / 2;
		}
		
		// This keeps a dialog larger than its parent on screen. For example, a parent at x=50,
		// width 400, with a dialog 600 wide gives -50, which becomes 0.
		if (x < 0)
		{
			x = 0;
		}
		
		if (y < 0)
		{
			y = 0;
		}
		
		// Seteaza pozitia si dimensiunile.
		setBounds(x, y, width, height);
		setVisible(true);
	}
}
