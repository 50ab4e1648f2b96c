/*
 * ReportInterface for the price list that renders each row through PricesTableListener. It shows
 * only the name and price columns, or also the Adaos and last price columns when the report's
 * adaos option is on.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public class ReportPrintCallback implements ReportInterface {
    private static final String[] names = {UiStrings.denumire, UiStrings.pret, "Adaos", "Ultimul pret acz"};
    private final PricesTableListener rows;
    private final int columns;

    public ReportPrintCallback(PricesReport report) {
        rows = new PricesTableListener(report);
        // The option is read once, here, so a later change to it needs a new callback; the result
        // is four columns when the option is on and two when it is off.
        columns = PricesReport.getShowAdaosFields(report) ? names.length : 2;
    }

    public int getColumnCount() {
        return columns;
    }

    public int getColumnWidth(int column) {
        return column == 0 ? 40 : 12;
    }

    public String getColumnName(int column) {
        return names[column];
    }

    public String getColumnTooltip(int column) {
        return names[column];
    }

    public String getTitle() {
        return "Preturi";
    }

    public Hashtable getParameters() {
        return null;
    }

    public boolean isEditable() {
        return false;
    }

    public String getValueAt(Object row, int column) {
        // Wraps the single row in a one-element vector and asks for row 0, reusing the table
        // listener's value logic; a null value becomes the text "null".
        return String.valueOf(rows.getValueAt(0, column, new java.util.Vector(java.util.List.of(row))));
    }
}
