/*
 * Builds a Swing report panel that compares book stock with counted stock for a warehouse and
 * category on a chosen date, and lets the user fill, save, clear and import the counted
 * quantities. buildCriteria turns the date and combo selections into a search map for loadData and
 * a print map for the Excel export. loadData then asks StockLogic for rows, using the selected
 * inventory and whatToPrint. Each button gets an action object bound to this panel, and those
 * objects reach panel state through the static accessors at the end. doStuff fills and wires the
 * combos that createFilterPanel creates, so it must run after createFilterPanel.
 */
package ro.ixsanix.stocks.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

import unnamed.DateStampedNumber;
import unnamed.Warehouse;
import unnamed.BarcodeListener;
import unnamed.StockRow;
import unnamed.FapticRowImporter;
import unnamed.AddRecordsAction;
import unnamed.ImportFileAction;
import unnamed.ImportStockFilesAction;
import unnamed.ChooseInventoryAction;
import unnamed.RefreshWarehouseItemsAction;
import unnamed.WarehouseSelectionAction;
import unnamed.WarehouseComboRefresher;
import unnamed.ItemComboRefresher;
import unnamed.StockTableDefinition;
import unnamed.BarcodeEntryHandler;
import unnamed.StockEditTableModel;
import unnamed.InitStockAction;
import unnamed.SaveInventoryAction;
import unnamed.ClearStockAction;
import unnamed.LoadFapticXmlAction;
import unnamed.DeleteInventoryAction;
import unnamed.ScanBarcodeAction;
import unnamed.PrintPvInventoryAction;
import unnamed.DateRangeKeys;
import unnamed.Callback;
import unnamed.ReportSummary;
import unnamed.ExcelReader;
import unnamed.ReportInterface;
import unnamed.UiStrings;
import unnamed.ListTableModel;
import unnamed.ReportTable;
import unnamed.FeatureFlags;
import unnamed.CategoryRecord;
import unnamed.ProductCatalog;
import unnamed.InvoiceXmlBuilder;

public class StocFapticPanel extends AbstractReportPanel implements Callback {

  /**
   * Header texts, index-aligned with columnClasses: changing the count or order of one array needs
   * the same change in the other.
   */
  public static final String columnNames[] = { UiStrings.produs, "Scriptic", "Faptic", "Adauga cantitate", "Diferenta", "Modific" };
  private static final Class columnClasses[] = new Class[] {String.class, String.class, String.class, String.class, String.class, Boolean.class};
  private StockLogic stockLogic;
  private JComboBox<Warehouse> magazii;
  private JComboBox inventare;
  private JComboBox categorii;
  /**
   * Kept across buildCriteria calls, which is why the else branches remove keys rather than
   * relying on a fresh map.
   */
  private Hashtable printCriteria = new Hashtable();
  /**
   * Replaced by a new map on every buildCriteria call.
   */
  private Hashtable searchCriteria;
  private ReportInterface reportInterface;
  /**
   * Null means no inventory is selected; updateRowQuantity then writes counted quantities straight
   * to the stock. Changed only through setInventar.
   */
  private DateStampedNumber inventar = null;
  private JButton stergeInventar;
  private JButton golireFaptic;
  private JButton scriptic;
  private JButton incarcaFacpticDinXml;
  /**
   * Stays null until doStuff runs.
   */
  private BarcodeListener addFapticInterface;

  public StocFapticPanel() {
    this.stockLogic = StockLogic.getInstance();
  }

  @Override
  public final Hashtable buildCriteria(Date fromDate, Date toDate) {
    this.searchCriteria = new Hashtable();
    this.searchCriteria.put(DateRangeKeys.DATE, fromDate);
    this.printCriteria.put("Data stoc", fromDate);

    // When anythingButAllSelected is false, -1 is stored as the warehouse id and the print label
    // is dropped.
    if (LoggerFactory$1.anythingButAllSelected(magazii)) {
      Warehouse warehouse = (Warehouse) magazii.getSelectedItem();
      searchCriteria.put("id_magazie", Integer.valueOf(warehouse.warehouseId));
      printCriteria.put("Magazie", warehouse.name);
    } else {
      // The literal boxes to Integer, which matters because loadData casts this entry to Integer
      // before unboxing.
      searchCriteria.put("id_magazie", -1);
      printCriteria.remove("Magazie");
    }

    if (LoggerFactory$1.anythingButAllSelected(categorii)) {
      CategoryRecord categoryRecord = (CategoryRecord) categorii.getSelectedItem();
      // loadData casts this value to Integer, so it must box to Integer or loading throws
      // ClassCastException.
      searchCriteria.put("Categorie", categoryRecord.id);
      printCriteria.put("Categorie", categoryRecord.label);
    } else {
      searchCriteria.put("Categorie", -1);
      printCriteria.remove("Categorie");
    }

    return searchCriteria;
  }

