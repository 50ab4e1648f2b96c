/*
 * Describes the printed layout of the stock table for the report framework: six columns, their
 * widths, names from StocFapticPanel.columnNames, the panel name as title and the panel's print
 * criteria as parameters. getValueAt formats each StockRow much like the editable model, but
 * prints an empty text for the increment column.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.StocFapticPanel;

/**
 *
 * Defineste structura tabelului pentru stoc scriptic/faptic.
 *
 */
public final class StockTableDefinition implements ReportInterface {
    private StocFapticPanel panel;

    /**
     *
     * Creeaza o noua instanta a tabelului.
     *
     * @param panel panel-ul la care va fi plasat tabelul.
     */
    public StockTableDefinition(StocFapticPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final int getColumnCount() {
        return 6;
    }

    @Override
    public final int getColumnWidth(int columnIndex) {
        switch (columnIndex) {
            case 0:
                // Column 3 gets width 0 and an empty value, so the increment column used for
                // editing carries nothing in the report.
                return 6;
            case 1:
                return 2;
            case 2:
                return 2;
            case 3:
                return 0;
            case 4:
                return 2;
            default:
                // Column 5, the edited flag in the screen table, falls here with width 1, and
                // getValueAt returns null for it.
                return 1;
        }
    }

    @Override
    public final String getColumnName(int columnIndex) {
        return StocFapticPanel.columnNames[columnIndex];
    }

    @Override
    public final String getColumnTooltip(int columnIndex) {
        return "";
    }

    @Override
    public final String getTitle() {
        return panel.getName();
    }

    @Override
    public final Hashtable getParameters() {
        return StocFapticPanel.getPrintCriteria(panel);
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final String getValueAt(Object row, int columnIndex) {
        StockRow stockRow = (StockRow) row;
        switch (columnIndex) {
            case 0:
                return stockRow.label;
            case 1:
                return AppUtils.format(stockRow.scripticQuantity);
            case 2:
                // The factual quantity is printed with AppUtils.format, whereas the screen model
                // shows it with formatQuantity.
                return AppUtils.format(stockRow.factualQuantity);
            case 3:
                return "";
            case 4:
                return AppUtils.format(stockRow.value);
        }
        return null;
    }
}
