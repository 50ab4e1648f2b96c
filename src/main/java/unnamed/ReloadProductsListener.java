/*
 * Button handler that asks the user to confirm a product reload and reloads through the
 * communication service only after confirmation.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ReloadProductsListener implements ActionListener {
   private Component parent;

   public ReloadProductsListener(Component parent) {
      this.parent = parent;
   }

   public final void actionPerformed(ActionEvent event) {
      if(DialogUtils.confirm(this.parent, "Reincarcam produsele", UiStrings.confirmare)) {
         CommunicationService.getInstance().reloadProducts();
      }

   }
}
