/*
 * Imports orders received from remote shops into the local restaurant, invoicing and stock
 * modules. A single lazily built instance reads a JSON config from the launcher directory,
 * resolves a client entry for each configured alias and hands them to a background
 * OrderImportThread, which drives the import. importOrder resolves products through sync mappings,
 * replaces any earlier local copy of the same order, then adds lines and payments, links or
 * creates invoices, closes the order and reports back through a per-alias feedback URL. Orders
 * whose items cannot be resolved are remembered in failedOrderKeys and skipped until restart.
 * importInventoryOrder turns an order's items into an inventory record instead.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.facturi.Delegat;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.ProductSyncResourceType;
import ro.ixsanix.nomenclatura.db.ProductSyncBean;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.devertopimport.DeverTopImportConfigs;
import ro.ixsanix.restaurant.modules.livrariordersimport.CustomerInvoiceDetails;
import ro.ixsanix.restaurant.modules.livrariordersimport.FacturaByOrder;
import ro.ixsanix.restaurant.modules.livrariordersimport.Item;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.restaurant.modules.livrariordersimport.OrderPayment;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;
import ro.ixsanix.stocks.InventoryFromTerminalContainer;
import ro.ixsanix.stocks.InventoryFromTerminalItem;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

/**
 * Singleton: getInstance builds it on first call, and building it starts the import thread, so
 * that first call also starts importing.
 */
public final class DeverTopOrdersImporter {
    private static DeverTopOrdersImporter instance;
    /**
     * Parsed from the JSON config; supplies the location per alias, the feedback URL per alias and
     * the optional payment type remapping.
     */
    DeverTopImportConfigs importConfigs;
    /**
     * Keys and values are both the external id built in importOrder; kept only in memory, so an
     * order listed here is retried only after a restart.
     */
    private Map<String, String> failedOrderKeys = new HashMap<>();
    /**
     * Used by createCustomer to run a DeferredTask in the background after each new client is
     * created.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Reads the config, maps each alias to the client entry of its location, and only then starts
     * the import thread with that map; an IOException prints the trace and calls StringUtils.exit.
     */
    private DeverTopOrdersImporter() {
        Map<String, ClientEntry> taskLogicAliasUrls = new HashMap<>();

        try {
            String xf = XmlLauncher.launcherDir + File.separator + "devertop_orders_import.json";
            // Date fields in the config are parsed with underscore-separated fields down to
            // milliseconds, not with Gson's default format.
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).setPrettyPrinting().setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").create();
            this.importConfigs = gson.fromJson(new FileReader(xf), DeverTopImportConfigs.class);
            // Each alias is resolved through its location UUID, so the thread receives one client
            // entry per configured alias.
            for (String alias : this.importConfigs.getLocationsPerAlias().keySet()) {
                String locationUUID = this.importConfigs.getLocationsPerAlias().get(alias);
                ClientEntry wrUrl = RestLogic.getInstance().getClientForLocation(locationUUID);
                taskLogicAliasUrls.put(alias, wrUrl);
            }

        } catch (IOException e) {
            e.printStackTrace();
            StringUtils.exit();
        }

