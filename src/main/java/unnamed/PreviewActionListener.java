/*
 * Handles the preview button. It takes the client name from the panel's parent and passes it, with
 * the picture file, to AppContext.savePicture, preferring a newly chosen file over the current
 * one. A name rejected by Validators.correctString shows an error instead, and with no parent
 * nothing happens.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.utils.noarch.Validators;

final class PreviewActionListener implements ActionListener {

    private CardPicturePanel panel;

    PreviewActionListener(CardPicturePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // printPreview
        if (panel.parent == null) {
            return;
        }
        String name = panel.parent.getName();
        if (Validators.correctString(name)) {
            if (panel.newPictureFile == null) {
                AppContext.getInstance()
                        .savePicture(panel.actualPicture, name);
            } else {
                AppContext.getInstance().savePicture(panel.newPictureFile, name);
            }
        } else {
            DialogUtils.showError(AccesLogMessages.frame,
                    "Nume client incorect", UiStrings.nuPotContinua);
        }
    }
}