  @Override
  public final void printReport(){
    // Prints the rows last loaded into the inherited data vector, using the column definition set
    // in doStuff.
    InvoiceXmlBuilder.getInstance().print(this, this.reportInterface, data);
  }

  @Override
  public final void exportReport(){
    // Builds the export text first and then hands it to showText; nothing is written to disk here.
    String xmlBuffer = InvoiceXmlBuilder.getInstance().buildText(data, this.reportInterface);
    InvoiceXmlBuilder.getInstance().showText(xmlBuffer);
  }

  @Override
  public final Vector loadData(Hashtable criteria) {
    // Needs a map from buildCriteria: a missing id or date entry makes the unboxing or getTime
    // throw NullPointerException.
    int warehouseId = ((Integer) criteria.get("id_magazie")).intValue();
    int categoryId = ((Integer) criteria.get("Categorie")).intValue();
    Date selectedDate = (Date) criteria.get(DateRangeKeys.DATE);
    // The date is passed as a Timestamp with the same millisecond value.
    return stockLogic.loadInventoryRows(warehouseId, new Timestamp(selectedDate.getTime()), inventar, categoryId, whatToPrint);
  }

  @Override
  public final void exportToExcel(File file) {
    try {
      // Write and I/O failures are only logged, so the caller gets no sign that the file was not
      // produced.
      ExcelReader.write(file, data, new FapticRowImporter(this), printCriteria);
    } catch (WriteException e) {
      Logger.logException(this, e);
    } catch (IOException e) {
      Logger.logException(this, e);
    }
  }

  @Override
  public String getName() {
    return "Diferente inventar";
  }

  @Override
  public final ListTableModel createTableModel() {
    // Stored in the inherited field as well as returned, because updateRowQuantity fires row
    // updates on this same model.
    tableModel =  new ListTableModel(columnNames,columnClasses, new StockEditTableModel(this));
    return tableModel;
  }

