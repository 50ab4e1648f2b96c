/*
 * Lists the servers configured in the multiServers setting and shows one table row per server,
 * then pings each server in the background. loadItems splits the setting on ';' into entries and
 * each entry on '=' into name, IP and port, making a MultiServerBean for each valid entry. doStuff
 * builds the components, adds a row mouse listener and starts one ping task per row. Each task
 * holds a callback bound to its row index, so a result can be written back to that row through
 * updateRow. The static helpers give outside classes access to the table, the model and the
 * per-row ping.
 */
package ro.ixsanix.restaurant.gui.admin.multiserver;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.MultiServerSync;
import unnamed.RefreshListener;
import unnamed.MultiServerTableModel;
import unnamed.ServerPingCallback;
import unnamed.Callback;
import unnamed.AppUtils;
import unnamed.ListTableModel;
import unnamed.StringUtils;
import unnamed.ServerSettings;

public class MultiServerPanel
        extends AbstractListPanel implements Callback {
    /**
     * Six headers; the count must match the AppUtils.columnDefaults(6) call in createTableModel.
     */
    private static String[] getColumnNames() {
        return new String[]
                {unnamed.UiStrings.denumire + ": IP:port",
                        "Val tura curenta", "Val totala", "Ultima inchidere",
                        "Note deschise: numar/valoare", "Nr linii actiuni"};
    }

    @Override
    public final Vector loadItems() {
        MultiServerSync s_ = MultiServerSync.getInstance();
        // Entries are separated by ';', for example "A=host=8080;B=other=9000" gives two entries.
        Vector v_ = StringUtils.split(ServerSettings.getInstance().multiServers, ';');
        Vector results_ = new Vector();

        // check for valid format
        java.util.Iterator i_ = v_.iterator();
        String name_, ip_;
        int port_;

        MultiServerBean server_;
        Vector s3_;
        String s2_;

        while (i_.hasNext()) {
            s2_ = (String) i_.next();
            s3_ = unnamed.StringUtils.split(s2_, '=');

            // Only entries with exactly three parts become rows, so "A=host" or "A=b=c=d" is
            // skipped. A port that is not numeric makes parseInt throw, which ends the whole load.
            if (s3_.size() == 3) {
                name_ = (String) s3_.get(0);
                ip_ = (String) s3_.get(1);
                port_ = Integer.parseInt((String) s3_.get(2));

                server_ = new MultiServerBean();
                server_.setName(name_);
                server_.setIp(ip_);
                server_.setPort(port_);
                results_.add(server_);
            }
        }

        return results_;
    }

    @Override
    public final JPanel createButtonPanel() {
        JPanel p_ = new JPanel(new GridBagLayout());
        GridBagConstraints gc_ = new GridBagConstraints();

        gc_.anchor = GridBagConstraints.CENTER;
        gc_.fill = GridBagConstraints.NONE;
        gc_.weightx = 1;
        gc_.gridheight = 1;
        gc_.gridwidth = 1;
        gc_.insets = new Insets(2, 0, 2, 0);

        gc_.gridx = 0;
        gc_.gridy = 0;

        JButton refresh_ = new JButton("Refresh");
        // RefreshListener is given this panel, so a click acts on this panel's list.
        refresh_.addActionListener(new RefreshListener(this));
        p_.add(refresh_, gc_);

        p_.setBorder(new TitledBorder(unnamed.UiStrings.actiuni));
        return p_;
    }

    @Override
    public final ListTableModel createTableModel() {
        ListTableModel m_ =
                new unnamed.ListTableModel(
                        getColumnNames(),
                        AppUtils.columnDefaults(6),
                        new MultiServerTableModel());

        return m_;
    }

    private void pingServer(int _index, MultiServerBean _server) {
        // The callback keeps the row index, so the ping result goes back to the row the server
        // came from.
        ServerPingCallback callback_ = new unnamed.ServerPingCallback(this, _index);
        MultiServerSync gw_ = unnamed.MultiServerSync.getInstance();
        unnamed.ServerPingTask t_ = new unnamed.ServerPingTask(gw_, _server, callback_);
        // Each ping runs as its own started task, so this method returns without waiting for the
        // server.
        t_.start();
    }

    private void pingAllRows() {
        // Reads tm.data, so it only pings rows once the model has been loaded; an empty list
        // starts no tasks.
        for (int i = 0; i < tm.data.size(); i++) {
            pingServer(i, (MultiServerBean) tm.data.get(i));
        }
    }

    @Override
    public void doStuff() {
        // Must run first, because table and tm are used on the next lines.
        initComponents();
        table.addMouseListener(new unnamed.MultiServerRowListener(this));

        pingAllRows();
    }

    @Override
    public final void run() {
    }

    // stores the bean at the given row and refreshes that row
    public static void updateRow(MultiServerPanel panel, int index, MultiServerBean server) {
        // Replaces the bean at that index, then signals a change for that single row so only it is
        // redrawn.
        panel.tm.set(index, server);
        panel.tm.fireTableRowsUpdated(index, index);
    }

    public static void pingServerFor(MultiServerPanel panel, int index, MultiServerBean server) {
        panel.pingServer(index, server);
    }

    public static ListTableModel getTableModel(MultiServerPanel panel) {
        return panel.tm;
    }

    public static javax.swing.JTable getTable(MultiServerPanel panel) {
        return panel.table;
    }
}
