/*
 * Action for the popup's edit item that hands the clicked entry to the report's first and second
 * edit listeners, each only when it is set, and then hides the popup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersFizicaReport;
import ro.prinezo.android.foodtablet.Enums;

final class EditMenuItemListener implements ActionListener
{
  private Enums item;
  private JPopupMenu menu;
  private ReportRowMouseListener owner;

  EditMenuItemListener(ReportRowMouseListener owner, Enums item, JPopupMenu menu)
  {
    this.owner = owner;
    this.item = item;
    this.menu = menu;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    if (PersFizicaReport.getEditListener(owner.report) != null)
    {
      PersFizicaReport.getEditListener(owner.report).itemChanged(this.item);
    }

    if (PersFizicaReport.getSecondEditListener(owner.report) != null)
    {
      PersFizicaReport.getSecondEditListener(owner.report).itemChanged(this.item);
    }

    // The menu is hidden even when neither listener is set.
    this.menu.setVisible(false);
  }
}
