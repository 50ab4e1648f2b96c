/*
 * Read-only column mapping over a vector of client rows; edits are ignored.
 */
package unnamed;

import java.util.Vector;

public final class RowTableModel implements TableDataSource
{
  @Override
  public final void setValueAt(Object value, int row, int column, Vector rows)
  {
  }

  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return false;
  }

  @Override
  public final Object getValueAt(int row, int column, Vector rows)
  {
    ClientRow clientRow = (ClientRow) rows.elementAt(row);
    // Column 0 shows a one-based row number, so row 0 shows 1; columns 1 to 4 give the id,
    // primary, tertiary and secondary text, and any other column gives null.
    return column == 0 ? new StringBuilder().append(row + 1).toString() : (column == 1 ? clientRow.id : (column == 2 ? clientRow.primaryText : (column == 3 ? clientRow.tertiaryText : (column == 4 ? clientRow.secondaryText : null))));
  }
}
