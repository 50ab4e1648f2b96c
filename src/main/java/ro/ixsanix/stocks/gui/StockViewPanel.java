/*
 * Shows a filterable stock report with running purchase, sale and profit totals, and can prefill
 * supplier notes with quantities to reorder. doStuff fills the filter combos built by
 * createFilterPanel. buildCriteria turns the selections into a criteria Hashtable that loadData
 * passes to StockLogic.findStocks, and it also keeps printCriteria, the readable labels used by
 * Excel export. computeTotals sums the loaded rows, while removeRow and refreshRow adjust the same
 * three totals one row at a time. The total labels come from createButtonPanel, the renderer needs
 * the model from createTableModel, and the report adapters used by printing are created only in
 * doStuff.
 */
package ro.ixsanix.stocks.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

import unnamed.Warehouse;
import unnamed.ExcelProcessor;
import unnamed.ReportCriteria;
import unnamed.StockCellRenderer;
import unnamed.StockRow;
import unnamed.StockTableConfig;
import unnamed.AsciiReportAdapter;
import unnamed.DeleteSelectionListener;
import unnamed.StockBarcodeListener;
import unnamed.AdvancedMouseListener;
import unnamed.RefreshAction;
import unnamed.TableMouseListener;
import unnamed.StockChangeListener;
import unnamed.ProductChangeListener;
import unnamed.PdfReportAdapter;
import unnamed.DateRangeKeys;
import unnamed.DateUtils;
import unnamed.StockBalance;
import unnamed.EventBus;
import unnamed.Callback;
import unnamed.AppUtils;
import unnamed.AppSettings;
import unnamed.ReportSummary;
import unnamed.ExcelReader;
import unnamed.ReportInterface;
import unnamed.DialogUtils;
import unnamed.UiStrings;
import unnamed.ListTableModel;
import unnamed.ItemListener;
import unnamed.ProductsComboModel;
import unnamed.StockSearchBox;
import unnamed.StringUtils;
import unnamed.CategoryRecord;
import unnamed.ProductCatalog;
import unnamed.InvoiceXmlBuilder;
import unnamed.AppSettings2;

public class StockViewPanel extends AbstractReportPanel implements ReportCriteria, Callback {

    private JComboBox magazii;
    private JComboBox categorii;
    private JComboBox furnizori;
    private JComboBox tip;
    /**
     * Created only in compact layout and otherwise left null; buildCriteria checks for null before
     * reading it.
     */
    private JComboBox tipComanda;
    private JButton stergeSelectia;
    private StockCellRenderer cellRenderer;
    public StockLogic stockLogic;
    private ListTableModel model;
    private JLabel totalAczLabel;
    private JLabel totalVzLabel;
    private JLabel totalProfitLabel;
    private ProductsComboModel xStocksComboModel;
    private StockSearchBox xStocks;
    /**
     * Reached through getSelectedStocks; clearSelection empties it and also resets each row's
     * selected flag.
     */
    private Vector selectedStocks = new Vector();
    /**
     * The three totals are reset and summed in computeTotals, then changed in place by removeRow
     * and refreshRow. Sale and profit count only rows whose saleTotal is above 0.0001.
     */
    private double totalVanzare;
    private double totalAchizitie;
    private double totalProfit;
    ItemListener action;
    /**
     * Outlives each buildCriteria call, so every filter branch either puts or removes its entry;
     * otherwise a filter that was cleared would still appear in exports.
     */
    private Hashtable printCriteria = new Hashtable();
    private ReportInterface pdfReportInterface;
    private ReportInterface asciiReportInterface;
    private ExcelProcessor excelProcessor;
    /**
     * Static, so it is read once when the class loads; when false, createTableModel drops the last
     * header column.
     */
    private static boolean showPretAchzColumn = AppSettings.getInstance().getBoolean("stockPanelShowPretAchzColumn");

    public StockViewPanel() {
        super();
        stockLogic = StockLogic.getInstance();
        // The processor gets whatever array newColumns refers to at this point; createTableModel
        // assigns that field.
        excelProcessor = new ExcelProcessor(getName(), newColumns);
    }

