/*
 * Popup action that asks for a txt destination file, exports the fax numbers of the company
 * report's selected rows to it, and then reports success.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

final class FaxExportListener implements ActionListener
{
  private JPopupMenu menu;
  private ExportMenuMouseListener owner;

  FaxExportListener(ExportMenuMouseListener owner, JPopupMenu menu)
  {
    this.owner = owner;
    this.menu = menu;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    String path = FileChooser.chooseFile(this.owner.anchor, UiStrings.alegetiFisierulDestinatie, "txt");
    // A cancelled chooser skips both the export and the message, but the popup is still hidden.
    if (path != null)
    {
      AppContext.getInstance().exportFaxes(path, PersJuridicaReport.toList(PersJuridicaReport.getSelected(this.owner.report)));
      DialogUtils.showInfo(this.owner.anchor, "Export efectuat", UiStrings.succes);
    }

    this.menu.setVisible(false);
  }
}
