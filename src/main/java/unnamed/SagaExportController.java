/*
 * Runs a full export to SAGA for one date range into a new timestamped folder. The user picks the
 * range and two XLS partner files. Supplier partners are loaded first and used for the
 * incoming-invoice export and the supplier table. Client partners are loaded afterwards and used
 * for the outputs export, the monetary export and the client table. Each stage runs only if the
 * stage before it produced no errors, and errors are reported through the caller's errorsList.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class SagaExportController {

    private static SagaExportController instance;
    public static boolean exportInProgress = false;

    private SagaExportController() {}

    /**
     * Creates the shared instance on first use; the method is synchronized, so concurrent first
     * calls still get one instance.
     */
    public static synchronized SagaExportController getInstance() {
        if (instance == null) {
            instance = new SagaExportController();
        }
        return instance;
    }

    /**
     * Hands exportAllInternal to AsyncExecutor.execute and returns whatever that yields. Inside
     * the task an IOException is printed, logged and turned into a null result, while messages for
     * the user go into errorsList.
     */
    public final String exportAll(Component parent, Vector<String> errorsList) {
        return AsyncExecutor.execute(() -> {
            try {
                return exportAllInternal(parent, errorsList);
            } catch (IOException e) {
                e.printStackTrace();
                Logger.logException(this, e);
                return null;
            }
        });
    }

    /**
     * Returns null when a partner file is not chosen, a partner XLS cannot be imported, or the
     * inputs export reports errors. It returns the folder path when the outputs export reports
     * errors (after writing an error file) and when every stage completes.
     */
    private String exportAllInternal(Component parent, Vector<String> errorsList)
            throws FileNotFoundException, SQLException {
        DateRange range = LoggerFactory$1.exportDateConta(parent);
        Date startDate = range.startDate;
        Date endDate = range.endDate;
        // The timestamp goes down to seconds, so each run gets its own folder under
        // currentDir/folderName/saganew.
        String timeStamp = Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date());
        String exportFolderName = FileUtils.getCurrentDir() + File.separator + AppSettings2.getInstance().folderName +
                File.separator + "saganew" + File.separator + timeStamp;
        new File(exportFolderName).mkdirs();
        String xlsFileClienti = FileChooser.chooseFile(parent,
                "Alegeti fisierul de CLIENTI exportat din saga, in format XLS (nu XLSX, nu DBF !!) ", "xls");
        String xlsFileFurnizori = FileChooser.chooseFile(parent,
                "Alegeti fisierul de FURNIZORI exportat din saga, in format XLS (nu XLSX, nu DBF !!) ", "xls");
        // Both file dialogs are shown before this check, so the user is asked for the clients file
        // even if the suppliers choice was cancelled.
        if (!Validators.correctString(xlsFileClienti) ||
                !Validators.correctString(xlsFileFurnizori)) {
            // anulat exportul, nu merge fara fisiere saga clienti si furnizori
            DialogUtils.showWarning(parent, "Alegeti corect fisierele clienti si furnizori !!", UiStrings.nuPotContinua);
            return null;
        }
        Logger.logDebugVerbose(this, "Export ALL SAGA -- START in folder " + exportFolderName);
        List<Stock> stocks = StockLogic.getInstance().getStocks();
        // The merge function keeps the first stock for a duplicated id; without it,
        // Collectors.toMap would throw IllegalStateException.
        Map<Integer, Stock> stocksMapById = stocks.stream().collect(
                Collectors.toMap(Stock::getId, Function.identity(), (e1, e2) -> e1));
        // A LinkedHashMap keeps the order in which partners are inserted, and the supplier table
        // built from values() follows that order.
        Map<Long, PartnerBean> mapFurnizori = Collections.synchronizedMap(new LinkedHashMap<>());
        // importXls updates these counters and createPartnerLookup receives them. They are created
        // again before the clients import, so the client counts start from zero.
        Counter countProcessed = new Counter();
        Counter countInserted = new Counter();
        if (!SagaFileExporter.getInstance().importXls(xlsFileFurnizori, "401", mapFurnizori, countProcessed, countInserted)) {
            errorsList.add("Fisier furnizori inexistent, anulez operatia");
            return null;
        }
        PartnerLookup partnerFurnizori = SagaFileExporter.createPartnerLookup(mapFurnizori, countProcessed, countInserted);
        List<Client> clientList = ClientManager.getInstance().getClients(1, 1);
        Map<Integer, Client> clientsMapById = clientList.stream().collect(
                Collectors.toMap(Client::getId, Function.identity(), (e1, e2) -> e1));
        Vector<String> intrariErrors = SagaIntrariExporter.getInstance()
                .exportIntrari(startDate, endDate, exportFolderName,
                        clientsMapById, stocksMapById, partnerFurnizori);
        // The supplier table is written before the inputs errors are checked, so it is produced
        // even when that export fails. It is built from the map after the lookup has been used by
        // the inputs export.
        SagaFileExporter.getInstance().exportTable(exportFolderName, startDate, endDate, new SupplierExportSpec(),
                new ArrayList<PartnerBean>(mapFurnizori.values()));
        // Any inputs error stops the run before the clients file is read. The errors are added,
        // then a closing message.
        if (intrariErrors.size() > 0) {
            errorsList.addAll(intrariErrors);
            errorsList.add("Export Intrari DBF anulat datorita erorilor !!");
            return null; // must stop here !!
        }
        Map<Long, PartnerBean> mapClienti = Collections.synchronizedMap(new LinkedHashMap<>());
        countProcessed = new Counter();
        countInserted = new Counter();
        if (!SagaFileExporter.getInstance().importXls(xlsFileClienti, "4111", mapClienti, countProcessed, countInserted)) {
            errorsList.add("Fisier furnizori inexistent, anulez operatia");
            return null;
        }
        PartnerLookup clienti = SagaFileExporter.createPartnerLookup(mapClienti, countProcessed, countInserted);
        // The same map instance is passed to both the outputs export and the monetary export.
        Map<Integer, String> productsMapById = Collections.<Integer, String>synchronizedMap(new LinkedHashMap<>());
        List<Product> products = ProductCatalog.getInstance().getProducts();
        Map<Integer, Product> productsCacheMapByProduct = products.stream().collect(
                Collectors.toMap(Product::getId, Function.identity(), (p1, p2) -> p1));
        // The product ids are listed in catalog order and used as keys for both the stock lookup
        // and the restaurant lookup.
        Integer[] productIds = products.stream().map(Product::getId).toArray(Integer[]::new);
        Map<Integer, Integer> stocksCacheMapByProduct = StockLogic.getInstance().getStocksByProducts(productIds);
        Map<Integer, Integer> restMap = RestLogic.getInstance().getByProducts(productIds);

        List<Client> allClients = ClientManager.getInstance().getAllClients();
        Map<Integer, Client> allClientsCacheMapById = allClients.stream().collect(
                Collectors.toMap(Client::getId, Function.identity(), (p1, p2) -> p1));

        List<InvoiceHeader> bonuri = FacturaRepository.getInstance().findBetween(
                new Timestamp(startDate.getTime()), new Timestamp(endDate.getTime()));
        // Collects the order ids of every document of the two fiscal-receipt types, merged without
        // duplicates. For example, orders [3,5] and [5,7] give {3,5,7}. The set is handed to the
        // monetary export.
        HashSet<Integer> bonurileInvoice = new HashSet<>();
        bonuri.stream()
                .filter(bon -> bon.type == FacturaEmisaTipDocument.FACTURA_CU_BON_FISCAL
                        || bon.type == FacturaEmisaTipDocument.BON_FISCAL_CU_CUI)
                .map(InvoiceHeader::getOrderIds)
                .forEach(comenziList -> bonurileInvoice.addAll(comenziList));
        Vector<String> itemsErrors = SagaExporter.getInstance().exportSagaOutputs(
                bonuri, startDate, endDate, exportFolderName,
                allClientsCacheMapById, stocksMapById, restMap, productsCacheMapByProduct,
                stocksCacheMapByProduct,
                clienti, productsMapById);
        // On output errors, the whole errorsList is joined with CRLF, including any entries the
        // caller put in before the call. It is written to erori_export_iesiri_<timestamp>.txt
        // inside the export folder and passed to AccesLogMessages.write. A write failure is only
        // logged, and the folder is returned without the monetary or client exports.
        if (itemsErrors.size() > 0) {
            errorsList.addAll(itemsErrors);
            errorsList.add("Export Iesiri DBF anulat datorita erorilor !!");
            if (errorsList.size() > 0) {
                String errors = errorsList.stream().collect(Collectors.joining("\r\n"));
                try {
                    String fileName = exportFolderName + File.separator + "erori_export_iesiri_" +
                            Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date()) + ".txt";
                    FileUtils.writeTextToFile(fileName, errors);
                    AccesLogMessages.write(errorsList, fileName, "");
                } catch (IOException e) {
                    Logger.logException(ExportLogSource.class.getName(), e);
                }
            }
            return exportFolderName;
        }
        // Reached only after a clean outputs export, so the monetary and client exports see the
        // same client lookup the outputs used.
        SagaMonetarExporter.getInstance().exportMonetar(startDate, endDate, exportFolderName,
                bonurileInvoice, allClientsCacheMapById, clienti, productsMapById);
        SagaFileExporter clientExporter = SagaFileExporter.getInstance();
        ArrayList<PartnerBean> clientPartners = new ArrayList<PartnerBean>(mapClienti.values());
        Logger.logDebugVerbose(clientExporter, "Export SAGA CLIENTI -- START");
        // The client table is written last, from mapClienti in insertion order.
        clientExporter.exportTable(exportFolderName, startDate, endDate, new ClientExportSpec(), clientPartners);
        Logger.logDebugVerbose(clientExporter, "Export SAGA CLIENTI -- END");
        Logger.logDebugVerbose(this, "Export ALL SAGA -- END - folder " + exportFolderName);
        return exportFolderName;
    }
}