    @Override
    public final void printReport() {
        InvoiceXmlBuilder.getInstance().print(this, this.pdfReportInterface, this.asciiReportInterface, data);
    }

    @Override
    public final void exportReport() {
        String xml = InvoiceXmlBuilder.getInstance().buildText(data, this.pdfReportInterface);
        InvoiceXmlBuilder.getInstance().showText(xml);
    }

    @Override
    public final Vector loadData(Hashtable argsH) {
        // The keys must match those written by buildCriteria; in most filters -1 means no filter.
        Integer id_magazie = (Integer) argsH.get("id_magazie");
        Integer idArticole = Integer.MIN_VALUE;
        List etaloneId = StringUtils.toList(argsH.get("id_stock_key"));
        Integer idSubcategory = (Integer) argsH.get("id_subcategory_key");
        Integer idFurnizor = (Integer) argsH.get("Furnizor");
        Integer finitIngredient = (Integer) argsH.get("finit_ingredient");
        String idComanda = (String) argsH.get("Comanda Type");
        // The default cutoff is 100 days ahead; when the date selector has a first date, that date
        // replaces it.
        Date toDate = DateUtils.addDays(new Date(), 100);
        Date[] dates = dateSelector.getDates();
        if (dates[0] != null) {
            toDate = dates[0];
        }
        return stockLogic.findStocks(id_magazie, etaloneId, idSubcategory, idFurnizor, finitIngredient, whatToPrint, idComanda, toDate);
    }

    @Override
    public final void exportToExcel(File file) {
        // Write and IO failures are only logged, so the caller gets no signal that the export
        // failed.
        try {
            ExcelReader.write(file, data, excelProcessor, printCriteria);
        } catch (WriteException e) {
            Logger.logException(this, e);
        } catch (IOException e) {
            Logger.logException(this, e);
        }
    }

    @Override
    public String getName() {
        return AppUtils.translate(UiStrings.raportStocuri);
    }

    @Override
    public final ListTableModel createTableModel() {
        // Copies a prefix of headerColumns. With 13 headers and the flag false, 12 columns are
        // kept, which drops the final supplier column.
        if (showPretAchzColumn) {
            newColumns = new String[headerColumns.length];
        } else {
            newColumns = new String[headerColumns.length - 1];
        }
        System.arraycopy(headerColumns, 0, newColumns, 0, newColumns.length);
        model = new ListTableModel(newColumns, AppUtils.columnDefaults(newColumns.length), new StockTableConfig());
        return model;
    }

    /**
     * Translated once when the class loads. The optional column must stay last, because
     * createTableModel can only cut from the end.
     */
    public static final String[] headerColumns = new String[]{
            AppUtils.translate(UiStrings.name),
            AppUtils.translate(UiStrings.tva + " %"),
            AppUtils.translate(UiStrings.magazie),
            UiStrings.codBare,
            AppUtils.translate(UiStrings.stoc) + " *",
            AppUtils.translate(UiStrings.pretVz),
            AppUtils.translate(UiStrings.valIntr) + " *",
            AppUtils.translate(UiStrings.valVz) + " *",
            AppUtils.translate(UiStrings.adaos) + " *",
            AppUtils.translate(UiStrings.adaos) + " % **",
            AppUtils.translate(UiStrings.pretAcz) + " **",
            AppUtils.translate(UiStrings.pretAcz) + " ***",
            AppUtils.translate(UiStrings.furnizor) + " ***"};
    private String[] newColumns;

