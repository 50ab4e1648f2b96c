/*
 * Button handler for ChoiceDialog that writes its stock name into the dialog's selected field and
 * then disposes the dialog, so the choice is recorded before the dialog closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StockButtonListener implements ActionListener{
	
	private String stockName;
	
	private ChoiceDialog dialog;
	
	StockButtonListener(ChoiceDialog dialog,String stockName) {
		this.dialog = dialog;
		this.stockName = stockName;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		this.dialog.selected=stockName;
		this.dialog.dispose();	
	}

}
