package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.ProductSyncResourceType;
import ro.ixsanix.nomenclatura.db.ProductSyncBean;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.Configs;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportBatch;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportOrder;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportOrderTotal;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportPayment;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportSaleItem;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapbyRpssLineTypeEnum;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapbyRpssPromoTypeEnum;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssBatch;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssCategory;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssEanCode;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssPrice;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssProduct;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Order;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.DateUtilsNoarch;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

/**
 * Singleton that loads the SAP sync config, starts the lot-promotion poller and the import and
 * export threads, and answers lot-promotion lookups for RestLogic.
 */
public final class SapSyncService implements PromotionProvider {

    private static SapSyncService instance;

    /**
     * Synchronized so concurrent first calls build only one instance, and with it only one set of
     * worker threads.
     */
    public static synchronized SapSyncService getInstance() {
        if (instance == null) {
            instance = new SapSyncService();
        }
        return instance;
    }

    /**
     * Lot codes currently in promotion, filled by LotsPromotionPoller; key and value are the same
     * code. A concurrent map because findPromotionId reads it from other threads.
     */
    ConcurrentHashMap<String,String> lotsInPromotion = new ConcurrentHashMap<>();

    Configs config;

    @SuppressWarnings( "synthetic-access" )
    private SapSyncService() {
        try {
            // The config comes from erp_sap_rpss_config.json in the launcher directory.
            String   fromJson = XmlLauncher.launcherDir + File.separator + "erp_sap_rpss_config.json";
            Gson     aClass   = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).setPrettyPrinting().create();
            Class<?> aClass2  = Configs.class;
            Object   getter   = aClass.fromJson(new FileReader(fromJson), aClass2);
            config = (Configs) getter;

            // The config must be assigned before any thread starts, since every thread reads
            // service.config right away.
            new LotsPromotionPoller(this).start();
            // From here on RestLogic consults isLotPromotion and findPromotionId on this instance.
            RestLogic.getInstance().promotionProvider = this;

            // The counter is shared with the import thread only to choose its logging detail.
            Counter c    = new Counter();
            Thread  thr1 = new ProductImportThread(this, c);
            thr1.setName("SAP.ImportProductsThread");
            thr1.start();

            Thread t2 = new SalesExportThread(this);
            t2.setName("SAP.ExportSalesThread");
            t2.start();
        } catch (IOException e) {
            e.printStackTrace();
            // None of the threads can run without a config, so the application exits.
            StringUtils.exit();
        }
    }

    /** Pauses the calling worker thread for one minute; an interruption only ends the pause early. */
    static void sleepOneMinute() {
        try {
            Thread.sleep(60000L);
        } catch (InterruptedException e) {
            // the caller simply continues its loop
        }
    }

    /**
     * Applies one SAP batch to the local catalog. Products without prices are skipped; a mapped
     * product with status 1 gets name, barcodes and price updated; any other code gets a new
     * product and sync mapping. Commits once; on SQLException rolls back and returns null.
     */
    final Map<Product, Double> importProducts(
            ErpSapByRpssBatch x, String sourceName, String newCategoryNameFormat) {
        try {
            // Duplicate category or product codes make toMap throw IllegalStateException, which is
            // not caught here; the finally still releases the transaction.
            Map<String, ErpSapByRpssCategory> cats = x.getPRODUCT_CATS().stream().collect(
                Collectors.toMap(ErpSapByRpssCategory::getCATEGORY_CODE, Function.identity()));
            Map<String, ErpSapByRpssProduct> products = x.getPRODUCTS().stream().collect(
                    Collectors.toMap(ErpSapByRpssProduct::getPRODUCT_CODE, Function.identity()));
            List<String> codesToLookFor = x.getPRODUCTS().stream().map(ErpSapByRpssProduct::getPRODUCT_CODE).collect(Collectors.toList());
            Map<String, ProductSyncBean> res = ProductSyncService.getInstance().findByRemoteCodes(sourceName, ProductSyncResourceType.PRODUCT, codesToLookFor, StringUtils.listOf("ALL"));
            // Insertion-ordered, so per-product notifications follow batch order; repeated puts
            // for one product keep a single entry.
            Map<Product, Double> klb = Collections.synchronizedMap(new LinkedHashMap<>());
            boolean reloadAdmin = false;

            for (String codeToLookFor : codesToLookFor) {
                ErpSapByRpssProduct product = products.get(codeToLookFor);
                List<ErpSapByRpssPrice> prices = product.getPRICES();
                // Only the first price is used.
                if (prices.size() > 0) {
                    double price = prices.get(0).getVALOARE_PRET();
                    // Both sides are rounded to 3 decimals before the exact comparison, e.g.
                    // 4.9999 and 5.0 both become 5.0 and count as equal.
                    price = DecimalRounding.round(price, 3);
                    ProductSyncBean bean = res.get(codeToLookFor);
                    Integer localResource = null;
                    if (bean != null) {
                        localResource = bean.getLocalResource();
                    }
                    List<String> barCodes = product.getEAN13().stream().map(ErpSapByRpssEanCode::getBAR_CODE_EAN13).collect(Collectors.toList());
                    String productName = product.getPRODUCT_NAME();
                    Product prod = null;
                    // A mapped product whose status is not 1 is handled like an unmapped one: a
                    // new product is created and mapped to the same code.
                    if (localResource != null && (prod = ProductCatalog.getInstance().getProduct(localResource)).getStatus() == 1) {
                        double  localResourcePr = RestLogic.getInstance().getProductPrice(localResource);
                        localResourcePr = DecimalRounding.round(localResourcePr, 3);
                        // The comparison ignores case, so a change only in letter case is not
                        // applied.
                        if (!prod.getName().equalsIgnoreCase(productName)) {
                            prod.setName(productName);
                            ProductCatalog.getInstance().updateProduct(prod);
                            reloadAdmin = true;
                            klb.put(prod, localResourcePr);
                        }
                        List<String> localBarcodes = ProductCatalog.getInstance().getBarcodes(localResource);
                        if (!CommonHelpers.sameElements(localBarcodes, barCodes)) {
                            ProductCatalog.getInstance().setBarcodes(localResource, barCodes);
                            reloadAdmin = true;
                            klb.put(prod, localResourcePr);
                        }
                        // Lot products carry their price on the lot, others on their stock record;
                        // only the matching one is set.
                        if (price != localResourcePr) {
                            // adjust price
                            if (RestLogic.getInstance().isLotProduct(localResource)) {
                                int lotId = RestLogic.getInstance().getLotId(localResource);
                                RestLogic.getInstance().setLotPrice(lotId, price);
                                reloadAdmin = true;
                            } else {
                                int stockId = StockLogic.getInstance().getStockId(localResource);
                                StockLogic.getInstance().setStockPrice(stockId, price);
                                reloadAdmin = true;
                            }
                        }
                        // Every mapped active product ends up in the result with the SAP price,
                        // whether or not anything changed; this overwrites the local price stored
                        // above.
                        klb.put(prod, price);
                    } else {
                        // A category code absent from the batch gives a null category, and
                        // getOrCreateCategory then throws NullPointerException.
                        ErpSapByRpssCategory cat = cats.get(product.getCATEGORY_CODE());
                        CategoryRecord rResClas = getOrCreateCategory(cat, sourceName, product.getCOTA_TVA().doubleValue(), newCategoryNameFormat, "AUTOADDED");
                        String mainUnit = product.getMAIN_UNIT();
                        
                        Product  rResStok = StockLogic.getInstance().createProduct(rResClas, price, productName, new Vector<>(barCodes), mainUnit);

                        // New products are mapped to their SAP code but are not added to the
                        // result map.
                        ProductSyncService.getInstance().addSyncMapping(sourceName, ProductSyncResourceType.PRODUCT, rResStok.getId(), codeToLookFor, "");
                        reloadAdmin = true;
                    }
                }
            }
            // One commit covers every change made in the loop; listeners are notified only after
            // it succeeds.
            TransactionManager.getInstance().commit();
            if (reloadAdmin) {
                // The reload notifications fire only when something changed; the per-product
                // refresh then covers every entry in klb.
                RestLogic.getInstance().notifyListeners(2);
                ProductCatalog.getInstance().notifyListeners(2);
                StockLogic.getInstance().notifyListeners(2);
                for (Product p : klb.keySet()) {
                    ProductCatalog.getInstance().notifyObjectListeners(100, p);
                    int id = p.getId();
                    ProductCatalog.getInstance().refreshProduct(id);
                    double price = klb.get(p);
                    ProductCatalog.getInstance().updateProductPrice(id, price);
                }
            }
            return klb;
        } catch (SQLException e) {
            Logger.logException(this, e);
            try {
                TransactionManager.getInstance().rollback();
            } catch (SQLException e1) {
                Logger.logException(this, e1);
            }
        } finally {
            TransactionManager.getInstance().release();
        }
        return null;
    }

    /**
     * Returns the local category mapped to the SAP category name, or finds or creates one named
     * from newCategoryNameFormat. value is the VAT rate as a percentage.
     */
    private static CategoryRecord getOrCreateCategory(
            ErpSapByRpssCategory cat, String sourceName, double value,
            String newCategoryNameFormat, String parentClas) {
        List<String> codesToLookFor = new ArrayList<>();
        Map<String, ProductSyncBean> res = null;
        String              vValue  = cat.getCATEGORY_NAME();
        codesToLookFor.add(vValue);
        // Categories are matched by CATEGORY_NAME, not by CATEGORY_CODE.
        res = ProductSyncService.getInstance().findByRemoteCodes(sourceName, ProductSyncResourceType.CATEGORY, codesToLookFor, StringUtils.listOf("ALL"));
        Integer   parentId = null;
        ProductSyncBean bean   = res.get(vValue);
        if (bean != null) {
            parentId = bean.getLocalResource();
        }
        CategoryRecord rResClas = null;
        if (parentId == null) {
            String itemName = newCategoryNameFormat;
            // Fills the name and vat arguments of the format with the SAP category name and the
            // formatted VAT rate.
            String fmt = AlephFormatter.str(itemName)
                .arg("name", vValue)
                .arg("vat", AppUtils.format(value) + "").fmt();
            itemName = fmt;
            // The loop ends once findCategory returns a category with this name; an existing one
            // is reused without adding anything.
            while ((rResClas = ProductCatalog.getInstance().findCategory(itemName, null)) == null) {
                // The registry takes the rate as a fraction, e.g. 19 becomes 0.19.
                VatRate taxRate = TaxRegistry.getInstance().findByRate(value / 100);
                Category2 tParent = ProductCatalog.getInstance().findParentCategory(parentClas);
                // No sync mapping is recorded, so later imports find this category through its
                // formatted name.
                ProductCatalog.getInstance().addCategory(tParent.id, itemName, Color.WHITE.getRGB(), "1", taxRate.id, true, 0);
            }
        } else {
            rResClas = ProductCatalog.getInstance().getCategory(parentId);
        }
        return rResClas;
    }

    @Override
    public final boolean isLotPromotion(String promName) {
        if (promName.equalsIgnoreCase(config.getDiscountedLotPromoName()) || promName.equalsIgnoreCase(config.getExpireDatePromoName())) {
            return true;
        }
        return false;
    }

    @Override
    public final int findPromotionId(String lot, Date date) {
        if (Validators.correctString(lot)) {
            for (String s : lotsInPromotion.keySet()) {
                // Lots are held as code=expiry; matching on the code plus '=' stops A1 from
                // matching A12=x while A1=x still matches.
                if (lot.startsWith(s + "=")) {
                    Promotion prom = PromotionService.getInstance().findByName(config.getDiscountedLotPromoName());
                    if (prom != null) {
                        return prom.id;
                    }
                }
            }
        }
        // True when the date is less than expireDays days ahead of now, or already past; e.g. with
        // expireDays 3, a date two days ahead qualifies.
        if (date != null && DateUtils.addDays(date, config.getExpireDays() * -1).before(new Date()) && Validators.correctString(config.getExpireDatePromoName())) {
            Promotion prom = PromotionService.getInstance().findByName(config.getExpireDatePromoName());
            if (prom != null) {
                return prom.id;
            }
        }
        return -1;
    }

    /**
     * Builds one export order per order id and groups the orders into batches keyed by cash
     * register code, each tagged with the store. vatValues seeds a zero total for each listed
     * rate.
     */
    final Map<String, ErpSapByRpssExportBatch> buildExportBatches(
            String sourceName, List<Integer> ordersList, String store, List<Integer> vatValues)
            throws SQLException {
        Map<String, ErpSapByRpssExportBatch> batches = new HashMap<>();
        for (Integer orderId : ordersList) {
            ErpSapByRpssExportOrder currentOrder = new ErpSapByRpssExportOrder();
            ErpSapByRpssExportOrderTotal orderTotals = currentOrder.getOrderTotals();
            orderTotals.initializeOrderTotalsPerVatWithZeroes(vatValues);
            Order mainOrder = RestLogic.getInstance().getOrder(orderId);
            currentOrder.setCloseDate(new Date(mainOrder.getStopTime()));
            Map<String, Double> orderTotalsPerVat = new HashMap<>();
            Vector<OrderItemLine>  rResItems  = RestLogic.getInstance().getOrderItems(orderId, false, -1, new OrderItemFilter(), -1);
            int index = 0;
            for (OrderItemLine ea : rResItems) {
                ErpSapByRpssExportSaleItem it        = new ErpSapByRpssExportSaleItem();
                double                     qty       = ea.qty;
                double                     pricePerU = ea.unitPrice;
                double                     promPrice = ea.promoPrice;

                index++;
                it.setOriginalPricePerUnitWithVAT(pricePerU);

                // Original and discounted line values are each rounded to 2 decimals before the
                // discount is taken, e.g. qty 2 at 10.00 with promo price 8.50 gives 20.00, 17.00
                // and a discount of 3.00.
                double original = DecimalRounding.round(qty * pricePerU, 2);
                it.setOriginalValueWithVAT(original);
                
                it.setDiscountedPricePerUnitWithVAT(promPrice);
                promPrice = DecimalRounding.round(promPrice * qty, 2);
                it.setDiscountedValueWithVAT(promPrice);

                it.setDiscountWithVAT(DecimalRounding.round(original - promPrice, 2));
                it.setAppliedPromotionName(null);

                it.setQty(qty);
                // Negative quantities are exported as returns; zero counts as a sale.
                it.setLineType(qty >= 0 ? ErpSapbyRpssLineTypeEnum.SALE : ErpSapbyRpssLineTypeEnum.RETOUR);
                it.setIndex(index);

                int prodId = ea.getProductId();
                Product prod = ProductCatalog.getInstance().getProduct(prodId);
                it.setProductName(prod.getName());

                String sapCode = ProductSyncService.getInstance().getRemoteCode(sourceName, ProductSyncResourceType.PRODUCT, prodId);
                if (sapCode == null) {
                    // Products with no SAP mapping are exported under a code built from the local
                    // id, e.g. id 42 gives DEVER_PRODUCT_ID_42.
                    sapCode = "DEVER_PRODUCT_ID_" + prodId;
                }
                it.setSapMaterialCode(sapCode);
                // vatRate is a fraction; e.g. 0.19 becomes quota "19".
                int vatPercent = (int) DecimalRounding.round((ea.vatRate * 100), 0);
                String vatQuota = String.valueOf(vatPercent);
                it.setVatQuota(vatQuota);

                Double vatTotal = orderTotalsPerVat.getOrDefault(vatQuota, (double) 0);
                double vatForItem = ea.getLineTotal();
                orderTotalsPerVat.put(vatQuota, vatTotal + vatForItem);

                orderTotals.addValue(vatPercent, vatForItem);

                int stockId = StockLogic.getInstance().getStockId(prod.getId());
                int unit = StockLogic.getInstance().getStock(stockId).getIdUnit();
                it.setSapUnitCode(UnitRegistry.getInstance().getUnit(Integer.valueOf(unit)).unitName);

                String lot = ea.lot;
                if (Validators.correctString(lot)) {
                    // The part before '=' is the lot and the part after it the expiry; a lot
                    // without '=' makes arc[1] throw ArrayIndexOutOfBoundsException.
                    String[] arc = lot.split("=");
                    it.setLot(arc[0]);
                    it.setExpire(arc[1]);
                }

                ErpSapbyRpssPromoTypeEnum promoType = ErpSapbyRpssPromoTypeEnum.NONE;
                String promoName = "";
                // A promotion type is assigned only when the discounted and original line values
                // differ; otherwise the type stays NONE and the name empty.
                if ( ! CommonHelpers.isZero(it.getDiscountedValueWithVAT() - it.getOriginalValueWithVAT())) {
                    int promoId = ea.promotionId;
                    if (promoId > 0) {
                        Promotion prom  = PromotionService.getInstance().getPromotion(promoId);
                        promoName = prom.getName();
                        // The expire-date name is checked first, so it wins if both configured
                        // names are equal; a line without a promotion id becomes OTHER.
                        if (promoName.equalsIgnoreCase(config.getExpireDatePromoName())) {
                            promoType = ErpSapbyRpssPromoTypeEnum.EXPIRY_DATE;
                        } else if (promoName.equalsIgnoreCase(config.getDiscountedLotPromoName())) {
                            promoType = ErpSapbyRpssPromoTypeEnum.LOT_EXPIRES;
                        } else if (prom.automatic) {
                            promoType = ErpSapbyRpssPromoTypeEnum.HH_AUTOMATIC;
                        } else {
                            promoType = ErpSapbyRpssPromoTypeEnum.FIDELITY;
                        }
                    } else {
                        promoType = ErpSapbyRpssPromoTypeEnum.OTHER;
                    }
                }
                it.setAppliedPromotionName(promoName);
                it.setPromotionType(promoType);
                currentOrder.getSaleItems().add(it);
            }

            for (EcrPaymentLine payment : RestLogic.getInstance().getPayments(orderId, -1)) {
                ErpSapByRpssExportPayment finalPayment = new ErpSapByRpssExportPayment();
                finalPayment.setPaymentTypeCode(payment.ecrMapping);
                finalPayment.setValue(payment.amount);
                currentOrder.getPayments().add(finalPayment);
            }

            String cui = mainOrder.getCodFiscal();
            // The fiscal code is exported only when it passes validation.
            if (Validators.correctCUI(cui)) {
                currentOrder.setCui(cui);
            }
            String orderUUID = mainOrder.getExternalId();
            // An external id that is not a valid UUID, null included, is marked invalid and
            // replaced by a random one, so every exported order carries a UUID.
            try {
                UUID.fromString(orderUUID);
            } catch (Exception ex) {
                RestLogic.getInstance().markInvalidExternalId(orderId, orderUUID);
                orderUUID = UUID.randomUUID().toString();
            }
            currentOrder.setOrderUUID(UUID.fromString(orderUUID));
            currentOrder.setDeverOrderId(orderId);
            String eCRId = RestLogic.getInstance().getCashRegister(orderId).code;

            // Orders from the same cash register share one batch; a new batch is created the first
            // time a register code appears.
            ErpSapByRpssExportBatch batch = batches.getOrDefault(eCRId, new ErpSapByRpssExportBatch());
            batch.setPos(eCRId);
            batch.setStore(store);
            batches.put(eCRId, batch);
            batch.getOrders().add(currentOrder);
        }
        return batches;
    }
}