    @Override
    public final JPanel createButtonPanel() {
        // The three total labels share the first row. The footnote labels span 4 or 5 cells so
        // that each button lands at the end of its row, and "wrap" starts the next row.
        JPanel buttonsP = new JPanel(new MigLayout());

        buttonsP.add(new JLabel(AppUtils.translate(UiStrings.valAcz)));
        totalAczLabel = new JLabel("");
        buttonsP.add(totalAczLabel);
        buttonsP.add(new JLabel(AppUtils.translate(UiStrings.valVz)));
        totalVzLabel = new JLabel("");
        buttonsP.add(totalVzLabel);
        buttonsP.add(new JLabel(AppUtils.translate(UiStrings.valoareAdaos)));
        totalProfitLabel = new JLabel("");
        buttonsP.add(totalProfitLabel, "wrap");

        buttonsP.add(new JLabel(AppUtils.translate(UiStrings.sumaDinLoturiMultiple)), "span 4");
        stergeSelectia = new JButton(AppUtils.translate(UiStrings.stergeSelectia));
        stergeSelectia.addActionListener(new DeleteSelectionListener(this));
        buttonsP.add(stergeSelectia);

        JButton altButton = new JButton(AppUtils.translate(UiStrings.codBare));
        altButton.addActionListener(new StockBarcodeListener(this, this));
        buttonsP.add(altButton, "wrap");

        buttonsP.add(new JLabel(AppUtils.translate(UiStrings.calculDinLoturiMultiple)), "span 5");
        altButton = new JButton("Avansate");
        altButton.addMouseListener(new AdvancedMouseListener(this, this));
        buttonsP.add(altButton, "wrap");
        buttonsP.add(new JLabel(AppUtils.translate(UiStrings.ceaMaiRecentaFactura)), "span 5,wrap");

        return buttonsP;
    }

    /**
     * Builds NIR entries from the rows now in the table and needs one specific supplier chosen in
     * the furnizori combo. Each positive reorder quantity becomes an entry priced with
     * StockLogic.getUnitPrice, and the list is published on the EventBus under
     * SUPPLIER_NOTE_EVENT.
     */
    public static void generateSupplierNote(StockViewPanel stPanel) {
        Vector v = stPanel.model.data;
        if (LoggerFactory$1.anythingButAllSelected(stPanel.furnizori)) {
            Client selectedClient = (Client) stPanel.furnizori.getSelectedItem();
            StockLogic sl = stPanel.stockLogic;
            Hashtable detailsH = new Hashtable();
            detailsH.put("Furnizor", selectedClient);
            try {
                Vector crtV = new Vector();
                for (int i = 0; i < v.size(); i++) {
                    StockRow stockRow = (StockRow) v.elementAt(i);
                    Double amountToOrder = 0d;
                    int idStock = stockRow.stockId;
                    StockBalance stockBalance = sl.findBalance(idStock);
                    // The balance is incomingBalance plus outgoingQuantity minus incomingQuantity;
                    // for example, 10 + (4 - 6) = 8.
                    Double soldInitial = stockBalance.incomingBalance + (stockBalance.outgoingQuantity - stockBalance.incomingQuantity);
                    // A positive balance below reorderLevel orders minimimAmount minus the
                    // balance: with reorderLevel 10, minimimAmount 20 and balance 8, it orders 12.
                    // A positive balance at or above reorderLevel orders nothing.
                    if (soldInitial > 0) {
                        if (stockRow.reorderLevel > soldInitial) {
                            amountToOrder = stockRow.minimimAmount - soldInitial;
                        }
                    } else if (soldInitial < 0) {
                        double doubleValue = Math.abs(soldInitial);
                        if (stockRow.minimimAmount > doubleValue) {
                            amountToOrder = stockRow.minimimAmount;
                        } else {
                            amountToOrder = doubleValue;
                        }
                    } else {
                        amountToOrder = stockRow.minimimAmount;
                    }
                    // Rows whose quantity comes out zero or negative get no entry.
                    if (amountToOrder > 0) {
                        NirEntryFull nir = new NirEntryFull();
                        nir.setIngredientId(stockRow.stockId);
                        nir.setDenumireProdus(stockRow.label);
                        nir.setUm(stockRow.unitName);
                        nir.setIdUnit(stockRow.unitId);
                        nir.setIdMagazie(stockRow.warehouseId);
                        nir.setMagazie(stockRow.warehouseName);
                        nir.setCant(amountToOrder);
                        nir.setPpuc(sl.getUnitPrice(stockRow.stockId));
                        crtV.add(nir);
                    }
                }
                detailsH.put("NoteView", crtV);
            } catch (SQLException e) {
                Logger.logException(sl, e);
            } finally {
                try {
                    sl.transaction.commit();
                } catch (SQLException e) {
                    Logger.logException(sl, e);
                }
                sl.transaction.release();
                EventBus.getInstance().notifyObjectListeners(DateRangeKeys.SUPPLIER_NOTE_EVENT, detailsH);
            }
            // The confirmation is shown whether or not the loop finished.
            DialogUtils.showInfo(stPanel.getParent(), "Am completat ecranul cu niruri", UiStrings.operatieExecutata);
        } else {
            DialogUtils.showWarning(stPanel.getParent(), "Alegeti furnizor!", UiStrings.nuPotContinua);
        }
    }

