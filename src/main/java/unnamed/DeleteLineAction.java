/*
 * Popup-menu action that deletes one line. It hides the menu and asks for confirmation, and only a
 * positive answer removes the stored row and refreshes the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

final class DeleteLineAction implements ActionListener {
   private JPopupMenu menu;
   private int row;
   private FisaEditorHolder owner;

   DeleteLineAction(FisaEditorHolder editorHolder, JPopupMenu popupMenu, int rowIndex) {
      this.owner = editorHolder;
      this.menu = popupMenu;
      this.row = rowIndex;
   }

   public void actionPerformed(ActionEvent e) {
      this.menu.setVisible(false);
      // Declining the dialog leaves the panel unchanged.
      if (DialogUtils.confirm(EditFisaPanel.asComponent(owner.panel), "Doriti sa stergeti aceasta linie", UiStrings.confirmare)) {
         EditFisaPanel.removeLine(owner.panel, row);
         EditFisaPanel.refreshPanel(owner.panel);
      }
   }
}
