/*
 * Turns a scanned code into a stock id and a quantity, then updates the matching row of the panel.
 * Codes are tried in a fixed order: a scale barcode recognised by BarcodeDecoder, then the weight
 * prefix, then the internal-code prefix, and finally a lookup by the barcode itself. Only a stock
 * id above zero reaches panel.updateRowQuantity; anything else is logged at debug level.
 */
package unnamed;

import java.sql.SQLException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.prinezo.utils.noarch.Logger;

/**
 *
 * Listener pentru citirea de coduri de bare.
 *
 */
public final class BarcodeEntryHandler implements BarcodeListener {
    private StocFapticPanel panel;

    /**
     *
     * Creeaza un obiect de tip BarcodeEntryHandler.
     *
     * @param panel panel-ul pe care il deserveste acest listener.
     */
    public BarcodeEntryHandler(StocFapticPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onBarcodeRead(String barcode, Double presetQuantity, String itemName, boolean rightClicked) throws SQLException {
        // Starting at -1 keeps an unmatched code below the greater-than-zero check at the end, so
        // no row is updated.
        int rowIndex = -1;
        String weightPrefix = BarcodeSettings.get().weightPrefix;
        String internalPrefix = BarcodeSettings.get().internalCodePrefix;
        // The preset quantity is used for every path except a scale barcode, which replaces it
        // with the decoded weight.
        double quantity = presetQuantity;

        BarcodeResult barcodDecodat = BarcodeDecoder.decode(barcode);
        if (barcodDecodat.isScaleBarcode()) {
            quantity = barcodDecodat.weight;
            // A non-numeric product part makes Integer.parseInt throw NumberFormatException, which
            // is not caught in this method; the same holds for the prefix branches below.
            int productId = Integer.parseInt(barcodDecodat.product);
            Product p = ProductCatalog.getInstance().getProduct(productId);
            if (p != null) {
                rowIndex = RestLogic.getInstance().getStockId(p.getId());
                StocFapticPanel.logDuplicateProducts(itemName, barcode, quantity, p);
            } else {
                Logger.logWarning(this, "Nu am gasit produs dupa cod intern : " + productId + " pt cod bare (cantar) " + barcode + " produs : " + itemName);
            }
        } else {
            // The weight prefix is checked before the internal prefix, so a code matching both is
            // handled here; its remainder is taken directly as the stock id, with no product
            // lookup.
            if (barcode.startsWith(weightPrefix)) {
                rowIndex = Integer.parseInt(barcode.substring(weightPrefix.length()));
            } else {
                if (barcode.startsWith(internalPrefix)) {
                    // With the internal prefix, the remainder is a product id, and the stock id
                    // comes from RestLogic for the product found in ProductCatalog.
                    int productId = Integer.parseInt(barcode.substring(internalPrefix.length()));
                    Product p = ProductCatalog.getInstance().getProduct(productId);
                    if (p != null) {
                        rowIndex = RestLogic.getInstance().getStockId(p.getId());
                        StocFapticPanel.logDuplicateProducts(itemName, barcode, quantity, p);
                    } else {
                        Logger.logWarning(this, "Nu am gasit produs dupa cod intern : " + productId + " pt cod bare " + barcode + " produs : " + itemName);
                    }
                } else {
                    //barcode real
                    Product p = ProductCatalog.getInstance().getByBarcode(barcode);
                    if (p != null) {
                        rowIndex = RestLogic.getInstance().getStockId(p.getId());
                        StocFapticPanel.logDuplicateProducts(itemName, barcode, quantity, p);
                    } else {
                        Logger.logWarning(this, "Nu am gasit produs dupa cod bare : " + barcode + " produs : " + itemName);
                    }
                }
            }
        }

        // Example: an unknown barcode leaves rowIndex at -1, so only the debug message below is
        // written.
        if (rowIndex > 0) {
            panel.updateRowQuantity(rowIndex, quantity, itemName, rightClicked);
        } else {
            Logger.logDebug(this, "NU AM GASIT IN BAZA (idStock) pt cod bare : " + barcode + " produs : " + itemName);
        }
    }
}
