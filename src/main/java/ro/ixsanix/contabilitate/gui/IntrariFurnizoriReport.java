/*
 * Lists supplier entries (intrari furnizori) filtered by company, warehouse, product kind, VAT
 * rate, order type, grouping and supplier, and totals six amounts under the table.
 * createFilterPanel must run first because it creates the combos. doStuff then fills them,
 * registers listeners with StockLogic and AppContext, and creates the reportInterface that print
 * and export use. buildCriteria turns the current selections into query keys for
 * FacturaRepository.getSupplierEntries and, in parallel, into readable labels in printCriteria,
 * which is passed to the Excel export. computeTotals sums the loaded IntrareFurnizor rows into the
 * labels in the button panel.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppContext;
import unnamed.Warehouse;
import unnamed.DateRangeKeys;
import unnamed.Callback;
import unnamed.AppUtils;
import unnamed.ExcelReader;
import unnamed.ReportInterface;
import unnamed.UiStrings;
import unnamed.ListTableModel;
import unnamed.ProductsComboModel;
import unnamed.ProductCombo;
import unnamed.VatRate;
import unnamed.TaxRegistry;
import unnamed.FacturaRepository;
import unnamed.IntrareFurnizor;
import unnamed.IntrariFurnizoriRowAdapter;
import unnamed.IntrariFurnizoriExcelAdapter;
import unnamed.IntrariFurnizoriStockListener;
import unnamed.IntrariFurnizoriReportInterface;
import unnamed.IntrariFurnizoriCompanyListener;
import unnamed.FurnizorComparator;
import unnamed.CuiComparator;
import unnamed.FacturaComparator;
import unnamed.DataComparator;
import unnamed.FacturiLogic;
import unnamed.InvoiceXmlBuilder;
import unnamed.AppSettings2;

public class IntrariFurnizoriReport extends AbstractReportPanel implements Callback {
  /**
   * Kept between runs; buildCriteria overwrites or removes each optional label so that a filter
   * cleared since the last run leaves no stale entry.
   */
  private Hashtable printCriteria = new Hashtable();
  private ReportInterface reportInterface;
  private JComboBox magazii;
  private JComboBox societati;
  private JComboBox tipProdus;
  private JComboBox tipComanda;
  private JComboBox tvaCombo;
  private JComboBox grupareCombo;
  private ProductCombo furnizoriCombo;
  private ProductsComboModel furnizoriComboModel;
  /**
   * Twelve headers, matching AppUtils.columnDefaults(12). VAT % and VAT appear twice, once for the
   * supplier values and once for the sale values after the markup column.
   */
  public static final String[] headers =
    {
    "Furnizor", "CUI", UiStrings.factura, UiStrings.data, "Val la fur",
    UiStrings.tva + " %", UiStrings.tva, "Total fur", "Adaos", "Val vz",
    UiStrings.tva + " %", UiStrings.tva};
  /**
   * Value labels created in createButtonPanel and filled by computeTotals.
   */
  private JLabel totalValFurnizor;
  private JLabel totalTvaFurnizor;
  private JLabel totalGeneralFurnizor;
  private JLabel totalAdaos;
  private JLabel totalValVz;
  private JLabel totalTva;

  /**
   * Static, so every panel instance shares the same comparators; getComparator returns them for
   * columns 0 to 3.
   */
  private static Comparator furnizorComparator = new FurnizorComparator();
  private static Comparator cuiComparator = new CuiComparator();
  private static Comparator facturaComparator = new FacturaComparator();
  private static Comparator dataComparator = new DataComparator();

  @Override
  public final Hashtable buildCriteria(Date dateFrom, Date dateTo) {
    Hashtable hashtable = new Hashtable();
    hashtable.put(DateRangeKeys.START, dateFrom);
    hashtable.put(DateRangeKeys.STOP, dateTo);
    printCriteria.put(UiStrings.start,
                      Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.
                          format(dateFrom));
    printCriteria.put(UiStrings.stop,
                      Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.
                          format(dateTo));

    // When LoggerFactory$1.anythingButAllSelected is true for the warehouse combo, the chosen
    // Warehouse's id becomes the query key and its name becomes the label. Otherwise the key is -1
    // and the Magazie label is removed.
    if (LoggerFactory$1.anythingButAllSelected(magazii)) {
      Warehouse magazieName =
        (Warehouse) magazii.getSelectedItem();
      hashtable.put("id_magazie", magazieName.warehouseId);
      printCriteria.put("Magazie", magazieName.name);
    }
    else {
      hashtable.put("id_magazie", new Integer( -1));
      printCriteria.remove("Magazie");
    }

    // The company label is always cleared first and is put back only when multiple companies are
    // enabled and a company is chosen, so turning the feature off cannot leave an old label.
    printCriteria.remove("Societate");
    FacturiLogic logic = FacturiLogic.getInstance();
    if (logic.isMultipleCompaniesEnabled()) {
      if (LoggerFactory$1.anythingButAllSelected(societati)) {
        ClientPersJuridica client = (ClientPersJuridica) societati.getSelectedItem();
        hashtable.put("Societate", client);
        printCriteria.put("Societate", client.getCompanyName());
      }
    }


    // The selected text is dereferenced, so tipProdus needs the items that doStuff adds. The
    // case-insensitive match maps Finit to 2 and Ingredient to 1, while All or any other text
    // gives -1. The raw text is always stored as the label.
    String finit_ingredient = (String) tipProdus.getSelectedItem();
    if (finit_ingredient.equalsIgnoreCase("Finit")) {
      hashtable.put("finit_ingredient", new Integer( 2));
    }
    else if (finit_ingredient.equalsIgnoreCase("Ingredient")) {
      hashtable.put("finit_ingredient", new Integer( 1));
    }
    else {
      hashtable.put("finit_ingredient", new Integer( -1));
    }
    printCriteria.put("finit_ingredient", finit_ingredient);

    if (LoggerFactory$1.anythingButAllSelected(tipComanda)) {
      // The order type is added only as a query key and gets no printable label.
      hashtable.put("Comanda Type", (StockLogic.COMANDA_TYPE) tipComanda.getSelectedItem());
    }

    if (LoggerFactory$1.anythingButAllSelected(tvaCombo)) {
      VatRate tva = (VatRate) tvaCombo.getSelectedItem();
      // The VatRate object goes into the query and only its label text goes into printCriteria.
      hashtable.put(UiStrings.tva, tva);
      printCriteria.put(UiStrings.tva, tva.label);
    }
    else {
      printCriteria.remove(UiStrings.tva);
    }

    if (LoggerFactory$1.anythingButAllSelected(grupareCombo)) {
      String grupare = (String) grupareCombo.getSelectedItem();
      hashtable.put(DateRangeKeys.grouping, grupare);
      printCriteria.put(DateRangeKeys.grouping, grupare);
    }
    else {
      printCriteria.remove(DateRangeKeys.grouping);
    }

    // The supplier filter passes the client id under facturi_furnizor_key and adds no printable
    // label.
    if (LoggerFactory$1.anythingButAllSelected(furnizoriCombo)) {
      Client client = (Client) furnizoriCombo.getSelectedItem();
      hashtable.put("facturi_furnizor_key", client.getId());
    }
    return hashtable;
  }

  @Override
  public final JPanel createFilterPanel() {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();

    // Every row pairs a label column with weightx 0 and a combo column with weightx 1, so the
    // combos take all extra width.
    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 0;

    // Created even when the company row is not shown, because doStuff fills this combo
    // unconditionally.
    societati = new JComboBox();
    c.gridy = 0;
    c.gridx = 0;
    FacturiLogic logic = FacturiLogic.getInstance();
    // With multiple companies enabled the company row takes gridy 0 and the warehouse row and all
    // later rows move down one.
    if (logic.isMultipleCompaniesEnabled()) {
      c.weightx = 0;
      panel.add(new JLabel("Societatea"), c);
      ++c.gridx;
      c.weightx = 1;
      panel.add(societati, c);
      ++c.gridy;
      c.gridx = 0;
    }

    c.weightx = 0;
    panel.add(new JLabel("Magazie"), c);
    ++c.gridx;
    c.weightx = 1;
    magazii = new JComboBox();
    panel.add(this.magazii, c);

    ++c.gridy;
    c.gridx = 0;

    c.weightx = 0;
    panel.add(new JLabel("Finit/ingredient"), c);
    ++c.gridx;
    c.weightx = 1;
    tipProdus = new JComboBox();
    panel.add(tipProdus, c);
    c.gridx = 0;
    ++c.gridy;
    c.weightx = 0;
    panel.add(new JLabel(UiStrings.tva), c);
    ++c.gridx;
    c.weightx = 1;
    tvaCombo = new JComboBox();
    panel.add(tvaCombo, c);

    // Created unconditionally for the same reason as societati, since doStuff fills it and
    // buildCriteria reads it even when the row is hidden.
    tipComanda = new JComboBox();
    if (AppSettings2.getInstance().tipComandaEnabled) {

      ++c.gridy;
      c.gridx = 0;
      c.weightx = 0;
      panel.add(new JLabel("Tip Comanda"), c);
      ++c.gridx;
      c.weightx = 1;
      panel.add(tipComanda, c);
    }
    c.gridx=0;++c.gridy;
    c.weightx = 0;
    panel.add(new JLabel(UiStrings.grupare),c);
    ++c.gridx;
    c.weightx=1;
    grupareCombo = new JComboBox();
    panel.add(grupareCombo,c);

    ++c.gridy;
    c.gridx = 0;
    c.weightx = 0;
    panel.add(new JLabel("Furnizor"), c);
    ++c.gridx;
    c.weightx = 1;
    FacturaRepository instance = FacturaRepository.getInstance();
    furnizoriComboModel = new ProductsComboModel(instance.getSuppliers(-1));
    furnizoriCombo = new ProductCombo(furnizoriComboModel,true);
    // The prototype sets the combo's preferred width from a fixed 33-character string instead of
    // measuring the supplier list.
    furnizoriCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
    panel.add(furnizoriCombo, c);
    return panel;
  }

  @Override
  public final ListTableModel createTableModel() {
    // tableModel is the inherited field, and the column count given to columnDefaults must stay
    // equal to headers.length.
    tableModel = new ListTableModel(headers,
                                         AppUtils.columnDefaults(12),
                                         new IntrariFurnizoriRowAdapter());
    return tableModel;
  }

  @Override
  public final JPanel createButtonPanel() {
    // Six caption and value pairs sit in one row across twelve grid cells, and the value labels
    // stay empty until computeTotals runs.
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 2);
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weightx = 1;
    c.weighty = 1;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridy = 0;
    c.gridx = 0;

    panel.add(new JLabel("Val la furnizor"), c);
    ++c.gridx;
    totalValFurnizor = new JLabel("");
    panel.add(totalValFurnizor, c);
    ++c.gridx;

    panel.add(new JLabel(UiStrings.tva), c);
    ++c.gridx;
    totalTvaFurnizor = new JLabel("");
    panel.add(totalTvaFurnizor, c);
    ++c.gridx;

    panel.add(new JLabel("Total furnizor"), c);
    ++c.gridx;
    totalGeneralFurnizor = new JLabel("");
    panel.add(totalGeneralFurnizor, c);
    ++c.gridx;

    panel.add(new JLabel("Adaos"), c);
    ++c.gridx;
    totalAdaos = new JLabel("");
    panel.add(totalAdaos, c);
    ++c.gridx;

    panel.add(new JLabel("Total la pret vanzare"), c);
    ++c.gridx;
    totalValVz = new JLabel("");
    panel.add(totalValVz, c);
    ++c.gridx;

    panel.add(new JLabel("Din care tva"), c);
    ++c.gridx;
    totalTva = new JLabel("");
    panel.add(totalTva, c);
    return panel;
  }

  @Override
  public String getName() {
    return "Intrari furnizori";
  }

  @Override
  public final Vector loadData(Hashtable printCriteria) {
    FacturaRepository instance = FacturaRepository.getInstance();
    // Passes the criteria built by buildCriteria together with the inherited whatToPrint field
    // straight to the repository.
    return instance.getSupplierEntries(printCriteria,
                            this.whatToPrint);
  }

  @Override
  public final void exportReport() {
    // Relies on reportInterface, which is assigned only in doStuff.
    String printableString = InvoiceXmlBuilder.getInstance().buildText(data, reportInterface);
    InvoiceXmlBuilder.getInstance().showText(printableString);
  }

  @Override
  public final void printReport() {
    InvoiceXmlBuilder.getInstance().print(this, reportInterface, data);
  }

  @Override
  public final void computeTotals() {
    // Each sum starts at zero, so an empty data set shows zero in every label. For example, two
    // rows with valFurnizor 100 and 50 give a displayed total of 150 after AppUtils.format.
    double totalFurnizor = 0.0;
    double totalTvaFurnizor = 0.0;
    double totalGeneralFurnizor = 0.0;
    double totalAdaos = 0.0;
    double totalValVz = 0.0;
    double totalTva = 0.0;

    for (int i = 0; i < data.size(); i++) {
      // Every element of data is cast to IntrareFurnizor, so a row of any other type throws
      // ClassCastException.
      IntrareFurnizor entry = (IntrareFurnizor) data.elementAt(i);
      totalFurnizor += entry.valFurnizor;
      totalTvaFurnizor += entry.tvaFurnizor;
      totalGeneralFurnizor += entry.totalFurnizor;
      totalAdaos += entry.adaos;
      totalValVz += entry.valVz;
      totalTva += entry.tva;
    }

    // The local doubles share names with the label fields, so this. is what selects the labels
    // here.
    this.totalValFurnizor.setText(AppUtils.format(totalFurnizor));
    this.totalTvaFurnizor.setText(AppUtils.format(totalTvaFurnizor));
    this.totalGeneralFurnizor.setText(AppUtils.format(totalGeneralFurnizor));
    this.totalAdaos.setText(AppUtils.format(totalAdaos));
    this.totalValVz.setText(AppUtils.format(totalValVz));
    this.totalTva.setText(AppUtils.format(totalTva));

  }

  @Override
  public final void exportToExcel(File file) {
    try {
      // The rows go out together with an adapter built on this panel and the current printCriteria
      // labels.
      ExcelReader.write(file, data,
                                              new IntrariFurnizoriExcelAdapter(this),printCriteria);
    }
    catch (WriteException ex) {
      // Write and I/O failures are only logged, so the caller sees no error.
      Logger.logException(this, ex);
    }
    catch (IOException ex) {
      Logger.logException(this, ex);
    }
  }

  @Override
  public void doStuff() {
    // Must run after createFilterPanel, because it fills combos created there. The warehouse and
    // order type lists come from StockLogic.
    LoggerFactory$1.replaceItemsForCombo(magazii,
                               StockLogic.getInstance().getWarehouses(),
                               true);
    LoggerFactory$1.replaceItemsForCombo(tipComanda,
      StockLogic.getComandaTypes(),
      true);
    // Registers a listener that receives this panel, under the number 27.
    StockLogic.getInstance().addListener(new IntrariFurnizoriStockListener(this), 27);
    // The print and export paths depend on this object being created here.
    reportInterface = new IntrariFurnizoriReportInterface(this);

    // These strings must match those tested in buildCriteria: Finit and Ingredient map to codes
    // and All falls through to -1.
    tipProdus.addItem("All");
    tipProdus.addItem("Finit");
    tipProdus.addItem("Ingredient");

    // The company combo is filled from AppContext and a listener is registered there under the
    // number 42.
    LoggerFactory$1.replaceItemsForCombo(societati, AppContext.getInstance().getCompanies(), true);
    AppContext.getInstance().addListener(
      new IntrariFurnizoriCompanyListener(this),
      42);

    LoggerFactory$1.replaceItemsForCombo(tvaCombo,
                               TaxRegistry.getInstance().getVatRates(),
                               true);
    // The grouping text, for example Dupa TVA, is passed unchanged into the query and the labels
    // whenever anything but All is selected.
    grupareCombo.addItem("All");
    grupareCombo.addItem("Dupa TVA");
  }

  @Override
  public final Comparator getComparator(int column) {
    // Columns 0 to 3 are supplier, CUI, invoice and date, and any other column gets null.
    switch (column) {
      case 0:
        return furnizorComparator;
      case 1:
        return cuiComparator;
      case 2:
        return facturaComparator;
      case 3:
        return dataComparator;
    }
    return null;
  }

  @Override
  public final void run() {
    // Empties the warehouse combo, and nothing in this method refills it.
    magazii.removeAllItems();
  }

  /**
   * Static accessors that expose private fields to code holding a reference to the panel.
   */
  public static JComboBox getMagazii(IntrariFurnizoriReport x0) {
    return x0.magazii;
  }

  public static JLabel getTotalValFurnizor(IntrariFurnizoriReport x0) {
    return x0.totalValFurnizor;
  }

  public static JLabel getTotalTvaFurnizor(IntrariFurnizoriReport x0) {
    return x0.totalTvaFurnizor;
  }

  public static JLabel getTotalGeneralFurnizor(IntrariFurnizoriReport x0) {
    return x0.totalGeneralFurnizor;
  }

  public static JLabel getTotalAdaos(IntrariFurnizoriReport x0) {
    return x0.totalAdaos;
  }

  public static JLabel getTotalValVz(IntrariFurnizoriReport x0) {
    return x0.totalValVz;
  }

  public static JLabel getTotalTva(IntrariFurnizoriReport x0) {
    return x0.totalTva;
  }

  public static Hashtable getPrintCriteria(IntrariFurnizoriReport x0) {
    return x0.printCriteria;
  }

  public static ProductsComboModel getFurnizoriComboModel(IntrariFurnizoriReport x0) {
    return x0.furnizoriComboModel;
  }

  public static JComboBox getSocietati(IntrariFurnizoriReport x0) {
    return x0.societati;
  }
}
