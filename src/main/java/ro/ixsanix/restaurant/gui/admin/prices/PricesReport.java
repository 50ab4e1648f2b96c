/*
 * Builds the "Preturi" price report: a filter panel, a table of price rows, and buttons that act
 * on the rows marked for printing. buildCriteria turns the subcategory, barcode and product
 * filters into a query map for RestLogic.getPrices. At the same time it keeps readable labels in
 * printCriteria, which are used in the Excel export. Rows are ScaleConfig objects whose selected
 * flag drives the "Selectate" count, the printing list and getSelectedRows. The constructor
 * registers a ProductCatalog listener that reloads the whole report. doStuff uses codBareField and
 * table, so the filter panel and table must exist before it runs.
 */
package ro.ixsanix.restaurant.gui.admin.prices;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

import jxl.write.WriteException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ScaleConfig;
import unnamed.ScaleExportMenuListener;
import unnamed.ModifyPricesListener;
import unnamed.DeverSyncListener;
import unnamed.ReportPrintCallback;
import unnamed.CodeBareKeyListener;
import unnamed.ReportTableMouseListener;
import unnamed.NameComparator;
import unnamed.PriceComparator;
import unnamed.ProductComboFocusListener;
import unnamed.MarginComparator;
import unnamed.LastPriceComparator;
import unnamed.PricesTableListener;
import unnamed.SelectAllListener;
import unnamed.ClearSelectionListener;
import unnamed.ToggleProductListener;
import unnamed.CalculateCostListener;
import unnamed.PrintA4LabelsListener;
import unnamed.PrintBarcodeLabelsListener;
import unnamed.ReportCriteria;
import unnamed.Refreshable;
import unnamed.Callback;
import unnamed.AppSettings;
import unnamed.ReportSummary;
import unnamed.ExcelReader;
import unnamed.ReportInterface;
import unnamed.ListTableModel;
import unnamed.ItemListener;
import unnamed.ProductCombo;
import unnamed.FeatureFlags;
import unnamed.CategoryRecord;
import unnamed.ProductCatalog;
import unnamed.ProductsComboModel;
import unnamed.InvoiceXmlBuilder;

