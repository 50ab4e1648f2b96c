/*
 * Builds the supply-order form for one product and an optional warehouse. With MigLayout it lays
 * out a day-count field, a reference period selector, read-only stock and consumption fields and
 * an editable order quantity, and it wires the calculate, add and cancel buttons. At the end it
 * clicks calculate, so the figures are filled as soon as the panel exists. The package-private
 * fields are shared with the button actions, which each receive this panel.
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public final class SupplyOrderPanel extends JPanel
{    
    /**
     * Readable filter values kept for printing; CalculateSupplyAction adds or removes entries on
     * each run.
     */
    Hashtable printCriteria = new Hashtable();
    JDialog dialog;
    int produsDeComandat;
    /**
     * Null means no warehouse, and the calculation then sends -1 as the warehouse id.
     */
    Warehouse magazie;
    ReportSummary dateSelector;
    private JTextField nrZileAprovizionare;
    JTextField existentMagazie;
    JTextField existentTotal;
    JTextField consumReferinta;
    private JTextField dejaComandat;
    private JTextField medieComanda;
    private JTextField recomandatMinim;
    private JTextField recomandatMaxim;
    /**
     * Unlike the other result fields, this one stays editable for the quantity to order.
     */
    JTextField comandaAcum;    

    public SupplyOrderPanel(int produsDeComandat, Warehouse magazie)
    {
        this.produsDeComandat = produsDeComandat;
        this.magazie = magazie;
        setLayout(new MigLayout(""));
        add(new JLabel(AppUtils.translate(UiStrings.nrZileAprovizionare)));
        nrZileAprovizionare = new JTextField(5);
        add(nrZileAprovizionare);
        add(new JLabel(AppUtils.translate(UiStrings.aprovizionareReferintaLabel)));
        dateSelector = new ReportSummary();
        // The reference period runs from seven days before the first of the current month to the
        // start of yesterday; the from date is the variable named stop and the to date the one
        // named start.
        Date start = DateUtils.truncateToDay(DateUtils.addDays(new Date(), -1));
        Date stop = DateUtils.addDays(DateUtils.startOfMonth(new Date()), -7);
        dateSelector._periodRadioButton.doClick();
        dateSelector.setFromDate(stop);
        dateSelector.setToDate(start);
        add(dateSelector, "wrap");
        JButton calculeaza = new JButton(AppUtils.translate(UiStrings.calculeaza));
        calculeaza.addActionListener(new CalculateSupplyAction(this));
        add(calculeaza, "wrap");
        add(new JLabel(AppUtils.translate(UiStrings.stocActualMagazie)));
        existentMagazie = new JTextField(5);
        existentMagazie.setEditable(false);
        add(existentMagazie);
        add(new JLabel(AppUtils.translate(UiStrings.stocActualTotal)));
        existentTotal = new JTextField(5);
        existentTotal.setEditable(false);
        add(existentTotal, "wrap");
        add(new JLabel(AppUtils.translate(UiStrings.aprovizionareConsumReferinta)));
        consumReferinta = new JTextField(5);
        consumReferinta.setEditable(false);
        add(consumReferinta);
        add(new JLabel(AppUtils.translate(UiStrings.aprovizionareDejaComandat)));
        dejaComandat = new JTextField(5);
        dejaComandat.setEditable(false);
        add(dejaComandat, "wrap");
        add(new JLabel(AppUtils.translate(UiStrings.aprovizionareMedieComanda)));
        medieComanda = new JTextField(5);
        medieComanda.setEditable(false);
        add(medieComanda);
        add(new JLabel(AppUtils.translate(UiStrings.aprovizionareRecomandatMinim)));
        recomandatMinim = new JTextField(5);
        recomandatMinim.setEditable(false);
        add(recomandatMinim, "wrap");
        add(new JLabel(AppUtils.translate(UiStrings.aprovizionareRecomandatMaxim)));
        recomandatMaxim = new JTextField(5);
        recomandatMaxim.setEditable(false);
        add(recomandatMaxim);
        add(new JLabel(AppUtils.translate(UiStrings.aprovizionareComandaAcum)));
        comandaAcum = new JTextField(5);
        add(comandaAcum, "wrap");
        JButton add = new JButton(AppUtils.translate(UiStrings.adauga));
        add.addActionListener(new AddSupplyOrderAction(this));
        add(add);
        JButton cancel = new JButton(AppUtils.translate(UiStrings.renunta));
        cancel.addActionListener(new CancelSupplyOrderAction(this));
        add(cancel, "wrap");
        // This click comes last because the calculation reads dateSelector, magazie and the result
        // fields, all of which must already exist.
        calculeaza.doClick();
    }
}
