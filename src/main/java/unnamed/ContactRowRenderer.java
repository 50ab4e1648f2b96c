/*
 * Table cell renderer for contact rows that reuses the default label and gives every cell a
 * tooltip listing the client's contact details as HTML. It also colours cells by column: column 0
 * reflects the row's selected flag, column 5 shows the client's problems text coloured by a
 * problem level, and every other column stays white.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.prinezo.android.foodtablet.Enums;

public final class ContactRowRenderer extends DefaultTableCellRenderer
{
  private ListTableModel model;

  public ContactRowRenderer(ListTableModel model)
  {
    this.model = model;
  }

  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    Enums entry = (Enums) this.model.data.elementAt(row);
    ClientPersFizica client = entry.client;
    // Contact details are joined with an HTML line break and list item, so they fit inside the
    // html wrapper set as the tooltip.
    String dateContact = client.getDateContact("<br><li>");
    setToolTipText("<html> Detalii:" + dateContact + "</html>");
    switch (column)
    {
      case 0:
        if (entry.selected)
        {
          setBackground(Color.YELLOW);
          setForeground(Color.BLACK);
        }
        else
        {
          setBackground(Color.WHITE);
          setForeground(Color.BLACK);
        }
        break;
      case 5:
        // Level 1 gives yellow, level 2 gives red and any other value gives white; the text stays
        // black in every case.
        int problemLevel = AppContext.getInstance().problemChecker.check(entry);
        if (problemLevel == 1)
        {
          setBackground(Color.YELLOW);
          setForeground(Color.BLACK);
        }
        else if (problemLevel == 2)
        {
          setBackground(Color.RED);
          setForeground(Color.BLACK);
        }
        else
        {
          setBackground(Color.WHITE);
          setForeground(Color.BLACK);
        }

        setText(client.getProblems());
        break;
      default:
        setBackground(Color.WHITE);
        setForeground(Color.BLACK);
    }

    return this;
  }
}