        // The thread gets both this importer and the alias map; the import calls are made from
        // that thread.
        Thread ht = new OrderImportThread(this, taskLogicAliasUrls);
        ht.setName("DeverTopImportLogic");
        ht.start();
    }

    /**
     * Builds one inventory item per order item, resolves the order's source store through the
     * STORE sync mapping and saves only when that mapping has a local store; the remote is
     * notified only after a successful save, otherwise the miss is logged.
     */
    final void importInventoryOrder(String originAlias, Order order) {

        InventoryFromTerminalContainer container = new InventoryFromTerminalContainer();
        for (Item orderItem : order.getItems()) {
            InventoryFromTerminalItem item = new InventoryFromTerminalItem();
            item.setExternalCode(orderItem.getProduct_code());
            item.setQty(orderItem.getQuantity());
            item.setProductName(orderItem.getName());
            container.add(item);
        }
        // The numeric order id becomes the external inventory id as a string, e.g. 42 becomes
        // "42".
        container.setExternalInventoryID("" + order.getId());
        container.setInventoryDate(order.getDateadded());
        container.setExternalStoreId(order.getMagazieSursaUUID());
        // Looks up a single remote store code; the returned map is keyed by that code.
        Map storeBeans = ProductSyncService.getInstance().findByRemoteCodes(originAlias, ProductSyncResourceType.STORE, StringUtils.listOf(new String[]{container.getExternalStoreId()}), StringUtils.listOf(new String[]{"ALL"}));
        ProductSyncBean bean = storeBeans != null ? (ProductSyncBean) storeBeans.get(container.getExternalStoreId()) : null;
        boolean saved = false;
        if (bean != null && bean.getLocalResource() != null) {
            container.setMagazieLocalaId(bean.getLocalResource());
            saved = StockLogic.getInstance().saveInventory(container);
        }
        if (saved) {
            Logger.logDebugVerbose(this, "Saved inventar container " + container);
            notifyOrderProcessed(originAlias, order.getOrderUUID());
            Logger.logDebugVerbose(this, "Order marked as processed in remote ");
        } else {
            Logger.logDebugVerbose(this, "NOT saved inventar container " + container + " magazie for external code " + container.getExternalStoreId() + " NOT FOUND. FIX IT and restart .");

        }
    }

    /**
     * Returns false when the order was already marked failed this session, when neither the
     * order's operator nor the default operator is found, or on an SQLException. It returns true
     * otherwise, including when items fail (the order is then marked failed) and when payments
     * cannot be mapped (only the empty order header is then saved and the remote is not notified).
     */
    final boolean importOrder(String originAlias, Order order, Date orderImportDate, ClientEntry defaultClientEntry, String defaultPriceList, String defaultGpsLocation, String defaultOperator, ProductTypeIndication indication) {
        // The order object is changed in place: its origin becomes the alias and its date the
        // import date.
        order.setOrigin(originAlias);
        order.setDateadded(orderImportDate);
        // E.g. alias "shop1" and order UUID "abc" give "deverTOP-shop1-abc"; this key ties the
        // local order to the remote one.
        String externalId = "deverTOP-" + order.getOrigin() + "-" + order.getOrderUUID();
        if (failedOrderKeys.get(externalId) != null) {
            Logger.logDebugVerbose(this, "Ignoring in this session due to previous errors, order " + externalId);
            return false;
        }
        try {

            Vector<ClientEntry> clientEntries = new Vector<>();
            ClientEntry cl = null;
            String codFiscalRevenue = order.getRevenueCode();
            // Uses the client found by the revenue code when the code is non-empty and known, else
            // the default client; this client serves only to pick the client group.
            clientEntries.add(Validators.correctString(codFiscalRevenue) && ((cl = RestLogic.getInstance().findClientByRevenueCode(codFiscalRevenue)) != null) ? cl : defaultClientEntry);
            int clientGroupId = RestLogic.getInstance().getClientGroup(clientEntries).id;
            int operatorId = -1;
            Agent agent;
            String operatorEmail = order.getOperatorEmail();
            // Takes the agent with the order's operator email when the email is valid and
            // registered; an id of zero or below falls back to the default operator.
            if (Validators.correctEmail(operatorEmail) && ((agent = AgentRegistry.getInstance().findByEmail(operatorEmail)) != null))
                operatorId = agent.id;
            if (operatorId <= 0) {
                agent = AgentRegistry.getInstance().findByEmail(defaultOperator);
                if (agent == null) {
                    // Unlike an item failure, this does not mark the order failed, so it is tried
                    // again on the next call.
                    Logger.logError(this, "Invalid user and fallback user . Order is ignored until fix and restart .");
                    return false;
                }
                operatorId = agent.id;
            }
            // Collects distinct product codes in first-seen order for one bulk mapping lookup.
            List<String> externalCodes = new ArrayList<>();
            for (Item orderItem : order.getItems()) {
                String codExtern = orderItem.getProduct_code();
                if (!externalCodes.contains(codExtern))
                    externalCodes.add(codExtern);
            }
            // Keyed by external code; addOrderItem may update entries of this map when it
            // auto-creates a product.
            Map<String, ProductSyncBean> beans = ProductSyncService.getInstance().findByRemoteCodes(originAlias, ProductSyncResourceType.PRODUCT, externalCodes, StringUtils.listOf(new String[]{"ALL"}));
            boolean itemsOk = true;
            Counter total = new Counter();
            Vector<SaleLine> lines = new Vector<>();
            // Invoice UUID to the sale lines invoiced on it; these are the same SaleLine objects
            // held in lines.
            Map<String, Vector<SaleLine>> linesPerInvoiceUUID = new HashMap<>();
            for (Item orderItem : order.getItems())
                itemsOk = addOrderItem(orderItem, lines, total, defaultGpsLocation, defaultPriceList, beans, indication, originAlias, linesPerInvoiceUUID) && itemsOk;
            if (itemsOk) {
                int oldRowId;
                // Deletes every earlier local order with the same external id, unlinking its
                // document row first, so a re-sent order replaces the old copy instead of
                // duplicating it.
                while ((oldRowId = RestLogic.getInstance().findOrderIdByExternalId(externalId)) > 0) {
                    FacturiLogic.getInstance().linkDocumentRow(oldRowId, -1);
                    RestLogic.getInstance().deleteOrder(oldRowId);
                }
                ro.ixsanix.utils.Order restOrder = RestLogic.getInstance().createOrder(clientGroupId, operatorId, order.isProtocol());
                restOrder.setExternalId(externalId);
                RestLogic.getInstance().saveExternalId(restOrder.getId(), externalId);
                // The new order header and its external id are committed before lines and payments
                // are added.
                TransactionManager.getInstance().commit();
                // Null when any payment type cannot be mapped to a card owner; then no lines or
                // payments are added and the order is not closed.
                Map<CardOwner, Double> payments = buildPaymentMap(order);
                if (payments != null) {

                    for (SaleLine line : lines) {
                        line.orderId = restOrder.getId();
                        RestLogic.getInstance().addOrderLine(line, operatorId, -1);
                    }

                    // Starts true and becomes false when a payment's card owner is a payment
                    // document, when an invoice has to be created here, or when any fiscal receipt
                    // entry exists; it is stored inverted as the has-payment-document flag.
                    boolean prepay = true;
                    for (CardOwner cardOwner : payments.keySet()) {
                        Double value = payments.get(cardOwner);
                        if (value == null)
                            continue;

                        // Each mapped card owner adds one payment line carrying the summed value
                        // for that owner.
                        EcrPaymentLine pl = new EcrPaymentLine(cardOwner.id, value, cardOwner.ecrMapping, cardOwner.label, "", 0, value);
                        RestLogic.getInstance().addPayment(restOrder, pl);
                        prepay = prepay && !cardOwner.documentDePlata;
                    }

                    List<FacturaByOrder> invoices = order.getAssociatedInvoices();
                    if (invoices != null) {
                        // The order details list each invoice as series plus number, e.g. "AB" 12
                        // and "AB" 13 give "AB12,AB13".
                        restOrder.setDetalii(invoices.stream().map(e -> e.getSerie() + e.getNumar()).collect(Collectors.joining(",")));
                        for (FacturaByOrder invoice : invoices) {
                            String invoiceUUID = invoice.getInvoiceUUID();
                            ProductSyncBean bean = ProductSyncService.getInstance().findByRemoteCodes(originAlias, ProductSyncResourceType.INVOICE, StringUtils.listOf(new String[]{invoiceUUID}), StringUtils.listOf(new String[]{"ALL"})).get(invoiceUUID);
                            Integer invoiceFiscalId = null;
                            // An invoice already mapped locally is not created again: if it is now
                            // canceled its stock documents are canceled, then it is linked to the
                            // new order.
                            if (bean != null && (invoiceFiscalId = bean.getLocalResource()) != null) {
                                if (invoice.isCanceled()) {
                                    deleteInvoiceStockDocuments(invoiceFiscalId);
                                }
                                FacturiLogic.getInstance().linkInvoiceToDocument(invoiceFiscalId, restOrder.getId());
                                continue;
                            }
                            // Reaching here means the invoice is created by this import, so the
                            // order counts as having a payment document.
                            prepay = false;
                            ArrayList<Integer> ignoredClientIds = new ArrayList<>();
                            Vector<SaleLine> linesForCurrentInvoice = linesPerInvoiceUUID.get(invoiceUUID);
                            // saveInvoice returns -1 when the invoice customer has no fiscal id;
                            // only a positive id gets a sync mapping, and the invoice's client is
                            // then assigned to the order.
                            if ((invoiceFiscalId = saveInvoice(invoice, restOrder.getId(), orderImportDate, linesForCurrentInvoice, ignoredClientIds)) > 0) {
                                ProductSyncService.getInstance().addSyncMapping(originAlias, ProductSyncResourceType.INVOICE, invoiceFiscalId, invoiceUUID, "");
                                if (ignoredClientIds.size() > 0) {
                                    RestLogic.getInstance().assignClient(restOrder, ignoredClientIds.get(0), "");
                                }
                            }

                        }
                    }


                    // The receipt contents are not read; only the presence of entries matters.
                    List receipts = order.getFiscalReceiptInfos();
                    if (receipts != null) {
                        for (Object receiptInfo : receipts) {

                            prepay = false;
                        }
                    }

                    // The order is closed at the import date, not at the time of processing.
                    Timestamp ts = new Timestamp(orderImportDate.getTime());

                    RestLogic.getInstance().closeOrder(restOrder, ts, null);
                    RestLogic.getInstance().setHasPaymentDocument(restOrder, !prepay);

                    String clientFiscalId = order.getCod_fiscal();
                    // A fiscal code from the order is stored, and when no client is assigned yet
                    // one is found by that code or created with the code as its name and other
                    // fields empty.
                    if (Validators.correctString(clientFiscalId)) {
                        RestLogic.getInstance().setFiscalCode(restOrder.getId(), clientFiscalId);
                        if (restOrder.getIdClient() <= 0) {
                            int clientId;
                            // look for client in db by fiscal id
                            Vector collection = AppContext.getInstance().findClientsByFiscalId(clientFiscalId);
                            if (collection == null || collection.size() == 0) {
                                CustomerInvoiceDetails newDetails = new CustomerInvoiceDetails();
                                newDetails.setEmail("");
                                newDetails.setCity("");
                                newDetails.setCustomerName(clientFiscalId);
                                newDetails.setPhone("");
                                newDetails.setRegNo("");
                                newDetails.setFiscalAddress("");
                                newDetails.setFiscalId(clientFiscalId);
                                clientId = createCustomer(newDetails);
                            } else
                                clientId = ((ClientPersJuridica) collection.get(0)).getId();
                            // The client is assigned only when a positive id was found or created.
                            if (clientId > 0) {
                                RestLogic.getInstance().assignClient(restOrder, clientId, "");
                            }
                        }
                    }
                    // Commits before notifying, so the remote is told only after the local data is
                    // committed.
                    TransactionManager.getInstance().commit();
                    notifyOrderProcessed(originAlias, order.getOrderUUID());
                }
            } else {
                // Marking the order failed keeps later calls from rebuilding it until restart.
                String msg = "Order " + externalId + " will be ignored in this session , fix errors first and then restart ";
                Logger.logError(this, msg);
                System.err.println(msg);
                failedOrderKeys.put(externalId, externalId);
            }
            // Also commits in the failed-items and unmapped-payment branches.
            TransactionManager.getInstance().commit();
        } catch (SQLException e) {
            e.printStackTrace();
            try {
                TransactionManager.getInstance().rollback();
                return false;
            } catch (SQLException e2) {
                e2.printStackTrace();
                return false;
            }
        } finally {
            // Runs on every path, including the early returns.
            TransactionManager.getInstance().release();
        }
        return true;
    }

    /**
     * Creates a local invoice for the lines invoiced on it, finding or creating the customer by
     * fiscal id. Net amounts are derived from gross ones: for a line with price 11.90, total 23.80
     * and VAT rate 0.19, netPrice is round(11.90/1.19, 3) = 10.000, pv is round(23.80/1.19, 2) =
     * 20.00 and tv is 3.80; pv, tv and the total add to the base, VAT and grand totals.
     */
    private int saveInvoice(FacturaByOrder invoice, int restOrderId, Date invoiceDate, Vector<SaleLine> lines, List<Integer> ignoredClientIds) throws SQLException {
        Vector<Integer> orderIds = new Vector<>();
        // A canceled invoice is not linked to the order.
        if (!invoice.isCanceled())
            orderIds.add(restOrderId);
        int invoiceNumber = invoice.getNumar();
        Timestamp due = new Timestamp(invoiceDate.getTime());
        // Issue date and due date are both the import date.
        Timestamp ts = due;
        double tvabase = 0;
        double valtva = 0;
        double valftva = 0;
        CustomerInvoiceDetails customerInvoiceDetails = invoice.getCustomerInvoiceDetails();
        // Without a customer fiscal id nothing is inserted and -1 is returned.
        if (!Validators.correctString(customerInvoiceDetails.getFiscalId())) {
            Logger.logError(this, (invoice.isAviz() ? "Avizul " : "Factura ") + invoice.getSerie() + invoice.getNumar() + " nu are un customer fiscalId asociat !! Nu pot adauga . Corectati si retransmiteti . ");
            return -1;
        }
        int clientId;
        Vector collection = AppContext.getInstance().findClientsByFiscalId(customerInvoiceDetails.getFiscalId());
        if (collection == null || collection.size() == 0) {
            clientId = createCustomer(customerInvoiceDetails);
        } else
            clientId = ((ClientPersJuridica) collection.get(0)).getId();
        Vector items = new Vector<>();
        if (lines != null) {
            for (SaleLine sl : lines) {
                double netPrice = DecimalRounding.round(sl.price / (1 + sl.vatRate), 3);
                double pv = DecimalRounding.round(sl.getTotal() / (1 + sl.vatRate), 2);
                double tv = sl.getTotal() - pv;
                tvabase += pv;
                valtva += tv;
                valftva += sl.getTotal();
                FacturiLogic.getInstance();
                items.add(FacturiLogic.createItemView(sl.quantity, -1, sl.getProductId(), UiStrings.faraDescarcare, sl.price, netPrice, tv, sl.productName,
                        FacturiLogic.getInstance().stockService.getProductCode(sl.getProductId()), sl.measureUnit, sl.vatRate));
            }
        }

        // The invoice type code and the aviz flag both follow invoice.isAviz().
        int invoiceId = FacturiLogic.getInstance().insertInvoice(clientId, tvabase, valtva, valftva, invoice.getSerie(), invoiceNumber, ts, items, -1, due, invoice.isAviz() ? 6 : 3, orderIds, String.valueOf(invoiceNumber), "", invoice.isAviz(), 2, -1, COMANDA_TYPE.EFECTUAT, "", new StructuredAddress(), new Delegat());
        // A canceled invoice is still inserted, then its stock documents are canceled.
        if (invoice.isCanceled()) {
            deleteInvoiceStockDocuments(invoiceId);
        }
        // Reports the customer back to importOrder, which assigns the first one to the order.
        ignoredClientIds.add(clientId);
        return invoiceId;
    }

    /**
     * Queries the documents of one invoice over the widest date range with client, agent and
     * status left unfiltered, and cancels each whose status is not 5.
     */
    private static void deleteInvoiceStockDocuments(int invoiceFiscalId) throws SQLException {
        Hashtable params = new Hashtable();
        params.put("Factura Emisa Id", invoiceFiscalId);
        params.put(DateRangeKeys.START, DateUtils.minDate());
        params.put(DateRangeKeys.STOP, DateUtils.maxDate());
        params.put(DateRangeKeys.CLIENT, -1);
        params.put("Agent", -1);
        params.put(DateRangeKeys.STATUS, -1);
        List<Invoice> invoices = FacturiLogic.getInstance().queryInvoices(params, 2);
        for (Invoice inv : invoices) {
            if (inv.statusFactura == 5)
                continue;
            FacturiLogic.getInstance().cancelInvoice(inv, 2);
        }
    }

    /**
     * Creates a client from the invoice details and returns its id, then queues a DeferredTask on
     * the executor without waiting for it.
     */
    private int createCustomer(CustomerInvoiceDetails details) throws SQLException {
        String address_fiscal = details.getFiscalAddress();
        String regCommision = details.getRegNo();
        String fiscalId = details.getFiscalId();
        String accountHolder = details.getCustomerName();
        String phone = details.getPhone();
        String contact = details.getCustomerName();
        String regionName = details.getCity();
        String email = details.getEmail();
        String countryName = details.getCountry();
        String countyName = details.getCounty();

        AppContext.getInstance();
        int id = AppContext.createClient(address_fiscal, regCommision, fiscalId, accountHolder, phone, contact, regionName, email, details.getBank(), details.getIban());
        executor.submit(new DeferredTask());

        return id;
    }

    /**
     * Fills the alias's feedback URL template by putting the order UUID in the orderid placeholder
     * and sends a GET; a reply starting with "ok" in any case is only logged, and no result
     * reaches the caller.
     */
    private void notifyOrderProcessed(String originAlias, String orderUUID) {
        String notifyUrl = importConfigs.getPushFeedbackUrls().get(originAlias);
        String urlToPush = AlephFormatter.str(notifyUrl).arg("orderid", orderUUID).fmt();
        if (Validators.correctString(urlToPush)) {
            String result = HttpClient.get(urlToPush);
            if (result != null && result.toLowerCase().startsWith("ok"))
                Logger.logDebug(this, "Alias " + originAlias + " Order " + orderUUID + " procesat OK !");
        }
    }


    /**
     * Sums payment values per card owner, rounded to 2 decimals and kept in first-seen order, e.g.
     * two cash payments of 12.30 and 7.25 give one entry of 19.55. On the first unknown payment
     * type it records the error on the order and returns null.
     */
    private Map<CardOwner, Double> buildPaymentMap(Order order) throws SQLException {
        Map<CardOwner, Double> localPaymentMap = Collections.synchronizedMap(new LinkedHashMap<CardOwner, Double>());

        for (OrderPayment orderPayment : order.getPayments()) {
            String tipPlata = orderPayment.getPaymentType();
            Map<String, String> alternatives;
            // When a non-empty remapping is configured, each payment type is replaced by its
            // mapped name, or kept when it has no entry.
            if ((alternatives = importConfigs.getPaymentDetailsToPaymentTypeRemapping()) != null && alternatives.size() > 0) {
                // A type mapped to null skips that payment without error.
                if ((tipPlata = alternatives.getOrDefault(tipPlata, tipPlata)) != null) {
                    CardOwner cardOwner = CardOwnerRegistry.getInstance().findByName(tipPlata);
                    if (cardOwner == null) {
                        String msg = AppUtils.translate("Tip de plata {0} negasit / neconfigurat !! Corectati tipurile de plata !", tipPlata);
                        order.setTipPlataRequestedByPaymentDetailsERROR(msg);
                        Logger.logError(this, msg);
                        return null;
                    } else {
                        // A successful lookup clears any error left on the order by an earlier
                        // attempt.
                        order.setTipPlataRequestedByPaymentDetailsERROR(null);
                        Double currentValue = localPaymentMap.get(cardOwner);
                        if (currentValue == null) {
                            currentValue = 0.0;
                        }
                        currentValue += orderPayment.getValue();
                        currentValue = DecimalRounding.round(currentValue, 2);
                        localPaymentMap.put(cardOwner, currentValue);
                    }
                }
                // Skips the unmapped path below, which handles the case with no remapping
                // configured.
                continue;
            }
            CardOwner cardOwner = CardOwnerRegistry.getInstance().findByName(tipPlata);
            if (cardOwner == null) {
                String msg = AppUtils.translate("Tip de plata {0} negasit / neconfigurat !! Corectati tipurile de plata !", tipPlata);
                order.setTipPlataRequestedByPaymentDetailsERROR(msg);
                Logger.logError(this, msg);
                return null;
            }
            Double currentValue = localPaymentMap.get(cardOwner);
            localPaymentMap.put(cardOwner, DecimalRounding.round((currentValue == null ? 0.0 : currentValue) + orderPayment.getValue(), 2));
        }
        return localPaymentMap;
    }

    /**
     * Turns one order item into a sale line and adds it to lines and to each invoice it was
     * invoiced on. It returns false when the code has no sync mapping, or has a mapping without a
     * local product and no type indication; with an indication the missing product is created
     * first.
     */
    private boolean addOrderItem(Item orderItem, Vector<SaleLine> lines, Counter total, String defaultGpsLocation, String defaultPriceList, Map<String, ProductSyncBean> beans, ProductTypeIndication indication, String originAlias, Map<String, Vector<SaleLine>> linesPerInvoiceUUID) throws SQLException {
        Product p;
        String codExtern = orderItem.getProduct_code();
        Double itemOrigPrice = orderItem.getOriginal_price();
        ProductSyncBean bean;
        if ((bean = beans.get(codExtern)) == null) {
            String notFoundMessage = "Product sync bean not found for alias |" + originAlias + "| , external code |" + codExtern + "|, product name |" + orderItem.getName() + "| . Ignoring this product. FIX IT !!";
            Logger.logWarning(this, notFoundMessage);
            System.err.println(notFoundMessage);
            return false;
        }
        Integer pid = bean.getLocalResource();
        if (pid == null) {
            // auto-import produs inexistent
            if (indication != null) {
                String newName = orderItem.getName();
                // The new product's gross sale price is the item's original price when sent, else
                // its sale price.
                Double pv = (itemOrigPrice != null) ? itemOrigPrice : orderItem.getPrice();
                Logger.logWarning(this, "Produsul \"" + newName + "\" nu a fost gasit in baza dupa codul \"" + codExtern + "\" . Introducem produsul automat !! ");
                OnlineShopProductImportBean importBean = new OnlineShopProductImportBean();
                importBean.setTypeIndication(indication);
                importBean.setPretVzCuTva(pv);
                importBean.setTitle(newName);
                List<String> codesList = new ArrayList<>();
                codesList.add(codExtern);
                importBean.setCodes(codesList);
                importBean.setCodSync(codExtern);
                ArrayList newProductIds = new ArrayList();
                RestLogic.getInstance().importProduct(importBean, 2, defaultPriceList, defaultGpsLocation, false, true, false, indication, newProductIds);
                // The first id filled in by importProduct is taken as the new product.
                pid = (Integer) newProductIds.get(0);
                ProductSyncService.getInstance().addSyncMapping(originAlias, ProductSyncResourceType.PRODUCT, pid, codExtern, "");
                // Updating the shared bean lets later items with the same code in this order reuse
                // the new product.
                bean.setLocalResource(pid);
                beans.put(codExtern, bean);
            } else {
                String notFoundMessage = "Product not found for alias " + originAlias + " , external code " + codExtern + ", product name " + orderItem.getName() + " . Ignoring this product. FIX IT !!";
                Logger.logWarning(this, notFoundMessage);
                System.err.println(notFoundMessage);
                return false;
            }
        }
        p = ProductCatalog.getInstance().getProduct(pid);
        Double val = orderItem.getPrice();
        double qty = orderItem.getQuantity();
        SaleLine n = RestLogic.getInstance().createSaleItem(p, 0, qty, orderItem.getInstructions(), -1, -1, -1, -1, -1, System.currentTimeMillis(), val, "", 0);
        // The original price is the remote one when sent, else the local product price; e.g.
        // original 25 and sale price 20 give a discount of 5.
        double pp = (itemOrigPrice != null) ? itemOrigPrice : RestLogic.getInstance().getProductPrice(p.getId());
        n.originalPrice = pp;
        n.discount = pp - val;
        Integer vatPercentFromRemote = orderItem.getVatPercent();
        // A remote percent such as 19 becomes 0.19; without one, the rate comes from the tax of
        // the product's category.
        if (vatPercentFromRemote != null) {
            n.vatRate = DecimalRounding.round((double) vatPercentFromRemote / 100.0, 2);
        } else {
            CategoryRecord rec = ProductCatalog.getInstance().getCategory(p.getIdCategorie());
            n.vatRate = DecimalRounding.roundSixDecimals(TaxRegistry.getInstance().getTax(rec.idTva).rate);
        }

        total.value += val * qty;
        lines.add(n);
        List<String> invoicesUUIDs = orderItem.getInvoicedOn();
        for (String s : invoicesUUIDs) {
            // Creates the invoice's line list on first use; a line invoiced on two invoices
            // appears in both lists.
            Vector<SaleLine> invLines = linesPerInvoiceUUID.getOrDefault(s, new Vector<>());
            linesPerInvoiceUUID.put(s, invLines);
            invLines.add(n);
        }
        return true;
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances and start two import
     * threads.
     */
    public static synchronized DeverTopOrdersImporter getInstance() {
        if (instance == null)
            instance = new DeverTopOrdersImporter();
        return instance;
    }
}
