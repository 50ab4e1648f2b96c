/*
 * Button handler that imports clients from an xls file. It asks for the file and a date pattern,
 * reads the sheet through a SheetRowCollector into vectors of valid and invalid rows, and passes
 * the valid rows, with the first configured data source, to the application context. Invalid rows
 * are logged by line, and the user may stop before anything is imported.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

import jxl.read.biff.BiffException;

import ro.prinezo.utils.noarch.Logger;

final class ImportAction implements ActionListener
{
  private ImportPanel importPanel;

  ImportAction(ImportPanel importPanel)
  {
    this.importPanel = importPanel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    String filePath = FileChooser.chooseFile((Component) importPanel.panel, "Selectati fisierul de importat", "xls");
    // The pattern, prefilled as MM/dd/yyyy, is what the collector uses to parse the two date
    // columns.
    String dateFormat = JOptionPane.showInputDialog(importPanel.panel, "Alegeti formatul de data corect !!!", "MM/dd/yyyy");
    Vector validRows = new Vector();
    Vector invalidRows = new Vector();
    DbConfig dataSourceConfig = (DbConfig) AppContext.getInstance().getDataSources().get(0);

    // A cancelled file chooser ends here, after the date prompt has already been shown.
    if (filePath == null)
    {
      return;
    }

    try
    {
      ExcelReader.read(new File(filePath), new SheetRowCollector(dateFormat, validRows, invalidRows), 1);
    }
    catch (IOException e)
    {
      Logger.logException(this, e);
      DialogUtils.showMessage(importPanel.parent, "Fisierul nu poate fi citit. Consultati logul pentru detalii", UiStrings.atentie);
      return;
    }
    catch (BiffException e)
    {
      Logger.logException(this, e);
      DialogUtils.showMessage(importPanel.parent, "Fisierul nu poate fi citit. Consultati logul pentru detalii", UiStrings.atentie);
      return;
    }

    // Each invalid row is logged with its one-based sheet line; declining the confirmation drops
    // the whole import, valid rows included.
    if (invalidRows.size() > 0)
    {
      for (ClientImportRow row : (Vector<ClientImportRow>) invalidRows)
      {
        Logger.logWarning(this, "Linia " + row.line + " : " + row.toString());
      }

      DialogUtils.showMessage(importPanel.parent, "Exista erori la import. Consultati logul pentru detalii", UiStrings.atentie);

      if (!DialogUtils.confirm(importPanel.parent, "Continuam importul", UiStrings.confirmare))
      {
        return;
      }
    }

    AppContext.getInstance().importRows(validRows, importPanel.parent, dataSourceConfig);
    DialogUtils.showInfo(importPanel.parent, UiStrings.operatieExecutata, UiStrings.succes);
  }
}
