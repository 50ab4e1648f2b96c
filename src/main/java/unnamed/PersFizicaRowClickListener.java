/*
 * Handles presses on the search results table. A double click, or a press of the middle or right
 * button, loads the person for the pressed row, stores it as the search's selection and closes the
 * search dialog.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaSearch;
import ro.prinezo.android.foodtablet.Enums;

public final class PersFizicaRowClickListener extends MouseAdapter 
{
	private PersFizicaSearch search;
	
	public PersFizicaRowClickListener(PersFizicaSearch aSearch) {
		search = aSearch;
	}
	
	public final void mousePressed(MouseEvent evt) 
	{
		JTable table =(JTable) evt.getSource();
	    Point previousPoint  = evt.getPoint();
	    int row = table.rowAtPoint(previousPoint);
	    // rowAtPoint gives -1 when the press falls outside every row.
	    if (row == -1) {
	    	return;
	    }
	    Enums cliV = (Enums) PersFizicaSearch.getModel(search).getRow(row);
		int modifiers = evt.getModifiers();
		// A single left click only marks the row; picking needs a double click or the middle or
		// right button.
		if ((evt.getClickCount() > 1) || 
			 ((modifiers & InputEvent.BUTTON2_MASK) > 0) || 
			 ((modifiers & InputEvent.BUTTON3_MASK) > 0)) {	    	 
			int idPersFizica = cliV.id;
			// The full client is fetched by the row's id, not taken from the table model.
			ClientPersFizica cli = AppContext.getInstance().getClientPersFizica(idPersFizica);
			PersFizicaSearch.setSelected(search, cli);
			PersFizicaSearch.getParentDialog(search).dispose();
		}
	}
	
	
}
