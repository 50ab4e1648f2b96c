/*
 * Reacts to mouse presses on the stock table. A press on a row with button 1 toggles that row's
 * selected flag and keeps the panel's collection of selected stock ids in step. Any other button
 * builds a new popup menu whose items are action objects sharing this listener's panel and parent.
 * The finished-product test decides which transform items appear.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.stocks.gui.StockViewPanel;

/**
 *  listener care actioneaza la click pe o linie din tabel
 *
 */
public final class TableMouseListener
implements MouseListener {

    public TableMouseListener(StockViewPanel panel, JPanel parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public final void mouseClicked(MouseEvent e) { }

    /**
     * la click pe un rand din tabel se deschide un meniu pop-up
     * cu operatiile pe stoc; butonul stang (de)selecteaza randul
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        JTable t = (JTable) e.getSource();
        int row;
        // A press outside any row gives -1 and is ignored.
        if ((row = t.rowAtPoint(e.getPoint())) == -1) {
            return;
        }
        // Every row is treated as a StockItem, since its stockId is read through a cast.
        TableRow stock = (TableRow) StockViewPanel.getTableModel(panel).getRow(row);
        if((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            // The id collection is updated before the flag flips: an unselected row adds its
            // stockId and a selected row removes it. Boxing with Integer.valueOf selects
            // remove(Object), so the matching id is removed rather than an element at that
            // position.
            if(!stock.selected)
                StockViewPanel.getSelectedStocks(panel).add(((StockItem) stock).stockId);
            else
                StockViewPanel.getSelectedStocks(panel).remove(Integer.valueOf(((StockItem) stock).stockId));
            stock.selected = !stock.selected;
            // Only this one row is repainted after the toggle.
            StockViewPanel.getTableModel(panel).fireTableRowsUpdated(row, row);
            return;
        }

        // A new menu and new action objects are made on every press, each holding the row and its
        // index as they were at this press.
        JPopupMenu menu = new JPopupMenu();

        JMenuItem modifyItem = new JMenuItem(UiStrings.modifica);
        menu.add(modifyItem);
        modifyItem.addActionListener(new ModifyRowAction(this, stock, row, menu));

        JMenuItem priceCorrectionItem = new JMenuItem(AppUtils.translate(UiStrings.corectieStocPret));
        menu.add(priceCorrectionItem);
        priceCorrectionItem.addActionListener(new PriceCorrectionAction(this, stock, menu, row));


        // A non-finished item gets the item for turning it into a finished product. A finished one
        // gets both the ingredient and the recipe transforms instead.
        if(!StockViewPanel.getStockLogic(panel).isFinishedProduct(((StockItem) stock).stockId)) {
            JMenuItem transformMenuItem = new JMenuItem(UiStrings.transformaInProdusFinit);
            menu.add(transformMenuItem);

            transformMenuItem.addActionListener(new TransformToProductAction(this, stock, row, menu));
        }

        if(StockViewPanel.getStockLogic(panel).isFinishedProduct(((StockItem) stock).stockId)) {
            JMenuItem transformMenuItem = new JMenuItem(AppUtils.translate(UiStrings.transformaInIngredient));
            menu.add(transformMenuItem);

            transformMenuItem.addActionListener(new TransformToIngredientAction(this, stock, row, menu));
        }

        if(StockViewPanel.getStockLogic(panel).isFinishedProduct(((StockItem) stock).stockId)) {
            JMenuItem transformMenuItem = new JMenuItem(AppUtils.translate(UiStrings.transformaInReteta));
            menu.add(transformMenuItem);

            transformMenuItem.addActionListener(new TransformToRecipeAction(this, stock, row, menu));
        }


        JMenuItem usageItem = new JMenuItem(AppUtils.translate(UiStrings.folosireInRetete));
        menu.add(usageItem);
        usageItem.addActionListener(new UsageInRecipesAction(this,stock, menu));

        JMenuItem removeItem = new JMenuItem(AppUtils.translate(UiStrings.stergeStoc));
        menu.add(removeItem);

        removeItem.addActionListener(new StockDeleteAction(this, stock, menu, row));
        // The table is set as the invoker, while the menu is positioned relative to the component
        // that received the event.
        menu.setInvoker(StockViewPanel.getTable(panel));
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    @Override
    public final void mouseReleased(MouseEvent e) { }

    @Override
    public final void mouseEntered(MouseEvent e) { }

    @Override
    public final void mouseExited(MouseEvent e) { }

    final JPanel parent;

    final StockViewPanel panel;
}
