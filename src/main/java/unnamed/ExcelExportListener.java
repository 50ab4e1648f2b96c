/*
 * Popup action that asks for an xls destination file, writes the company report to it as an Excel
 * file, and then reports success.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

final class ExcelExportListener implements ActionListener
{
  private JPopupMenu menu;
  private ExportMenuMouseListener owner;

  ExcelExportListener(ExportMenuMouseListener owner, JPopupMenu menu)
  {
    this.owner = owner;
    this.menu = menu;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    String path = FileChooser.chooseFile(this.owner.anchor, UiStrings.alegetiFisierulDestinatie, "xls");
    // When the chooser returns no path, nothing is exported and only the popup is hidden.
    if (path != null)
    {
      File file = new File(path);
      PersJuridicaReport.exportExcel(this.owner.report, file);
      DialogUtils.showInfo(this.owner.anchor, "Export efectuat", UiStrings.succes);
    }

    this.menu.setVisible(false);
  }
}
