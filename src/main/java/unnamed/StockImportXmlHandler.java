package unnamed;

import java.awt.Component;
import java.text.ParseException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

/**
 * SAX handler that reads stock elements from an import file and reports each one as a line to the
 * callback.
 */
public final class StockImportXmlHandler
extends DefaultHandler {

    private Warehouse warehouse;
    private int stockId;
    private int importIndex;
    private double stock;
    private double valoareAchizitie;
    private double valoareVanzare;
    private ReportListener callback;
    private Component parentComponent;
    private StockLogic stockLogic;

    public StockImportXmlHandler(ReportListener callback2, StockLogic stockLogic2, Component parent) {
        importIndex = 1;

        callback = callback2;
        stockLogic = stockLogic2;
        parentComponent = parent;
    }

    @Override
    public void startElement(String uri, String localName, String qname, Attributes attributes) {
        if (qname.equalsIgnoreCase("magazie")) {
            int idLocatie = Integer.parseInt(attributes.getValue("id"));

            warehouse = stockLogic.getWarehouse(idLocatie);
            // An unknown warehouse is reported once; its stock elements are then skipped because
            // endElement requires a non-null warehouse.
            if (warehouse == null) {
                DialogUtils.showError(parentComponent,
                                       "Magazie inexistenta. Toate produsele vor fi ignorate",
                                       UiStrings.nuPotContinua);
                return;
            }
        }
        if (qname.equalsIgnoreCase("stock")) {
            stockId = Integer.parseInt(attributes.getValue("id"));
            // The attributes are kept until the matching end tag, where the line is built.
            stock = StringUtils.parseDouble(attributes.getValue("stoc"));
            valoareAchizitie = StringUtils.parseDouble(attributes.getValue("valoareAchizitie"));
            valoareVanzare = StringUtils.parseDouble(attributes.getValue("valoareVanzare"));
        }
        if (qname.equalsIgnoreCase("magazii")) {
            // The date is only checked for parsing; the parsed value is not kept, and a bad date
            // is only logged.
            String date = attributes.getValue("data");
            try {
                Formatters.DATE_TIME_AND_SECONDS_FORMAT.parse(date);
            } catch (ParseException pe) {
                Logger.logException(this, pe);
            }
        };
    }

    @Override
    public void endElement(String uri, String localName, String qname) {

        if (qname.equalsIgnoreCase("magazie")) {

        }
        if (qname.equalsIgnoreCase("stock") && warehouse != null) {
            Stock stock_2 = stockLogic.getStock(stockId);
            int unitId = stock_2.getIdUnit();
            ModificationItem unit = UnitRegistry.getInstance().getUnit(Integer.valueOf(unitId));

            // Unit prices divide a total value by the quantity, e.g. 30 / 1.5 = 20; salePrice
            // becomes -1 when the stock has no sale price.
            double salePrice = valoareVanzare / stock;
            if (!stockLogic.hasSalePrice(stock_2.getId())) {
                salePrice = -1;
            }

            // Quantities below 0.001, zero and negative ones included, are skipped without a
            // callback.
            if (stock < 0.001) {
                return;
            }
            double purchasePrice = valoareAchizitie / stock;

            // importIndex stays 1 for every line.
            callback.onLineAdded(stockId, stock_2.getLabel(), unit.unitName, stock, purchasePrice,
                                     salePrice, unitId, warehouse.warehouseId, warehouse.name, -1,
                                     importIndex);
        }
    }

    /**
     * Parse warnings and recoverable errors are only logged; fatal errors keep DefaultHandler's
     * behaviour.
     */
    @Override
    public void warning(SAXParseException exception) {
        Logger.logException(this, exception);
    }

    @Override
    public void error(SAXParseException exception) {
        Logger.logException(this, exception);
    }
}
