/*
 * Shows invoices received through an external invoicing API as a read-only table report. loadData
 * fills an API URL template with the configured key, fetches it over HTTP and parses the JSON
 * reply with Gson into the row list. createTableModel installs a row adapter that also serves as
 * the report interface, and print and export both need that interface. buildCriteria returns the
 * raw date range and keeps readable copies of it in printCriteria. doStuff attaches a mouse
 * listener to the table and passes it this panel.
 */
package ro.ixsanix.contabilitate.gui;

import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.andreinc.aleph.AlephFormatter;
import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Formatters;

import unnamed.DateRangeKeys;
import unnamed.Callback;
import unnamed.AppUtils;
import unnamed.ReportInterface;
import unnamed.UiStrings;
import unnamed.ListTableModel;
import unnamed.ReportTable;
import unnamed.ProductsComboModel;
import unnamed.ProductCombo;
import unnamed.HttpClient;
import unnamed.FacturaRepository;
import unnamed.ReceivedInvoiceListType;
import unnamed.IncomingInvoiceRowAdapter;
import unnamed.IncomingInvoiceTableMouseListener;
import unnamed.InvoiceXmlBuilder;

public class IncomingInvoiceReport extends AbstractReportPanel implements Callback {
  private ReportInterface reportInterface;
  /**
   * Holds readable labels of the chosen range, keyed by UiStrings.start and UiStrings.stop, while
   * the Date objects themselves go only into the table that buildCriteria returns.
   */
  private Hashtable printCriteria = new Hashtable();
  private ProductCombo furnizoriCombo;
  private ProductsComboModel furnizoriComboModel;
  private ListTableModel tableModel;

  /**
   * Seven headers, matching the AppUtils.columnDefaults(7) call in createTableModel.
   */
  private static String[] columnNames = {UiStrings.data, "CUI Emitent",
                                         "Emitent", UiStrings.factura, UiStrings.total,
                                         "Nr repere", "Procesata"};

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
    return hashtable;
  }

  @Override
  public final void printReport() {
    // Uses the rows held in the inherited data field and the reportInterface that only
    // createTableModel assigns.
    InvoiceXmlBuilder.getInstance().print(this, reportInterface, data);
  }


  @Override
  public final void exportReport() {
    // Builds a text rendering of the same rows and interface used for printing, then hands that
    // text to showText.
    String printableString = InvoiceXmlBuilder.getInstance().buildText(data, reportInterface);
    InvoiceXmlBuilder.getInstance().showText(printableString);
  }

  @Override
  public final Vector loadData(Hashtable printCriteria) {
    FacturaRepository invoiceRepo = FacturaRepository.getInstance();
    String importApiURI = invoiceRepo.eFacturaConfiguration.getListReceivedAvailableInvoicesURL();
    // The template's apikey and what placeholders are filled here, with what fixed to all, so the
    // request carries no date range.
    AlephFormatter formatter = AlephFormatter.str(importApiURI)
      .arg("apikey", invoiceRepo.eFacturaConfiguration.getApiKey())
      .arg("what", "all");
    String response = HttpClient.get(formatter.fmt());
    // The generic Type from ReceivedInvoiceListType tells Gson which element type to build, and
    // the result is copied into a Vector because loadData must return one.
    List v1 = (List) AppUtils.gson.fromJson(response, new ReceivedInvoiceListType().getType());
    return new Vector<>(v1);
  }


  @Override
  public final void exportToExcel(File file) {
  }

  @Override
  public String getName() {
    return "Importa Facturi primite";
  }

  @Override
  public final ListTableModel createTableModel() {
    IncomingInvoiceRowAdapter rows = new IncomingInvoiceRowAdapter();
    // The same adapter object formats table rows and serves as the report interface for print and
    // export.
    reportInterface = rows;
    tableModel = new ListTableModel(columnNames, AppUtils.columnDefaults(7), rows);
    return tableModel;
  }

  @Override
  public final JPanel createButtonPanel() {
    return new JPanel();
  }

  @Override
  public final JPanel createFilterPanel() {
    // In the MigLayout column constraints, the label column keeps its natural width and the second
    // column fills the rest.
    JPanel pan = new JPanel(new MigLayout("","[][fill]",""));

    pan.add(new JLabel("Furnizor"));
    FacturaRepository instance = FacturaRepository.getInstance();

    furnizoriComboModel = new ProductsComboModel(instance.getSuppliers(-1));
    furnizoriCombo = new ProductCombo(furnizoriComboModel,true);
    // The prototype fixes the combo's preferred width to that of a 33-character string instead of
    // measuring every supplier entry.
    furnizoriCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
    pan.add(furnizoriCombo, "wrap, grow");

    return pan;
  }

  @Override
  public final void computeTotals() {
  }

  @Override
  public void doStuff() {
    // The listener gets this panel, and the static accessors below expose the table model and
    // table to any code holding such a reference.
    table.addMouseListener(new IncomingInvoiceTableMouseListener(this));
  }

  @Override
  public final Comparator getComparator(int column) {
    return null;
  }

  @Override
  public final void run() {
  }

  /**
   * Static accessor that returns the panel's private table model.
   */
  public static ListTableModel getTableModel(IncomingInvoiceReport x0) {
    return x0.tableModel;
  }

  public static ReportTable getTable(IncomingInvoiceReport x0) {
    return x0.table;
  }
}
