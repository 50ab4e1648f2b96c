/*
 * Action listener that flips the selected flag of every row the company report currently displays
 * and moves each row into or out of the report's selected set. It then shows the resulting count
 * and refreshes the whole table.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class SelectAllRowsListener implements ActionListener
{
  private PersJuridicaReport report;

  public SelectAllRowsListener(PersJuridicaReport report)
  {
    this.report = report;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // Only displayed rows that are selected after the flip are counted; for example, three
    // displayed rows with one already selected end with a count of 2.
    int selectedCount = 0;

    for (int i = 0; i < PersJuridicaReport.getDisplayedRows(this.report).size(); ++i)
    {
      ClientRow row = (ClientRow) PersJuridicaReport.getDisplayedRows(this.report).get(i);
      if (row.selected)
      {
        row.selected = false;
        PersJuridicaReport.getSelected(this.report).remove(row);
      }
      else
      {
        PersJuridicaReport.getSelected(this.report).add(row);
        row.selected = true;
      }

      if (row.selected)
      {
        ++selectedCount;
      }
    }

    PersJuridicaReport.getCountLabel(this.report).setText(String.valueOf(selectedCount));
    PersJuridicaReport.getTableModel(this.report).fireTableDataChanged();
  }
}
