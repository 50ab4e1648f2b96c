/*
 * Mouse handler that, on each press over its component, builds a new popup with four export items
 * for the company report and shows it at the press point. Each item gets its own listener, which
 * reads this object's report and anchor fields and hides the popup when it is done.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class ExportMenuMouseListener extends MouseAdapter
{
  /**
   * Component used as the parent of the export listeners' file choosers and result dialogs.
   */
  final JComponent anchor;
  final PersJuridicaReport report;

  public ExportMenuMouseListener(PersJuridicaReport report, JComponent anchor)
  {
    this.report = report;
    this.anchor = anchor;
  }

  @Override
  public final void mousePressed(MouseEvent event)
  {
    JPopupMenu menu = new JPopupMenu();
    JMenuItem excelItem = new JMenuItem("Excel date contact");
    menu.add(excelItem);
    JMenuItem emailItem = new JMenuItem("Exporta adrese email");
    menu.add(emailItem);
    JMenuItem mobileItem = new JMenuItem("Exporta numere de mobil");
    menu.add(mobileItem);
    JMenuItem faxItem = new JMenuItem("Exporta numere fax");
    menu.add(faxItem);

    excelItem.addActionListener(new ExcelExportListener(this, menu));
    emailItem.addActionListener(new EmailExportListener(this, menu));
    mobileItem.addActionListener(new MobileExportListener(this, menu));
    faxItem.addActionListener(new FaxExportListener(this, menu));
    menu.show(event.getComponent(), event.getX(), event.getY());
  }
}
