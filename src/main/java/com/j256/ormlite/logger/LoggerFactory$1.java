/*
 * Static helpers for Swing combo boxes, a date-range dialog, two queries against the settings
 * table, and byte frames that start with 0x7E. replaceItemsForCombo can put the ALL sentinel first
 * in a combo, and anythingButAllSelected tests for that sentinel. readMessage returns a raw frame,
 * getShortArray widens it to unsigned values, and getCardNumberOnline reads two numbers from such
 * an array. wrapData builds outgoing frames in the same layout, adding a destination byte and two
 * check bytes.
 */
package com.j256.ormlite.logger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public final class LoggerFactory$1 {
    /**
     * Sentinel entry placed first by replaceItemsForCombo; it is compared by equals, so any item
     * equal to "All" also counts as the sentinel.
     */
    public static final String ALL = "All";
    public static ro.ixsanix.restaurant.logic.RestLogic actionsImpl;

    /**
     * Returns null when the user cancels or either text fails to parse. Start defaults to the
     * first day of the current month and stop defaults to today, both as dd.MM.yyyy. The dialog
     * labels the stop date as exclusive, but no adjustment is made here.
     */
    public static unnamed.DateRange exportDateConta(java.awt.Component parent) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("dd.MM.yyyy");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        javax.swing.JTextField start = new javax.swing.JTextField(f.format(c.getTime()));
        javax.swing.JTextField stop = new javax.swing.JTextField(f.format(new java.util.Date()));
        Object[] fields = { "De la (inclusiv)", start, "Pana la (exclusiv)", stop };
        if (javax.swing.JOptionPane.showConfirmDialog(parent, fields, "Perioada export contabilitate", javax.swing.JOptionPane.OK_CANCEL_OPTION) != javax.swing.JOptionPane.OK_OPTION)
            return null;
        try {
            unnamed.DateRange range = new unnamed.DateRange();
            // SimpleDateFormat is lenient by default, so an out-of-range value such as 32.01 rolls
            // over into the next month instead of failing.
            range.startDate = f.parse(start.getText().trim());
            range.endDate = f.parse(stop.getText().trim());
            return range;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    public static boolean anythingButAllSelected(JComboBox combo) {
        Object selected = combo.getSelectedItem();
        // False for no selection and for the ALL sentinel, and true for any real item.
        return selected != null && !ALL.equals(selected);
    }

    public static void replaceItemsForCombo(JComboBox combo, Collection items, boolean withAll) {
        // A fresh model replaces every previous item rather than appending to them.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        if (withAll) {
            model.addElement(ALL);
        }
        for (Object item : items) {
            model.addElement(item);
        }
        combo.setModel(model);
    }

    /**
     * Defaults to putting the ALL sentinel first.
     */
    public static void replaceItemsForCombo(JComboBox combo, Collection items) {
        replaceItemsForCombo(combo, items, true);
    }

    /**
     * Unlike replaceItemsForCombo, this appends to the combo's existing items. The optional first
     * entry goes before the collection's items.
     */
    public static void internallyBuildCombo(JComboBox combo, Collection items, boolean withFirst, String first) {
        if (withFirst) {
            combo.addItem(first);
        }
        for (Object item : items) {
            combo.addItem(item);
        }
    }

    /** The damaged-database mark that app.avarieon() leaves in the settings. */
    public static boolean isAvarieOnServer(Connection connection) throws SQLException {
        // Only the first row is read. With no row the result is false, and parseBoolean gives true
        // only for "true" in any letter case, so null also yields false.
        try (ResultSet rs = connection.createStatement().executeQuery("select value from settings where name = 'avarie'")) {
            return rs.next() && Boolean.parseBoolean(rs.getString(1));
        }
    }

    public static void verifyDatabase(Connection connection) throws SQLException {
        // The count is discarded; the query only serves to raise SQLException when the settings
        // table cannot be read.
        connection.createStatement().execute("select count(*) from settings");
    }

    public static byte[] readMessage(java.io.InputStream in) throws java.io.IOException {
        int b;
        // Bytes before the 0x7E start byte are skipped; end of stream at any point raises
        // EOFException.
        while ((b = in.read()) != 0x7E) {
            if (b < 0) {
                throw new java.io.EOFException();
            }
        }
        int length = in.read();
        if (length < 0) {
            throw new java.io.EOFException();
        }
        // The result keeps the start byte and the length byte ahead of the payload, so a length
        // byte of 3 gives a 5-element array.
        byte[] message = new byte[length + 2];
        message[0] = 0x7E;
        message[1] = (byte) length;
        for (int i = 2; i < message.length; i++) {
            if ((b = in.read()) < 0) {
                throw new java.io.EOFException();
            }
            message[i] = (byte) b;
        }
        return message;
    }

    public static short[] getShortArray(byte[] data) {
        short[] result = new short[data.length];
        for (int i = 0; i < data.length; i++) {
            // Masks each signed byte to 0..255, so byte -1 becomes 255.
            result[i] = (short) (data[i] & 0xFF);
        }
        return result;
    }

    public static short[] wrapData(short[] code, int destination, int length) {
        // Layout is start byte, length + 3, destination, the code bytes, the xor byte and the sum
        // byte, so the array holds length + 5 elements.
        short[] packet = new short[length + 5];
        packet[0] = 0x7E;
        packet[1] = (short) (length + 3);
        packet[2] = (short) destination;
        System.arraycopy(code, 0, packet, 3, length);
        int xor = 0xFF;
        int sum = 0;
        // Both checks cover the destination and code bytes. Example: destination 1 with code {2}
        // gives xor 0xFF^1^2 = 252 and sum 3, so the last byte is (3 + 252) & 0xFF = 255.
        for (int i = 2; i < length + 3; i++) {
            xor ^= packet[i];
            sum += packet[i];
        }
        packet[length + 3] = (short) xor;
        packet[length + 4] = (short) ((sum + xor) & 0xFF);
        return packet;
    }

    public static String getCardNumberOnline(short[] message) {
        // Combines elements 6-7 and 8-9 as high and low bytes into two numbers padded to five
        // digits. For example, 1 and 2 give 258 and print as "00258"; at least ten elements are
        // needed.
        return String.format("%05d:%05d", message[6] * 256 + message[7], message[8] * 256 + message[9]);
    }
}