public class PricesReport extends AbstractReportPanel
        implements ReportCriteria, Callback {
    /**
     * Display labels for the active filters. This map lives across calls, while the query map is
     * rebuilt on every buildCriteria call.
     */
    private Hashtable printCriteria = new Hashtable();
    /**
     * Set to false only by the byte constructor. doStuff reads it to hide columns 2 and 3.
     */
    private boolean showAdaosFields = true;
    public ItemListener action;
    /**
     * Order must match columnTypes. Indices 2 and 3 are the columns hidden when showAdaosFields is
     * false, and getComparator uses the same indices.
     */
    private static final String[] columnNames = {
        unnamed.UiStrings.denumire, unnamed.UiStrings.pret, "Adaos", "Ultimul pret acz", unnamed.UiStrings.print};
    private static final Class[] columnTypes = {
        String.class, Double.class, Double.class, String.class, Boolean.class};
    private JLabel selectedForPrint;
    private ReportInterface pdfReportInterface;
    private ReportInterface asciiReportInterface;

    private ProductsComboModel productsComboModel;
    private ProductCombo produseCombo;
    private JTextField codBareField;

    private JComboBox _subCategoryComboBox;
    private JLabel _subcategoryLabel;

    private Refreshable productsListener;

    public PricesReport() {
        productsListener = new unnamed.PricesReportAction(this);
        // Registered for every instance, so a catalog change calls refreshRow and reloads this
        // report.
        ProductCatalog.getInstance().addListener(productsListener, 2);
    }

    // variant without the margin and last purchase price columns
    public PricesReport(byte noAdaos) {
        // Calling this() first means the catalog listener is registered in both variants. The byte
        // value itself is never read; only the choice of overload matters.
        this();
        showAdaosFields = false;
    }

    @Override
    public final Hashtable buildCriteria(Date startDate, Date endDate) {
        Hashtable h_ = new Hashtable();

        if (LoggerFactory$1.anythingButAllSelected(produseCombo)) {
            Object selItem_ = produseCombo.getSelectedItem();

            // A chosen Product filters by id. Otherwise the typed filter text is used and the
            // label gets '*' added, so typing "sup" is printed as "sup*".
            if (selItem_ instanceof Product) {
                Product product_ = (Product) selItem_;

                h_.put("Product", product_.getId());
                printCriteria.put("Product", product_.getName());
            } else {
                h_.put("Product", produseCombo.getFilterText());
                printCriteria.put("Product", produseCombo.editorComp.getText() + '*');
            }
        } else {
            h_.remove("Product");
            printCriteria.remove("Product");
        }

        if (LoggerFactory$1.anythingButAllSelected(_subCategoryComboBox)) {
            // The cast relies on the combo holding CategoryRecord items, which doStuff loads
            // through replaceItemsForCombo.
            CategoryRecord subcat_rec = (CategoryRecord)_subCategoryComboBox.getSelectedItem();
            h_.put("Categorie", subcat_rec.id);
            printCriteria.put("Categorie", subcat_rec.label);
        } else {
            h_.put("Categorie", -1);
            printCriteria.remove("Categorie");
        }

        String codBare_ = codBareField.getText();

        if (ro.prinezo.utils.noarch.Validators.correctString(codBare_)) {
            h_.put("Cod bare", codBare_);
            printCriteria.put("Cod bare", codBare_);
        } else {
            // The text "NULL", not a missing key, marks an empty or rejected barcode in the query
            // map.
            h_.put("Cod bare", "NULL");
            printCriteria.remove("Cod bare");
        }

        return h_;
    }

    @Override
    public final JPanel createFilterPanel() {
        _subcategoryLabel = new JLabel(unnamed.UiStrings.categorie);
        _subCategoryComboBox = new JComboBox();

        // The model is filled from the catalog's products when the panel is built.
        productsComboModel = new ProductsComboModel(ProductCatalog.getInstance().getProducts());
        JPanel filterPnl = new JPanel(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();
        gc.weightx = 1;
        gc.weighty = 0;
        gc.gridheight = 1;
        gc.gridwidth = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(2, 2, 2, 2);
        gc.gridx = 0;
        gc.gridy = 0;

        filterPnl.add(_subcategoryLabel, gc);
        gc.gridx++;
        filterPnl.add(_subCategoryComboBox, gc);
        gc.gridy++;
        gc.gridx = 0;
        filterPnl.add(new JLabel(unnamed.UiStrings.codBare), gc);
        gc.gridx++;
        codBareField = new JTextField(10);
        filterPnl.add(codBareField, gc);
        gc.gridx = 0;
        gc.gridy++;
        filterPnl.add(new JLabel(unnamed.UiStrings.produs), gc);
        gc.gridx++;

        // Whether typing searches inside product names depends on the XComboSearchInProduct
        // setting.
        boolean search_enabled = AppSettings.getInstance().getBoolean("XComboSearchInProduct");
        produseCombo = new ProductCombo(productsComboModel, search_enabled);
        // The prototype value fixes the combo's preferred width, so a long product name does not
        // resize the filter panel.
        produseCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
        produseCombo.addFocusListener(new ProductComboFocusListener(this));
        filterPnl.add(produseCombo, gc);

        return filterPnl;
    }

    @Override
    public final ListTableModel createTableModel() {
        tableModel = new ListTableModel(columnNames, columnTypes, new PricesTableListener(this));
        return tableModel;
    }

    @Override
    public final ReportSummary createReportSummary() {
        // This report has no summary row.
        return null;
    }

    @Override
    public final JPanel createButtonPanel() {
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        JPanel actionPanel = new JPanel(new GridBagLayout());

        // The same object as this. Most listeners below get it twice, as two separate parameters.
        PricesReport _this = this;

        gc.gridx = 0;
        gc.gridy = 0;
        actionPanel.add(new JLabel("Selectate"), gc);
        gc.gridx++;

        selectedForPrint = new JLabel();
        actionPanel.add(selectedForPrint, gc);
        gc.gridx++;

        JButton btn_select_all = new JButton("Selecteaza toate");
        btn_select_all.addActionListener(new SelectAllListener(this, _this));
        actionPanel.add(btn_select_all, gc);
        gc.gridx++;

        JButton btn_delete_selection = new JButton("Sterge selectia");
        btn_delete_selection.addActionListener(new ClearSelectionListener(this, _this));
        actionPanel.add(btn_delete_selection, gc);
        gc.gridx++;

        JButton btn_select_one = new JButton("Selecteaza/Deselecteaza produs");
        btn_select_one.addActionListener(new ToggleProductListener(this, _this));
        actionPanel.add(btn_select_one, gc);
        gc.gridx++;

        JButton btn_calculate_cost = new JButton("Calculeaza pret cost");
        btn_calculate_cost.addActionListener(new CalculateCostListener(this, _this));
        actionPanel.add(btn_calculate_cost, gc);
        // The second row starts at column 2, so the print buttons sit under the selection buttons.
        gc.gridy++;
        gc.gridx = 2;

        JButton btn_print_A4_labels = new JButton("Tipareste etichetele A4 RAFT");
        btn_print_A4_labels.addActionListener(new PrintA4LabelsListener(this, _this));
        actionPanel.add(btn_print_A4_labels, gc);
        gc.gridx++;

        JButton btn_print_barcode_labels = new JButton("Tipareste etichete BARCODE RAFT");
        btn_print_barcode_labels.addActionListener(new PrintBarcodeLabelsListener(this, _this));
        actionPanel.add(btn_print_barcode_labels, gc);

        FeatureFlags f_ = FeatureFlags.getInstance();

        // The scale export button exists only when the "cantar" feature is on. It is wired through
        // a mouse listener, not an action listener. Because gridx is advanced inside the if, no
        // empty cell is left when it is off.
        if (f_.isEnabled("cantar")) {
            RestLogic l_ = RestLogic.getInstance();
            JButton btn_export_cantar = new JButton("Export cantar");
            btn_export_cantar.addMouseListener(new ScaleExportMenuListener(_this, l_));
            gc.gridx++;
            actionPanel.add(btn_export_cantar, gc);
        }

        gc.gridx++;

        JButton btn_modify_selection = new JButton("Modifica preturi");
        btn_modify_selection.addActionListener(new ModifyPricesListener(_this));
        actionPanel.add(btn_modify_selection, gc);

        gc.gridy++;
        gc.gridx = 2;
        // The sync button goes on a third row, spanning two columns from column 2.
        gc.gridwidth = 2;
        JButton btn_dever_sync = new JButton("BackOffice / mobilePOS sync");
        btn_dever_sync.addActionListener(new DeverSyncListener(this, this, _this));
        actionPanel.add(btn_dever_sync, gc);

        return actionPanel;
    }

    @Override
    public String getName() {
        return "Preturi";
    }

    @Override
    public final Vector loadData(Hashtable filters) {
        RestLogic l_ = RestLogic.getInstance();
        return l_.getPrices(filters);
    }

    @Override
    public final void printReport() {
        // Uses the report interfaces created in doStuff; before doStuff runs both are null.
        InvoiceXmlBuilder.getInstance().print(this, pdfReportInterface, asciiReportInterface,
                data);
    }

    @Override
    public final void exportReport() {
        InvoiceXmlBuilder b_ = InvoiceXmlBuilder.getInstance();
        // Writes the rows to a file and then opens that file by the returned name.
        String fileName_ = b_.createFile(data, pdfReportInterface);
        b_.openFile(fileName_);
    }

    @Override
    public final void computeTotals() {
        int n_sel = 0;

        // Every row is cast to ScaleConfig, so loadData must return only ScaleConfig items. For
        // example, 3 selected rows out of 10 set the label to "3".
        for (int q = 0; q < data.size(); q++) {
            ScaleConfig cfg_ = (ScaleConfig) data.elementAt(q);

            if (cfg_.selected) {
                n_sel++;
            }
        }

        selectedForPrint.setText(String.valueOf(n_sel));
    }

    @Override
    public final void exportToExcel(File fileName) {
        try {
            // Write and IO failures are only logged; the caller is not told that the export
            // failed.
            ExcelReader.writeReport(fileName, data, new ReportPrintCallback(this), printCriteria);
        } catch (WriteException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
        } catch (IOException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
        }
    }

    @Override
    public void doStuff() {
        LoggerFactory$1.replaceItemsForCombo(_subCategoryComboBox, 
            ProductCatalog.getInstance().getSubcategories(-1), true);
        
        // Reloads the catalog; catalog listeners, this report included, can then refresh.
        ProductCatalog.getInstance().reload(-1, 1);
        codBareField.addKeyListener(new CodeBareKeyListener(this));

        // hide adaos fields
        TableColumnModel columns = table.getColumnModel();

        if (!showAdaosFields) {
            // A maximum width of 0 hides the margin and last purchase price columns on screen but
            // keeps them in the model, so the column indices stay the same.
            columns.getColumn(2).setMaxWidth(0);
            columns.getColumn(3).setMaxWidth(0);
        }

        // mouse handling on the table rows
        table.addMouseListener(new ReportTableMouseListener(this, this));

        pdfReportInterface = new unnamed.PdfReportCallback(this);
        asciiReportInterface = new unnamed.AsciiReportCallback(this);
    }

    @Override
    public final void run() {
    }

    // comparators
    private static Comparator nameComparator = new NameComparator();
    /**
     * The comparators are static, so every report instance shares them.
     */
    private static Comparator priceComparator = new PriceComparator();
    private static Comparator marginComparator = new MarginComparator();
    private static Comparator lastPriceComparator = new LastPriceComparator();

    @Override
    public final Comparator getComparator(int column) {
        // Columns with no case, such as the print checkbox at index 4, get null.
        Comparator comp = null;

        switch (column) {
            case 0:
                comp = nameComparator;
                break;
            case 1:
                comp = priceComparator;
                break;
            case 2:
                comp = marginComparator;
                break;
            case 3:

                comp = lastPriceComparator;
                break;
        }

        return comp;
    }

    @Override
    public final void refreshRow(Object bean, int event_id) {
        // The bean and event id are not used; any catalog event reloads the whole report.
        reload();
    }

    public static ProductsComboModel getProductsComboModel(PricesReport report) {
        return report.productsComboModel;
    }

    public static boolean getShowAdaosFields(PricesReport report) {
        return report.showAdaosFields;
    }

    public static javax.swing.JTable getTable(PricesReport report) {
        return report.table;
    }

    public static void registerMenus() {
        // The two price entries differ only in the constructor used, so the second hides the
        // margin columns.
        unnamed.Dever.addMenuItem("Produse", "Preturi", e -> show(new PricesReport(), "Preturi"));
        unnamed.Dever.addMenuItem("Produse", "Preturi (fara adaos)", e -> show(new PricesReport((byte) 0), "Preturi (fara adaos)"));
        unnamed.Dever.addMenuItem("Produse", "Valute", e -> unnamed.Dever.showPanel("Valute", new ro.ixsanix.utils.valute.ValutePanel()));
    }

    private static void show(PricesReport report, String title) {
        // doStuff runs before the panel is shown, so its listeners and report interfaces are in
        // place first.
        report.doStuff();
        unnamed.Dever.showPanel(title, report);
    }

    // rows marked for printing
    public static List getSelectedRows(PricesReport report) {
        // Returns a new list of the selected rows, in table order; it is empty if nothing is
        // marked.
        return (List) report.data.stream().filter(o -> ((ScaleConfig) o).selected).collect(Collectors.toList());
    }
}