    @Override
    public final JPanel createFilterPanel() {
        // The column constraints pair each label with a growing field. In compact layout category
        // and supplier share one row and the two type combos share another; otherwise each field
        // spans its own row.
        JPanel filterPanel = new JPanel(new MigLayout("fill", "[][grow][][grow]"));

        filterPanel.add(new JLabel(AppUtils.translate(UiStrings.magazie)));

        magazii = new JComboBox();
        filterPanel.add(magazii, "growx, span, wrap");

        filterPanel.add(new JLabel(AppUtils.translate(UiStrings.stoc)));
        xStocksComboModel = new ProductsComboModel(StockLogic.getInstance().getStocks());
        xStocks = new StockSearchBox(xStocksComboModel);
        // The search box's change handler only prints the value to standard output; filtering
        // still goes through buildCriteria.
        xStocks.setOnChange((t) -> {
            System.out.println(t);
        });
        filterPanel.add(xStocks, "growx, span, wrap");

        filterPanel.add(new JLabel(UiStrings.categorie));
        categorii = new JComboBox();
        if (AppSettings2.getInstance().compactLayout) {
            filterPanel.add(categorii, "growx");
        } else {
            filterPanel.add(categorii, "growx, span, wrap");
        }

        filterPanel.add(new JLabel(AppUtils.translate(UiStrings.furnizor)));
        furnizori = new JComboBox();
        if (AppSettings2.getInstance().compactLayout) {
            filterPanel.add(furnizori, "growx, wrap");
        } else {
            filterPanel.add(furnizori, "growx, span, wrap");
        }

        filterPanel.add(new JLabel(AppUtils.translate(UiStrings.tipArticolContabil)));
        tip = new JComboBox();
        if (AppSettings2.getInstance().compactLayout) {
            filterPanel.add(tip, "growx");
        } else {
            filterPanel.add(tip, "growx, span, wrap");
        }
        if (AppSettings2.getInstance().compactLayout) {
            filterPanel.add(new JLabel(UiStrings.tipComanda));
            tipComanda = new JComboBox();
            filterPanel.add(tipComanda, "growx");
        }
        return filterPanel;
    }

