/*
 * ActionListener that ignores every event it receives.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class NoOpAction implements ActionListener {
   public void actionPerformed(ActionEvent e) {
      // intentional no-op
   }
}