  @Override
  public final JPanel createButtonPanel() {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    // Grid: row 0 holds six single-width buttons. Row 1 holds the two-column print button at x 0,
    // then the optional buttons at x 2 and x 4. Row 2 holds two two-column import buttons.
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.gridheight = 1;
    gbc.gridwidth = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.HORIZONTAL;

    gbc.gridy = 0;
    gbc.gridx = 0;
    this.scriptic = new JButton("Initializeaza cu scriptic");
    this.scriptic.addActionListener(new InitStockAction(this, this));
    panel.add(this.scriptic, gbc);

    gbc.gridx++;
    JButton saverButton = new JButton("Salveaza inventar");
    saverButton.addActionListener(new SaveInventoryAction(this, this));
    panel.add(saverButton, gbc);
    gbc.gridx++;

    this.golireFaptic = new JButton("Goleste faptic");
    this.golireFaptic.addActionListener(new ClearStockAction(this, this));
    panel.add(this.golireFaptic, gbc);
    gbc.gridx++;

    this.incarcaFacpticDinXml = new JButton("Incarca faptic din XML");
    this.incarcaFacpticDinXml.addActionListener(new LoadFapticXmlAction(this, this));
    panel.add(this.incarcaFacpticDinXml, gbc);
    gbc.gridx++;

    this.stergeInventar = new JButton("Sterge inventar");
    this.stergeInventar.addActionListener(new DeleteInventoryAction(this, this));
    // Starts disabled; other classes reach it through getStergeInventar.
    this.stergeInventar.setEnabled(false);
    panel.add(this.stergeInventar, gbc);
    gbc.gridx++;

    JButton barcodeButton = new JButton("Cod bare");
    barcodeButton.addActionListener(new ScanBarcodeAction(this, this));
    panel.add(barcodeButton, gbc);

    gbc.gridy++;
    gbc.gridx = 0;
    gbc.gridwidth = 2;
    JButton printButton = new JButton("Tipareste PV Inventar");
    printButton.addActionListener(new PrintPvInventoryAction(this));
    panel.add(printButton, gbc);
    gbc.gridx += 2;

    // Optional buttons are only shown when their feature is enabled
    JButton inventarIntermitentButton = new JButton("Productie cu inventar intermitent");
    // The listener is attached even when the feature is off and the button is never added.
    inventarIntermitentButton.addActionListener(new AddRecordsAction(this, this, this));
    // The returned instance is unused; isEnabled is called statically.
    FeatureFlags.getInstance();
    if(FeatureFlags.isEnabled("PRODUCTIE_CU_INVENTAR_INTERMITENT")) {
      panel.add(inventarIntermitentButton, gbc);
    }
    // Advances even when the button above was not added, so the terminal button always sits at
    // column 4 and may leave a gap.
    gbc.gridx += 2;

    JButton importFromTerminalButton = new JButton("Incarca faptic din terminal inventariere");
    importFromTerminalButton.addActionListener(new ImportFileAction(this, this));
    FeatureFlags.getInstance();
    if(FeatureFlags.isEnabled("INVENTAR_CU_TERMINAL_INVENTARIERE")) {
      panel.add(importFromTerminalButton, gbc);
    }

    gbc.gridy++;
    gbc.gridx = 0;
    gbc.gridwidth = 2;
    JButton importBarcodeAppButton = new JButton("Incarca faptic din ScanMobil");
    importBarcodeAppButton.addActionListener(new ImportStockFilesAction(this, this, this));
    panel.add(importBarcodeAppButton, gbc);
    gbc.gridx += 2;

    gbc.gridwidth = 2;
    // Concatenates to the label "Incarca faptic din CasaMarcat".
    JButton posButton = new JButton("Incarca faptic din" + " CasaMarcat");
    posButton.addActionListener(new ChooseInventoryAction(this, this, this));
    panel.add(posButton, gbc);

    return panel;
  }

  /**
   * Scans data in order and returns the index of the first row with a matching stockId, or -1 when
   * none matches or data is empty.
   */
  private int findRowByStockId(int stockId) {
    for (int i = 0; i < data.size(); i++) {
      StockRow stockRow = (StockRow) data.elementAt(i);
      if (stockRow.stockId == stockId) return i;
    }
    return -1;
  }

  @Override
  public final JPanel createFilterPanel() {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 0.0;
    gbc.gridx = 0;
    gbc.gridy = 0;
    panel.add(new JLabel("Magazie"), gbc);
    gbc.gridx++;
    gbc.weightx = 1.0;
    // A raw JComboBox goes into the typed field, which compiles with an unchecked warning.
    magazii = new JComboBox();
    panel.add(magazii, gbc);
    gbc.gridy++;
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    panel.add(new JLabel("Inventar"), gbc);
    gbc.gridx++;
    gbc.weightx = 1.0;
    inventare = new JComboBox();
    panel.add(inventare, gbc);
    gbc.gridy++;
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    panel.add(new JLabel(UiStrings.categorie), gbc);
    gbc.gridx++;
    gbc.weightx = 1.0;
    categorii = new JComboBox();
    panel.add(categorii, gbc);
    return panel;
  }

  @Override
  public final void reset(){
  }

  @Override
  public final ReportSummary createReportSummary() {
    // Returns a new summary on every call.
    return new ReportSummary();
  }