    @Override
    public final Hashtable buildCriteria(Date dFrom, Date dTo) {
        // crt is new on each call, whereas printCriteria persists across calls.
        Hashtable crt = new Hashtable();
        printCriteria.put(UiStrings.data, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(new Date()));
        if (LoggerFactory$1.anythingButAllSelected(magazii)) {
            Warehouse selectedWarehouse = (Warehouse) magazii.getSelectedItem();
            crt.put("id_magazie", selectedWarehouse.warehouseId);
            printCriteria.put("Magazie", selectedWarehouse.name);
        } else {
            crt.put("id_magazie", -1);
            printCriteria.remove("Magazie");
        }

        if (LoggerFactory$1.anythingButAllSelected(xStocks)) {
            Object selItem = xStocks.getSelectedItem();
            if (selItem instanceof Stock) {
                Stock etalon = (Stock) selItem;
                crt.put("id_stock_key", etalon.getId());
                printCriteria.put("Stoc", etalon.getLabel());
            } else {
                // When the search box holds typed text rather than a Stock object, the id comes
                // from the box and the printed label gets a trailing "*".
                crt.put("id_stock_key", xStocks.getSelectedStockId());
                printCriteria.put("Stoc", xStocks.editorComp.getText() + "*");
            }
        } else {
            // With no stock chosen, the key is left absent rather than set to -1, so loadData
            // receives null for it.
            crt.remove("id_stock_key");
            printCriteria.remove("Stoc");
        }

        if (LoggerFactory$1.anythingButAllSelected(categorii)) {
            CategoryRecord subcategorie = (CategoryRecord) categorii.getSelectedItem();
            crt.put("id_subcategory_key", subcategorie.id);
            printCriteria.put(UiStrings.categorie, subcategorie.label);
        } else {
            crt.put("id_subcategory_key", -1);
            printCriteria.remove(UiStrings.categorie);
        }

        if (LoggerFactory$1.anythingButAllSelected(furnizori)) {
            Client furnizor = (Client) furnizori.getSelectedItem();
            crt.put("Furnizor", furnizor.getId());
            printCriteria.put("Furnizor", furnizor.toString());
        } else {
            crt.put("Furnizor", -1);
            printCriteria.remove("Furnizor");
        }

        // Depends on doStuff having filled tip. "All" falls through to -1; the other codes are
        // Ingredient 1, Finit 2 and Productie 3.
        String finitIngred = (String) tip.getSelectedItem();
        if (finitIngred.equalsIgnoreCase("Finit")) {
            printCriteria.put("finit_ingredient", "Finit");
            crt.put("finit_ingredient", 2);
        } else if (finitIngred.equalsIgnoreCase("Ingredient")) {
            printCriteria.put("finit_ingredient", "Ingredient");
            crt.put("finit_ingredient", 1);
        } else if (finitIngred.equalsIgnoreCase("Productie")) {
            printCriteria.put("finit_ingredient", "Productie");
            crt.put("finit_ingredient", 3);
        } else {
            printCriteria.remove("finit_ingredient");
            crt.put("finit_ingredient", -1);
        }

        // Outside compact layout no order-type key is written, and loadData passes null for it.
        if (tipComanda != null) {
            String comenzi = (String) tipComanda.getSelectedItem();
            // Builds a parenthesised list of type ids; the combined option joins two ids with a
            // comma, and "All" gives an empty string.
            switch (comenzi) {
                case "Efectuate": {
                    crt.put("Comanda Type", "(" + COMANDA_TYPE.EFECTUAT.getIdTip() + ")");
                    break;
                }
                case "Comenzi ferme": {
                    crt.put("Comanda Type", "(" + COMANDA_TYPE.COMANDA_FERMA.getIdTip() + ")");

                    break;
                }
                case "Efectuate si comenzi ferme": {
                    crt.put("Comanda Type", "(" + COMANDA_TYPE.EFECTUAT.getIdTip() + "," + COMANDA_TYPE.COMANDA_FERMA.getIdTip() + ")");

                    break;
                }
                case "Comenzi neconfirmate": {
                    crt.put("Comanda Type", "(" + COMANDA_TYPE.TEMPORARA.getIdTip() + ")");

                    break;
                }
                default: {
                    crt.put("Comanda Type", "");
                    break;
                }
            }
        }
        return crt;
    }

    @Override
    public final void computeTotals() {
        // Purchase totals include every row. A row with purchase 5 and sale 0 plus a row with
        // purchase 10, sale 15 and profit 5 give purchase 15, sale 15 and profit 5.
        this.totalAchizitie = 0.0;
        this.totalVanzare = 0.0;
        this.totalProfit = 0.0;
        for (int i = 0; i < data.size(); i++) {
            StockRow stockRow = (StockRow) data.elementAt(i);
            if (stockRow.saleTotal > 0.0001) {
                StockViewPanel.this.totalVanzare += stockRow.saleTotal;
                StockViewPanel.this.totalProfit += stockRow.profit;
            }
            StockViewPanel.this.totalAchizitie += stockRow.purchaseTotal;
        }
        updateTotalLabels();
    }

