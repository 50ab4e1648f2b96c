/*
 * Mouse handler for the person report table. A left-button press on a row toggles that client in
 * the report's selected set, updates the count label and repaints the row; a press with any other
 * button opens a one-item edit popup for that row. Clicks, releases and enter or exit events do
 * nothing.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.clienti.gui.PersFizicaReport;
import ro.prinezo.android.foodtablet.Enums;

public final class ReportRowMouseListener implements MouseListener
{
  final PersFizicaReport report;

  public ReportRowMouseListener(PersFizicaReport report)
  {
    this.report = report;
  }

  @Override
  public final void mouseClicked(MouseEvent event)
  {
  }

  @Override
  public final void mousePressed(MouseEvent event)
  {
    int rowAtPoint = ((JTable) event.getSource()).rowAtPoint(event.getPoint());

    // A press that falls outside every row gives -1 and is ignored.
    if (rowAtPoint == -1)
    {
      return;
    }

    Enums row = (Enums) PersFizicaReport.getListModel(report).getRow(rowAtPoint);
    JPopupMenu menu;

    // Left button toggles the row selection, any other button opens the edit menu
    if ((event.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
    {
      if (!row.selected)
      {
        PersFizicaReport.getSelected(report).add(row.client);
        PersFizicaReport.getCountLabel(report).setText("" + PersFizicaReport.getSelected(report).size());
      }
      else
      {
        PersFizicaReport.getSelected(report).remove(row.client);
        PersFizicaReport.getCountLabel(report).setText("" + PersFizicaReport.getSelected(report).size());
      }

      // The flag flips only after the set has been updated, so the branch above sees the state
      // from before the press. For example, pressing an unselected row when 3 clients are selected
      // sets the label to 4.
      row.selected = !row.selected;
      PersFizicaReport.getTableModel(report).fireTableRowsUpdated(rowAtPoint, rowAtPoint);
    }
    else
    {
      menu = new JPopupMenu();
      JMenuItem editItem = new JMenuItem(UiStrings.modifica);
      menu.add(editItem);
      menu.setInvoker(PersFizicaReport.getInvoker(report));
      editItem.addActionListener(new EditMenuItemListener(this, row, menu));
      menu.show(event.getComponent(), event.getX(), event.getY());
    }
  }

  @Override
  public final void mouseEntered(MouseEvent event)
  {
  }

  @Override
  public final void mouseExited(MouseEvent event)
  {
  }

  @Override
  public final void mouseReleased(MouseEvent event)
  {
  }
}
