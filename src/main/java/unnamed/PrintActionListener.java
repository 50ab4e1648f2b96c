/*
 * Handles the print button. With a valid name from the panel's parent and the user's confirmation,
 * it prints the card through AppContext.printCard, using the new picture file if one was chosen
 * and the current one otherwise. An invalid name shows an error, and without a parent the click is
 * ignored.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.utils.noarch.Validators;

final class PrintActionListener implements ActionListener {

    /**
     * Owner of the confirmation dialog; the error message uses the global frame instead.
     */
    private Component parentComponent;
    private CardPicturePanel panel;

    PrintActionListener(CardPicturePanel panel, Component parentComponent) {
        this.panel = panel;
        this.parentComponent = parentComponent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (panel.parent == null) {
            return;
        }
        String name = panel.parent.getName();
        if (Validators.correctString(name)) {
            // If the user declines, nothing is printed and the panel is left unchanged.
            if (DialogUtils.confirm(parentComponent, "Tiparim card",
                    UiStrings.confirmare)) {
                if (panel.newPictureFile == null) {
                    AppContext.getInstance().printCard(panel.actualPicture,
                            name);
                } else {
                    AppContext.getInstance().printCard(panel.newPictureFile,
                            name);
                }
            }
        } else {
            DialogUtils.showError(AccesLogMessages.frame,
                    "Nume client incorect", UiStrings.nuPotContinua);
        }
    }
}