    /**
     * Needs the labels that createButtonPanel created.
     */
    private void updateTotalLabels() {
        totalAczLabel.setText(AppUtils.format(totalAchizitie));
        totalVzLabel.setText(AppUtils.format(totalVanzare));
        totalProfitLabel.setText(AppUtils.format(totalProfit));
    }

    @Override
    public final ReportSummary createReportSummary() {
        ReportSummary dateRange = new ReportSummary();
        // Both ends are set to midnight 100 days ahead, the same defaults doStuff puts into the
        // date selector.
        Date toDate = DateUtils.addDays(DateUtils.truncateToDay(new Date()), 100);
        dateRange.setFromDate(toDate);
        dateRange.setToDate(toDate);
        return dateRange;
    }

    /**
     * Uses the same 0.0001 threshold as computeTotals, so the totals stay equal to a full recount.
     * The row is removed by identity, but the event is fired for index, so the caller must pass
     * the matching position.
     */
    public static void removeRow(StockViewPanel panel, StockRow stockRow, int index) {
        panel.totalAchizitie -= stockRow.purchaseTotal;
        if (stockRow.saleTotal > 0.0001) {
            panel.totalVanzare -= stockRow.saleTotal;
            panel.totalProfit -= stockRow.profit;
        }
        panel.updateTotalLabels();
        panel.tableModel.data.remove(stockRow);
        panel.tableModel.fireTableRowsDeleted(index, index);
    }

    @Override
    public final void refreshRow(Object row, int rowIndex) {
        StockRow oldStockRow = (StockRow) row;
        // A warehouse id of zero or less becomes -1, so the lookup is not limited to one
        // warehouse.
        int idMagazie = oldStockRow.warehouseId <= 0 ? -1 : oldStockRow.warehouseId;
        // The old values are taken out of the totals first; if the stock no longer yields a row,
        // the row is dropped and those values stay out.
        totalAchizitie -= oldStockRow.purchaseTotal;
        if (oldStockRow.saleTotal > 0.0001) {
            totalVanzare -= oldStockRow.saleTotal;
            totalProfit -= oldStockRow.profit;
        }
        Vector artV = stockLogic.findStockRows(
                idMagazie,
                oldStockRow.stockId,
                -1,
                this.whatToPrint);
        // Only the first matching row replaces the old one.
        StockRow crtAvn = artV.size() > 0 ? (StockRow) (artV.get(0)) : null;
        if (crtAvn == null) {
            tableModel.data.remove(rowIndex);
            updateTotalLabels();
            tableModel.fireTableRowsDeleted(rowIndex, rowIndex);
            return;
        }
        tableModel.set(rowIndex, crtAvn);
        totalAchizitie += crtAvn.purchaseTotal;
        if (crtAvn.saleTotal > 0.0001) {
            totalVanzare += crtAvn.saleTotal;
            totalProfit += crtAvn.profit;
        }
        updateTotalLabels();
        tableModel.fireTableRowsUpdated(rowIndex, rowIndex);
    }

    @Override
    public void doStuff() {

        // The dates are midnight 100 days ahead, the same values createReportSummary produces.
        Date toDate = DateUtils.addDays(DateUtils.truncateToDay(new Date()), 100);
        dateSelector.clearDates();
        dateSelector.setFromDate(toDate);
        dateSelector.setToDate(toDate);
        LoggerFactory$1.replaceItemsForCombo(magazii, stockLogic.getWarehouses());
        LoggerFactory$1.replaceItemsForCombo(categorii, ProductCatalog.getInstance().getCategories());
        LoggerFactory$1.replaceItemsForCombo(furnizori, stockLogic.getSuppliers());

        // The order-type items are only added where the combo exists. Their strings must match the
        // switch cases in buildCriteria exactly.
        if (AppSettings2.getInstance().compactLayout) {
            tipComanda.removeAllItems();
            tipComanda.addItem("All");
            tipComanda.addItem("Efectuate");
            tipComanda.addItem("Comenzi ferme");
            tipComanda.addItem("Efectuate si comenzi ferme");
            tipComanda.addItem("Comenzi neconfirmate");
        }
        // These strings are the ones buildCriteria compares against, ignoring case.
        tip.addItem("All");
        tip.addItem("Finit");
        tip.addItem("Ingredient");
        tip.addItem("Productie");
        // Built from model, so createTableModel must have run before doStuff.
        cellRenderer = new StockCellRenderer(model);
        applyCellRenderer(table);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Registers listeners on StockLogic and ProductCatalog so that changes made elsewhere
        // reach this panel.
        stockLogic.addListener(new RefreshAction(this), 26);

        table.addMouseListener(new TableMouseListener(this, this));
        stockLogic.addListener(new StockChangeListener(this), 27);
        ProductCatalog.getInstance().addListener(new ProductChangeListener(this), 1);
        // printReport and exportReport use these adapters, so they depend on doStuff having run.
        this.pdfReportInterface = new PdfReportAdapter(this);
        this.asciiReportInterface = new AsciiReportAdapter(this);
    }

