/*
 * Runs the phone search when Enter is typed in the phone field. Key presses and releases are
 * ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class PhoneKeyListener implements KeyListener {

    private ClientPanel panel;

    PhoneKeyListener(ClientPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyPressed(KeyEvent e) {}

    @Override
    public final void keyReleased(KeyEvent e) {}

    @Override
    public final void keyTyped(KeyEvent e) {
        // In keyTyped, Enter arrives as the '\n' character.
        if (e.getKeyChar() == '\n') {
            panel.searchClientByPhone();
        }
    }
}
