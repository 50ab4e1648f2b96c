/*
 * Popup-menu action that moves a row into editing. It hides the menu, records the line at the
 * stored row as the panel's edited line, removes that row and refreshes the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

final class ContextMenuHideAction implements ActionListener {
   private JPopupMenu menu;
   private int row;
   private FisaEditorHolder owner;

   ContextMenuHideAction(FisaEditorHolder editorHolder, JPopupMenu popupMenu, int rowIndex) {
      this.owner = editorHolder;
      this.menu = popupMenu;
      // The row index is fixed when the menu is built, so it must still match the panel's lines
      // when the action fires.
      this.row = rowIndex;
   }

   public void actionPerformed(ActionEvent e) {
      this.menu.setVisible(false);

      FisaLine editedLine = (FisaLine)EditFisaPanel.getLines(owner.panel).get(row);
      EditFisaPanel.setEditedLine(owner.panel, editedLine);
      EditFisaPanel.removeLine(owner.panel, row);
      EditFisaPanel.refreshPanel(owner.panel);
   }
}