    @Override
    public final Comparator getComparator(int idx) {
        // No column supplies a comparator.
        return null;
    }

    /**
     * Puts the one shared renderer on every column now in the column model.
     */
    private void applyCellRenderer(JTable table) {
        Enumeration cols = table.getColumnModel().getColumns();
        while (cols.hasMoreElements()) {
            ((TableColumn) cols.nextElement()).setCellRenderer(cellRenderer);
        }
    }

    @Override
    public final void run() {
        // Empties the warehouse and category combos; doStuff fills them again through
        // replaceItemsForCombo.
        magazii.removeAllItems();
        categorii.removeAllItems();
    }

    public static void clearSelection(StockViewPanel stockViewPanel) {
        // After every row's flag is reset, a data-changed event repaints all rows.
        stockViewPanel.selectedStocks.clear();
        for (int i = 0; i < stockViewPanel.data.size(); i++) {
            StockRow stockRow = (StockRow) stockViewPanel.data.elementAt(i);
            stockRow.selected = false;
        }
        stockViewPanel.tableModel.fireTableDataChanged();
    }

    /**
     * Linear scan that returns the position of the first row with the given stockId, or -1 when
     * none matches.
     */
    public static int indexOfStock(StockViewPanel stockViewPanel, int i) {
        for (int j = 0; j < stockViewPanel.data.size(); j++) {
            StockRow stockRow = (StockRow) stockViewPanel.data.elementAt(j);
            if (stockRow.stockId == i) {
                return j;
            }
        }
        return -1;
    }
    /**
     * These static accessors return the panel's live objects, so changes made through them act
     * directly on the panel.
     */
    public static ListTableModel getTableModel(StockViewPanel panel) {
        return panel.tableModel;
    }

    public static Vector getSelectedStocks(StockViewPanel panel) {
        return panel.selectedStocks;
    }

    public static StockLogic getStockLogic(StockViewPanel panel) {
        return panel.stockLogic;
    }

    public static Vector getData(StockViewPanel panel) {
        return panel.data;
    }

    public static JTable getTable(StockViewPanel panel) {
        return panel.table;
    }

    public static ItemListener getAction(StockViewPanel panel) {
        return panel.action;
    }

    public static ProductsComboModel getStocksComboModel(StockViewPanel panel) {
        return panel.xStocksComboModel;
    }

    public static int getWhatToPrint(StockViewPanel panel) {
        return panel.whatToPrint;
    }

    public static boolean isCanAdd(StockViewPanel panel) {
        return panel.canAdd;
    }

    public static boolean isCanModify(StockViewPanel panel) {
        return panel.canModify;
    }

    public static boolean isCanManage(StockViewPanel panel) {
        return panel.canManage;
    }
    public static Hashtable getPrintCriteria(StockViewPanel panel) {
        return panel.printCriteria;
    }

    public static JComboBox getMagazii(StockViewPanel panel) {
        return panel.magazii;
    }

    public static JComboBox getCategorii(StockViewPanel panel) {
        return panel.categorii;
    }
}
