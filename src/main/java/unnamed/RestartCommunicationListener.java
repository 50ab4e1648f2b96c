/*
 * Action handler that restarts the communication service after the user confirms in a dialog shown
 * over the parent component. Declining does nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class RestartCommunicationListener implements ActionListener {
   private Component parent;

   public RestartCommunicationListener(Component parent) {
      this.parent = parent;
   }

   public final void actionPerformed(ActionEvent event) {
      if(DialogUtils.confirm(this.parent, "Repornim comunicatia", UiStrings.confirmare)) {
         CommunicationService.getInstance().restart();
      }

   }
}
