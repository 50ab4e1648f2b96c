package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.ixsanix.restaurant.logic.RestLogic;

public final class PricesTableListener implements TableDataSource {
    private final PricesReport report;

    public PricesTableListener(PricesReport report) {
        this.report = report;
    }

    /**
     * Margin is a percent of cost, rounded to two decimals. For example, cost 8 and price 10 give
     * round(2*10000/8)/100 = 25.0. Zero or negative cost gives 0.
     */
    public static double margin(ScaleConfig row) {
        return row.cost > 0 ? Math.round((row.price - row.cost) * 10000 / row.cost) / 100.0 : 0;
    }

    public final Object getValueAt(int row, int column, Vector rows) {
        ScaleConfig bean = (ScaleConfig) rows.get(row);
        switch (column) {
            case 0: return bean.name;
            case 1: return bean.price;
            case 2: return margin(bean);
            case 3: return bean.cost > 0 ? String.valueOf(bean.cost) : "";
            default: return bean.selected;
        }
    }

    /**
     * Price, margin and the selection flag are editable; name and cost are read-only.
     */
    public final boolean isCellEditable(int row, int column) {
        return column == 1 || column == 2 || column == 4;
    }

    public final void setValueAt(Object value, int row, int column, Vector rows) {
        ScaleConfig bean = (ScaleConfig) rows.get(row);
        // The selection column stores the print flag and recomputes totals without saving a price.
        if (column == 4) {
            ProductCatalog.getInstance().setToPrint((Boolean) value, bean.id);
            bean.selected = (Boolean) value;
            report.computeTotals();
            return;
        }
        if (column == 1) {
            bean.price = (Double) value;
        } else if (bean.cost > 0) {
            // An edited margin is turned back into a price: cost 8 and margin 25 give
            // round(8*125)/100 = 10.0. Without a cost, a margin edit is ignored and nothing is
            // saved.
            bean.price = Math.round(bean.cost * (100 + (Double) value)) / 100.0;
        } else {
            return;
        }
        RestLogic.getInstance().savePrice(bean);
    }
}
