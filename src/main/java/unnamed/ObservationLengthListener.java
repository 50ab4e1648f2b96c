/*
 * Limits the length of an AddBonConsumPanel's observations field by checking the field's current
 * text on each typed key.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class ObservationLengthListener implements KeyListener
{
    private AddBonConsumPanel panel;

    public ObservationLengthListener(AddBonConsumPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void keyReleased(KeyEvent e)
    {
    }

    @Override
    public final void keyTyped(KeyEvent e)
    {
        int length = AddBonConsumPanel.getObservationField(panel).getText().length();
        // Past 50 characters the user is warned and the key event is consumed, so the typed
        // character is not inserted.
        if(length > 50)
        {
            DialogUtils.showWarning(AccesLogMessages.frame, "Ati atins numarul maxim de caractere permise pentru observatii!", UiStrings.eroare);
            e.consume();
        }
    }

    @Override
    public final void keyPressed(KeyEvent e)
    {
    }
}
