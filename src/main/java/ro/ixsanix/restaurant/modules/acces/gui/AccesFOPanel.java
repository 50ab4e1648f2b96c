package ro.ixsanix.restaurant.modules.acces.gui;

import java.awt.BorderLayout;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import ro.ixsanix.acces.soyal.rules.InReader;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AccesFactory;
import unnamed.ContractManager;
import unnamed.TransactionManager;

/**
 * Front-office access panel. It shows the latest access events and, when no hardware reader is
 * used, checks card codes typed by the operator.
 */
public class AccesFOPanel extends JPanel {

    public static boolean useHardwareReader;
    public static Vector accessLocations = new Vector();

    private JComboBox location = new JComboBox(accessLocations);
    private JTextField card = new JTextField(20);
    private JLabel result = new JLabel(" ");
    private DefaultListModel events = new DefaultListModel();

    public AccesFOPanel() {
        super(new BorderLayout());
        JPanel top = new JPanel();
        top.add(new JLabel("Locatie"));
        top.add(location);
        // useHardwareReader is read only here, so changing it later does not add or remove the
        // card field of a panel already built.
        if (!useHardwareReader) {
            top.add(new JLabel("Card"));
            top.add(card);
            card.addActionListener(e -> check());
        }
        top.add(result);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(new JList(events)), BorderLayout.CENTER);
        // The Swing timer runs reload every 2 seconds on the event thread, so each refresh queries
        // the database on that thread.
        new Timer(2000, e -> reload()).start();
        reload();
    }

    private void check() {
        InReader reader = (InReader) AccesFactory.createInterface("InReader");
        Vector<String> types = new Vector<>();
        for (Object type : ContractManager.getInstance().getTypes()) {
            types.add(type.toString());
        }
        reader.setTipAbonamente(types);
        // A true response shows ACCES PERMIS and false shows ACCES INTERZIS. The field is cleared
        // afterwards so the next card can be typed.
        result.setText(reader.getResponse(card.getText().trim(), new Date()) ? "ACCES PERMIS" : "ACCES INTERZIS");
        card.setText("");
        reload();
    }

    private void reload() {
        TransactionManager tm = TransactionManager.getInstance();
        try (PreparedStatement ps = tm.getConnection().prepareStatement("select payload from acces_events where channel = 'ACCESS_CONTROL_CHANNEL' and valid_until > now() order by id desc limit 100");
             ResultSet rs = ps.executeQuery()) {
            events.clear();
            while (rs.next()) {
                String status = "", text = "";
                // The payload is a query string. For example, "s=4&t=Usa%20A" becomes "INTERZIS
                // Usa A". Any value of s other than 4 shows PERMIS, and keys other than s and t
                // are ignored.
                for (String pair : rs.getString(1).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv[0].equals("s")) {
                        status = "4".equals(kv[1]) ? "INTERZIS " : "PERMIS ";
                    } else if (kv[0].equals("t")) {
                        text = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                    }
                }
                events.addElement(status + text);
            }
            tm.commit();
        } catch (SQLException e) {
            Logger.logException(this, e);
        } finally {
            // The connection is released whether or not the query succeeded.
            tm.release();
        }
    }
}
