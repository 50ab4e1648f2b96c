package unnamed;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

/**
 * Refreshes the product list of the prices report
 */
public final class PricesReportAction implements Refreshable
{

    /**
     * instance
     */
    private PricesReport report;
    

    /**
     * @param instance instance
     */
    public PricesReportAction(PricesReport instance)
    {
        super();
        // The report is kept so refresh() can reload its products combo with the whole catalog on
        // every call.
        report=instance;
    }

    /**
     * Reloads the products combo
     */
    @Override
    public final void refresh()
    {
        //fetch the data
        PricesReport.getProductsComboModel(report).setItems(ProductCatalog.getInstance().getAll());
    }


}
