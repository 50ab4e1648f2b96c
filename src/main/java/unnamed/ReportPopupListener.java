/*
 * Mouse listener for the report's table that builds a context menu for the row under the pointer
 * whenever a button other than the left one is pressed. Each menu item gets its own action object
 * that holds this listener, the row and the menu; the actions reach back through the report and
 * panel fields. Which items appear depends on whether the stock is a finished product and on the
 * simplestocks_show_retetar_items feature flag.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class ReportPopupListener implements MouseListener {
  /**
   * Package-private so the action classes can use report for the database, editor and refresh, and
   * panel as the dialog parent.
   */
  final SimpleStocksReport report;
  final JPanel panel;

  public ReportPopupListener(SimpleStocksReport report,JPanel panel) {
    this.report=report;
    this.panel=panel;
  }

  public final void mouseClicked(MouseEvent e) {
  }
  public final void mouseEntered(MouseEvent e) {
  }
  public final void mouseExited(MouseEvent e) {
  }
  public final void mouseReleased(MouseEvent e) {
  }
  public final void mousePressed(MouseEvent e) {
    // the left button does not open the menu
    if ((e.getModifiers()&MouseEvent.BUTTON1_MASK)>0) return;
    // The event source must be a JTable. A press below the last row gives index -1, and no menu
    // opens.
    JTable table=(JTable)e.getSource();
    int index=table.rowAtPoint(e.getPoint());
    if (index==-1) return;
    // rowAtPoint yields a view index, which is passed unchanged to the row source and to the edit
    // and convert-to-finished actions.
    final StockRow row=(StockRow)SimpleStocksReport.getRowSource(report).getRow(index);
    JPopupMenu menu=new JPopupMenu();
    JMenuItem editItem=new JMenuItem(UiStrings.modifica);
    menu.add(editItem);
    editItem.addActionListener(new EditStockAction(this,row,index,menu));
    // Non-finished stocks get the convert-to-finished item and finished ones get convert-to-raw;
    // each test queries the database separately.
    if (!SimpleStocksReport.getDatabase(report).isFinishedProduct(row.stockId)) {
      JMenuItem makeFood=new JMenuItem(UiStrings.transformaInProdusFinit);
      menu.add(makeFood);
      makeFood.addActionListener(new ConvertToFinishedAction(this,row,index,menu));
    }
    if (SimpleStocksReport.getDatabase(report).isFinishedProduct(row.stockId)) {
      JMenuItem makeRaw=new JMenuItem("Transforma in materie prima");
      menu.add(makeRaw);
      makeRaw.addActionListener(new ConvertToRawAction(this,row,menu));
    }
    // FeatureFlags is refreshed on every menu opening, before the flag is checked.
    FeatureFlags.getInstance().refresh();
    if (FeatureFlags.isEnabled("simplestocks_show_retetar_items")) {
      // With the flag on, recipe conversion is offered only for finished products, while recipe
      // usage is offered for every row.
      if (SimpleStocksReport.getDatabase(report).isFinishedProduct(row.stockId)) {
        JMenuItem makeRecipe=new JMenuItem("Transforma in reteta");
        menu.add(makeRecipe);
        makeRecipe.addActionListener(new ConvertToRecipeAction(this,row,menu));
      }
      JMenuItem usageItem=new JMenuItem("Folosire in retete");
      menu.add(usageItem);
      usageItem.addActionListener(new RecipeUsageAction(this,row,menu));
    }
    JMenuItem deleteItem=new JMenuItem("Sterge stoc");
    menu.add(deleteItem);
    deleteItem.addActionListener(new DeleteStockAction(this,row,menu));
    // Delete is always the last item; the menu is shown at the press point on the component that
    // received the event.
    menu.setInvoker(SimpleStocksReport.getInvokerComponent(report));
    menu.show(e.getComponent(),e.getX(),e.getY());

  }
}
