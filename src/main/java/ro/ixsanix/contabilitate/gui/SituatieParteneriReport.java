/*
 * Builds a Swing report panel that totals invoice and payment summary rows, filtered by the
 * partner groups chosen in a combo box. createFilterPanel creates the combo. buildCriteria turns
 * its groups into comma-joined codes for the query and comma-joined names for the Excel header.
 * loadData hands those criteria to FacturaRepository. computeTotals sums the loaded rows into the
 * labels made by createButtonPanel. Printing and text export go through the reportInterface that
 * doStuff creates, and Excel export goes through ExcelReader with printCriteria.
 */
package ro.ixsanix.contabilitate.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.ExcelReader;
import unnamed.FacturaRepository;
import unnamed.GroupCombo;
import unnamed.Group;
import unnamed.InvoiceXmlBuilder;
import unnamed.ListTableModel;
import unnamed.ReportHandler;
import unnamed.ReportInterface;
import unnamed.ReportRowSource;
import unnamed.ReportSummary;
import unnamed.RowRenderer;
import unnamed.SummaryRow;
import unnamed.UiStrings;

public class SituatieParteneriReport extends AbstractReportPanel {

    /**
     * Set only by doStuff; printReport and exportReport dereference it, so doStuff must run before
     * either of them.
     */
    private ReportInterface reportInterface;
    /**
     * Kept across calls and filled by buildCriteria with the group names and the report timestamp,
     * then passed to the Excel export as its criteria; each build overwrites the same keys.
     */
    private Hashtable printCriteria = new Hashtable();
    /**
     * Value labels created empty by createButtonPanel and filled by computeTotals, which therefore
     * needs the button panel built first.
     */
    private JLabel totalFacturiEmise, totalFacturiPrimite, balataFacturi, deIncasat, dePlata, balantaPlati;

    /**
     * Column order of the table model; createTableModel derives the column count and the column
     * defaults from this array's length.
     */
    public static final String columnLabels[] = {
        UiStrings.partener,
        UiStrings.facturiEmise,
        UiStrings.facturiPrimite,
        UiStrings.balantaObligatii,
        UiStrings.deIncasat,
        UiStrings.dePlata,
        UiStrings.balantaMonetar};
    /**
     * Created by createFilterPanel; buildCriteria reads its items, so the filter panel must exist
     * before criteria are built.
     */
    private GroupCombo grupuriCombo;

    @Override
    public final Hashtable buildCriteria(Date fromDate, Date toDate) {
        Hashtable params = new Hashtable();
        String groupsName = "", groupsCode = "";
        Vector groups = grupuriCombo.getItems();
        for (int i = 0; i < groups.size(); i++) {
            Group group = (Group) groups.elementAt(i);
            groupsName += group.name;
            groupsCode += group.code;
            if (i < groups.size() - 1) {
                groupsName += ",";
                groupsCode += ",";
            }
        }
        params.put("Grupuri", groupsCode);
        printCriteria.put("Grupuri", groupsName);
        // Stamps the moment the criteria were built, not the time of any later export.
        printCriteria.put(UiStrings.dataRaportarii, Formatters.DATE_AND_TIME_FORMAT.format(new Date()));
        return params;
    }

    @Override
    public final void printReport() {
        InvoiceXmlBuilder.getInstance().print(this, reportInterface, data);
    }

    @Override
    public final void exportReport() {
        String output = InvoiceXmlBuilder.getInstance().buildText(data, reportInterface);
        InvoiceXmlBuilder.getInstance().showText(output);
    }

    @Override
    public final Vector loadData(Hashtable rawRow) {
        // The repository must be loaded before filtering; filterRows applies the criteria from
        // buildCriteria together with the inherited whatToPrint setting.
        FacturaRepository.ensureLoaded();
        Vector result = FacturaRepository.filterRows(rawRow, whatToPrint);
        return result;
    }

    @Override
    public final void exportToExcel(File file) {
        try {
            // Write and I/O failures are only logged, so the caller gets no signal that the file
            // was not produced.
            ExcelReader.write(file, data, new ReportRowSource(this), printCriteria);
        } catch (WriteException ex) {
            Logger.logException(this, ex);
        } catch (IOException ex) {
            Logger.logException(this, ex);
        }
    }

    @Override
    public String getName() {
        return UiStrings.situatieParteneri;
    }

    @Override
    public final ListTableModel createTableModel() {
        tableModel = new ListTableModel(columnLabels, AppUtils.columnDefaults(columnLabels.length), new RowRenderer());
        return tableModel;
    }