  @Override
  public void doStuff() {
    // Warehouses and categories are loaded with different boolean arguments to the same helper.
    LoggerFactory$1.replaceItemsForCombo(magazii, stockLogic.getWarehouses(), false);
    LoggerFactory$1.replaceItemsForCombo(categorii, ProductCatalog.getInstance().getCategories(), true);
    // These listeners are added on every call, so running doStuff a second time registers each one
    // twice.
    magazii.addActionListener(new RefreshWarehouseItemsAction(this));
    inventare.addActionListener(new WarehouseSelectionAction(this));
    stockLogic.addListener(new WarehouseComboRefresher(this), 27);
    ProductCatalog.getInstance().addListener(new ItemComboRefresher(this),  1);
    // printReport and exportReport pass this definition on, so they receive null if called before
    // doStuff.
    this.reportInterface = new StockTableDefinition(this);
    this.addFapticInterface = new BarcodeEntryHandler(this);
  }

  /**
   * Adds quantity to the counted value of the displayed row for stockId. For example, a row
   * counted at 5 that receives 3 shows 8. The purge flag reaches only StockLogic; the on-screen
   * row always adds.
   */
  public final void updateRowQuantity(int stockId, double quantity, String itemName, boolean purge) throws SQLException {
    int index;
    StockRow stockRow;
    if((index = findRowByStockId(stockId)) >= 0 && index < data.size()){
      stockRow = (StockRow) data.elementAt(index);
      // Without a selected inventory the quantity is saved directly on the stock
      if(this.inventar == null) {
        // If this throws SQLException, the method exits before the row is touched, so the screen
        // does not show an unsaved change.
        stockLogic.addFapticQuantity(stockRow.stockId, stockRow.productId, quantity, purge);
      }

      stockRow.factualQuantity += quantity;
      stockRow.edited = true;
      // Recomputes the row's derived values, such as the difference, from the new counted
      // quantity.
      stockRow.recalculate();
      // Repaints only the changed row.
      tableModel.fireTableRowsUpdated(index, index);
    } else {
      // An unknown stock id is only logged at debug level; the quantity is neither stored nor
      // displayed.
      Logger.logDebug(this, "NU AM GASIT IN ECRAN idStock " + stockId + " produs : " + itemName);
    }
  }

  @Override
  public final Comparator getComparator(int column) {
    // Returns null for every column.
    return null;
  }

  @Override
  public final void run() {
    // Clears only the warehouse combo; the inventory and category combos keep their items.
    magazii.removeAllItems();
  }

  /**
   * Logs a warning when a barcode counted under productName resolves to a product with a different
   * name, compared case-insensitively. Nothing is logged when productName fails correctString, and
   * product is dereferenced only after that check passes.
   */
  public static void logDuplicateProducts(String productName, String barcode, Double quantity, Product product)
  {
    if(Validators.correctString(productName) && !product.getName().equalsIgnoreCase(productName))
    {
      Logger.logWarning(StocFapticPanel.class.getName(),
              "PRODUSE DUBLATE: Codul de bare "+barcode+" Inventariat ("+quantity+") pe produsul \""+productName+"\" este asociat si cu produsul \""+product.getName()+"\", care va prelua si cantitatea inventariata . FACETI COMASARE SAU CORECTATI MANUAL !");
    }

  }

  // Accessors used by the panel's listener classes
  public static DateStampedNumber getInventar(StocFapticPanel self) {
    // Each accessor returns the field reference itself, so callers share the live vectors, maps
    // and components with the panel.
    return self.inventar;
  }

  public static StockLogic getStockLogic(StocFapticPanel self) {
    return self.stockLogic;
  }

  public static ListTableModel getTableModel(StocFapticPanel self) {
    return self.tableModel;
  }

  public static boolean getCanAdd(StocFapticPanel self) {
    return self.canAdd;
  }

