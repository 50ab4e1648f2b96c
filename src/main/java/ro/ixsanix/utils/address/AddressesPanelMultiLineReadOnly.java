/*
 * Shows a client's addresses in a one-column table, with a button for adding a new one. Entries
 * loaded for the client and entries added afterwards are kept in two vectors. rebuildVisible
 * copies the non-deleted ones from both into allVisible, the vector that loadItems returns for the
 * table, and then refreshes the table. findMatching searches the two source vectors directly.
 */
package ro.ixsanix.utils.address;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AddAddressListener;
import unnamed.AddressEntry;
import unnamed.AddressFilter;
import unnamed.AddressPopupListener;
import unnamed.AddressRowMapper;
import unnamed.TrackedAddressEntry;
import unnamed.ExportLogSource;
import unnamed.ListTableModel;

public class AddressesPanelMultiLineReadOnly extends AbstractListPanel {

    /**
     * loadForClient replaces this vector and the added one rather than clearing them, so code
     * still holding an old reference keeps the previous entries.
     */
    Vector<TrackedAddressEntry> fromDB = new Vector<>();
    public Vector<TrackedAddressEntry> added = new Vector<>();
    /**
     * rebuildVisible clears and refills this same instance rather than replacing it, so a
     * reference returned earlier by loadItems sees the new content.
     */
    public Vector<TrackedAddressEntry> allVisible = new Vector<>();

    @Override
    public void doStuff() {
        setBorder(new TitledBorder("Adrese"));
        initComponents();
        this.table.addMouseListener(new AddressPopupListener(this, this));
    }

    /**
     * Database entries come before added ones, each group in its own order, and entries flagged
     * deleted are left out. For example, three loaded entries with one deleted plus one added
     * entry give three visible rows.
     */
    public final void rebuildVisible() {
        this.allVisible.clear();
        for (TrackedAddressEntry clientAddress : this.fromDB) {
            if (!clientAddress.deleted) {
                this.allVisible.add(clientAddress);
            }
        }
        for (TrackedAddressEntry clientAddress : this.added) {
            if (!clientAddress.deleted) {
                this.allVisible.add(clientAddress);
            }
        }
        refreshTable();
    }

    @Override
    public final ListTableModel createTableModel() {
        this.tm = new ListTableModel(new String[]{"Adrese - dublu click pentru modificare"}, new Class[]{String.class}, new AddressRowMapper());
        return this.tm;
    }

    @Override
    public final JPanel createButtonPanel() {
        JPanel myPanel = new JPanel(new MigLayout("", "grow"));
        JButton addemail = new JButton("Adresa noua");
        addemail.addActionListener(new AddAddressListener(this));
        myPanel.add(addemail, "grow,wrap");
        return myPanel;
    }

    @Override
    public final Vector loadItems() {
        return this.allVisible;
    }

    /**
     * A null client leaves both vectors empty, so the table shows no rows; in every case entries
     * added for a previous client are dropped.
     */
    public final void loadForClient(Client client) {
        this.fromDB = new Vector<>();
        this.added = new Vector<>();
        if (client != null) {
            this.fromDB = ExportLogSource.loadAddresses(client);
        }
        rebuildVisible();
    }

    /**
     * Unlike rebuildVisible, this does not skip deleted entries; matches from fromDB come first,
     * then matches from added.
     */
    public final List<AddressEntry> findMatching(AddressFilter filter) {
        List<AddressEntry> result = new ArrayList<>();
        collectMatching(filter, this.fromDB, result);
        collectMatching(filter, this.added, result);
        return result;
    }

    private static void collectMatching(AddressFilter filter, List<TrackedAddressEntry> source, List<AddressEntry> result) {
        for (TrackedAddressEntry clientAddress : source) {
            if (filter.matches(clientAddress)) {
                result.add(clientAddress);
            }
        }
    }

    public static void refresh(AddressesPanelMultiLineReadOnly panel) {
        panel.rebuildVisible();
    }

    public static JTable getTable(AddressesPanelMultiLineReadOnly panel) {
        return panel.table;
    }
}
