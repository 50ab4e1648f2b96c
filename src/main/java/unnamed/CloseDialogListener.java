/*
 * Closes the transfer dialog when its OK button is pressed; each transfer has already gone through
 * the logic when its line was moved, so nothing is saved here.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
	private TransferDialog dialog;

	CloseDialogListener(final TransferDialog dialog) { super(); this.dialog = dialog; }

	@Override
	public final void actionPerformed(final ActionEvent event) { this.dialog.dispose(); }
}