  public static boolean getCanModify(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManage(StocFapticPanel self) {
    return self.canManage;
  }

  public static JComboBox getMagazii(StocFapticPanel self) {
    return self.magazii;
  }

  /**
   * Several accessors below return this same data vector under different names.
   */
  public static Vector getData(StocFapticPanel self) {
    return self.data;
  }

  public static Vector getDataList(StocFapticPanel self) {
    return self.data;
  }

  public static int getWhatToPrint(StocFapticPanel self) {
    return self.whatToPrint;
  }

  public static boolean getCanAddFlag(StocFapticPanel self) {
    return self.canAdd;
  }

  public static boolean getCanModifyFlag(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManageFlag(StocFapticPanel self) {
    return self.canManage;
  }

  public static Vector getDataRows(StocFapticPanel self) {
    return self.data;
  }

  public static Vector getDataItems(StocFapticPanel self) {
    return self.data;
  }

  public static Hashtable getPrintCriteria(StocFapticPanel self) {
    return self.printCriteria;
  }

  public static Vector getDataValues(StocFapticPanel self) {
    return self.data;
  }

  public static int getWhatToPrintValue(StocFapticPanel self) {
    return self.whatToPrint;
  }

  public static boolean getCanModifyState(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManageState(StocFapticPanel self) {
    return self.canManage;
  }

  /**
   * Returns the inherited dateSelector field, typed here as ReportSummary.
   */
  public static ReportSummary getDateSelector(StocFapticPanel self) {
    return self.dateSelector;
  }

  public static Vector getDataElements(StocFapticPanel self) {
    return self.data;
  }

  public static int getPrintMode(StocFapticPanel self) {
    return self.whatToPrint;
  }

  public static ReportTable getTable(StocFapticPanel self) {
    return self.table;
  }

  public static boolean getCanModifyAllowed(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManageAllowed(StocFapticPanel self) {
    return self.canManage;
  }

  public static boolean getCanModifyEnabled(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManageEnabled(StocFapticPanel self) {
    return self.canManage;
  }

  public static boolean getCanModifyOn(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManageOn(StocFapticPanel self) {
    return self.canManage;
  }

  public static ReportTable getTableView(StocFapticPanel self) {
    return self.table;
  }

  /**
   * Gives outside classes the same first-match scan, with -1 when absent.
   */
  public static int findRowIndex(StocFapticPanel self, int idStock) {
    return self.findRowByStockId(idStock);
  }

  public static ReportTable getTableRef(StocFapticPanel self) {
    return self.table;
  }

  public static ReportTable getTableHandle(StocFapticPanel self) {
    return self.table;
  }

  /**
   * Returns the table reference itself, the same object as getTable.
   */
  public static ReportTable getTableCopy(StocFapticPanel self) {
    return self.table;
  }

  public static boolean getCanModifyMode(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManageMode(StocFapticPanel self) {
    return self.canManage;
  }

  /**
   * Null until buildCriteria has run once.
   */
  public static Hashtable getSearchCriteria(StocFapticPanel self) {
    return self.searchCriteria;
  }

  public static ListTableModel getTableModelCopy(StocFapticPanel self) {
    return self.tableModel;
  }

  public static boolean getCanModifyAccess(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManageAccess(StocFapticPanel self) {
    return self.canManage;
  }

  /**
   * Null until doStuff has created the handler.
   */
  public static BarcodeListener getAddFapticInterface(StocFapticPanel self) {
    return self.addFapticInterface;
  }

  public static boolean getCanModifySetting(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManageSetting(StocFapticPanel self) {
    return self.canManage;
  }

  public static boolean getCanModifyOption(StocFapticPanel self) {
    return self.canModify;
  }

  public static boolean getCanManageOption(StocFapticPanel self) {
    return self.canManage;
  }

  public static JComboBox getInventare(StocFapticPanel self) {
    return self.inventare;
  }

  public static ReportSummary getDateSelectorCopy(StocFapticPanel self) {
    return self.dateSelector;
  }

  /**
   * Returns the value it stored so callers can assign and use it in one expression; the new value
   * affects later loadData calls and whether updateRowQuantity persists directly.
   */
  public static DateStampedNumber setInventar(StocFapticPanel self, DateStampedNumber inventar) {
    self.inventar = inventar;
    return inventar;
  }

  public static JButton getStergeInventar(StocFapticPanel self) {
    return self.stergeInventar;
  }

  public static JButton getGolireFaptic(StocFapticPanel self) {
    return self.golireFaptic;
  }

  public static JButton getScriptic(StocFapticPanel self) {
    return self.scriptic;
  }

  public static ReportSummary getDateSelectorView(StocFapticPanel self) {
    return self.dateSelector;
  }

  /**
   * Gives other classes the category combo, whose selection buildCriteria reads.
   */
  public static JComboBox getCategorii(StocFapticPanel self) {
    return self.categorii;

  }

}