    @Override
    public final JPanel createButtonPanel() {
        // Lays out one row of caption and value pairs, advancing gridx for each cell, in the same
        // order as columnLabels after the partner column.
        JPanel totals = new JPanel(new GridBagLayout());
        GridBagConstraints s = new GridBagConstraints();
        s.insets = new Insets(2, 2, 2, 2);
        s.gridheight = 1;
        s.gridwidth = 1;
        s.weightx = 1.0;
        s.weighty = 1.0;
        s.anchor = GridBagConstraints.CENTER;
        s.fill = GridBagConstraints.HORIZONTAL;
        s.gridx = 0;
        s.gridy = 0;
        totals.add(new JLabel(UiStrings.facturiEmise), s);
        ++s.gridx;
        totalFacturiEmise = new JLabel("");
        totals.add(totalFacturiEmise, s);
        ++s.gridx;
        totals.add(new JLabel(UiStrings.facturiPrimite), s);
        ++s.gridx;
        totalFacturiPrimite = new JLabel("");
        totals.add(totalFacturiPrimite, s);
        ++s.gridx;
        totals.add(new JLabel(UiStrings.balantaObligatii), s);
        ++s.gridx;
        balataFacturi = new JLabel("");
        totals.add(balataFacturi, s);
        ++s.gridx;
        totals.add(new JLabel(UiStrings.deIncasat), s);
        ++s.gridx;
        deIncasat = new JLabel("");
        totals.add(deIncasat, s);
        ++s.gridx;
        totals.add(new JLabel(UiStrings.dePlata), s);
        ++s.gridx;
        dePlata = new JLabel("");
        totals.add(dePlata, s);
        ++s.gridx;
        totals.add(new JLabel(UiStrings.balantaMonetar), s);
        ++s.gridx;
        balantaPlati = new JLabel("");
        totals.add(balantaPlati, s);
        return totals;
    }

    @Override
    public final JPanel createFilterPanel() {
        JPanel filter = new JPanel(new GridBagLayout());
        GridBagConstraints s = new GridBagConstraints();
        AppContext appCtx;
        Vector groups;
        s.insets = new Insets(2, 2, 2, 2);
        s.gridheight = 1;
        s.gridwidth = 1;
        s.weightx = 1.0;
        s.weighty = 1.0;
        s.anchor = GridBagConstraints.WEST;
        s.fill = GridBagConstraints.HORIZONTAL;
        s.gridy = 0;
        s.gridx = 0;
        filter.add(new JLabel(UiStrings.grup), s);
        ++s.gridx;
        appCtx = AppContext.getInstance();
        groups = appCtx.getGroups();
        grupuriCombo = new GroupCombo(groups, 10);
        grupuriCombo.setItems(groups, false);
        filter.add(grupuriCombo, s);
        return filter;
    }

    @Override
    public final void computeTotals() {
        double sumaFacturiEmise = 0, sumaFacturiPrimite = 0, sumaIncasari = 0, sumaPlati = 0;
        // Each element of data must be a SummaryRow, or the cast below fails.
        for (int i = 0; i < data.size(); i++) {
            SummaryRow row = (SummaryRow) data.elementAt(i);
            sumaFacturiEmise += row.facturiEmise;
            sumaFacturiPrimite += row.facturiPrimite;
            sumaIncasari += row.deIncasat;
            sumaPlati += row.dePlata;
        }
        // The balances are issued minus received and receivable minus payable: 100 issued, 40
        // received, 30 receivable and 50 payable show 60 and -20.
        double balabtaFacturi = sumaFacturiEmise - sumaFacturiPrimite;
        double balantaPlati = sumaIncasari - sumaPlati;
        totalFacturiEmise.setText(AppUtils.format(sumaFacturiEmise));
        totalFacturiPrimite.setText(AppUtils.format(sumaFacturiPrimite));
        deIncasat.setText(AppUtils.format(sumaIncasari));
        dePlata.setText(AppUtils.format(sumaPlati));
        this.balataFacturi.setText(AppUtils.format(balabtaFacturi));
        this.balantaPlati.setText(AppUtils.format(balantaPlati));
    }

    @Override
    public void doStuff() {
        reportInterface = new ReportHandler(this);
    }

    @Override
    public final Comparator getComparator(int index) {
        return null;
    }

    @Override
    public final ReportSummary createReportSummary() {
        return null;
    }
}
