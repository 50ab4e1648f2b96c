/*
 * Opens the person search when the field is pressed. It passes the field's company filter to the
 * search, shows the dialog, then copies the chosen person into the field and notifies the field's
 * listeners.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaSearch;

final class PersFizicaFieldClickListener extends MouseAdapter 
{
	private PersFizicaField field;
	
	PersFizicaFieldClickListener(PersFizicaField aField) {
		field = aField;
	}
	
	public final void mousePressed(MouseEvent e) 
	{		
		PersFizicaSearch search = new PersFizicaSearch();
		search.idCompanieFilter = field.idCompanieFilter;
		search.doStuff();
		JDialog dlg = DialogUtils.createDialog(search, AccesLogMessages.frame, "Cautare persoana fizica", 1.50);
		search.parentDialog = dlg;
		dlg.setVisible(true);

		// The choice is read after setVisible returns, from whatever the search stored before its
		// dialog closed.
		field.selected = search.selected;
		if (field.selected != null) {
			field.setText(field.selected.toString() + " (" + AppContext.getInstance().getPersFizicaInfo(field.selected) + ")");
		}
		else {
			// Without a choice the text is cleared, and listeners are still notified with null.
			field.setText("");
		}
		field.fireSelected(field.selected);
	}
	
}
