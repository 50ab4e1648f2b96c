/*
 * Swing screen that lists currencies with name, active flag and rate, under a form for adding a
 * currency and a delete button. The add and delete listeners receive the panel and reach the table
 * and model through the static getters. reload refills the model from the DAO, and the constructor
 * calls it once so the table is filled when the screen opens.
 */
package ro.ixsanix.utils.valute;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import unnamed.AddValuteListener;
import unnamed.DeleteValuteListener;
import unnamed.ListTableModel;
import unnamed.ValuteDao;
import unnamed.ValuteTableModel;

public class ValutePanel extends JPanel {
    private ListTableModel tableModel = new ListTableModel(new String[] {"Denumire", "Activa", "Curs"},
            new Class[] {String.class, Boolean.class, String.class}, new ValuteTableModel());
    /**
     * Field initialisers run in textual order, so the model already exists when this table wraps
     * it.
     */
    private JTable table = new JTable(tableModel);

    public ValutePanel() {
        super(new BorderLayout());
        JTextField nameField = new JTextField(15);
        JCheckBox activeBox = new JCheckBox("Activa");
        JTextField rateField = new JTextField(8);
        JButton add = new JButton("Adauga");
        add.addActionListener(new AddValuteListener(this, nameField, activeBox, rateField));
        JButton delete = new JButton("Sterge");
        delete.addActionListener(new DeleteValuteListener(this));
        JPanel form = new JPanel();
        form.add(new JLabel("Denumire"));
        form.add(nameField);
        form.add(activeBox);
        form.add(new JLabel("Curs"));
        form.add(rateField);
        form.add(add);
        form.add(delete);
        add(form, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        reload();
    }

    /**
     * Being final, the call from the constructor can never run a subclass override.
     */
    public final void reload() {
        tableModel.setRows(ValuteDao.getInstance().findAll());
    }

    public static JTable getTable(ValutePanel panel) {
        return panel.table;
    }

    public static ListTableModel getTableModel(ValutePanel panel) {
        return panel.tableModel;
    }
}
