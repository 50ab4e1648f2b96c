/*
 * Static Swing helpers around a shared main-window reference: attaching a bottom label, picking
 * one item from a list, showing lines in a scrolling warning dialog, and setting table fonts, row
 * heights and renderers.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The main window and what the program shows about itself.
 */
public final class AccesLogMessages
{
	public static JFrame frame;
	public static String dbVersion;
	public static String buildNumber;

	/**
	 * Puts the notification label at the bottom of the window.
	 */
	public static void attachTo(JFrame frame, JLabel label)
	{
		frame.getContentPane().add(label, BorderLayout.SOUTH);
		// Revalidate so the layout picks up a label added after the frame was built.
		frame.revalidate();
	}

	public static Object selectFromList(java.util.List items, String message, java.awt.Component parent, String title)
	{
		// An empty list returns null without showing a dialog; otherwise the first item is
		// preselected, and cancelling also yields null.
		return items.isEmpty() ? null : javax.swing.JOptionPane.showInputDialog(parent, message, title, javax.swing.JOptionPane.QUESTION_MESSAGE, null, items.toArray(), items.get(0));
	}

	public static javax.swing.JTextField messageField;

	public static void write(java.util.List<String> lines, String file, String title)
	{
		// The file name follows the lines after a blank line; the 20-row by 80-column area scrolls
		// for longer content.
		javax.swing.JTextArea text = new javax.swing.JTextArea(String.join("\n", lines) + "\n\n" + file, 20, 80);
		javax.swing.JOptionPane.showMessageDialog(frame, new javax.swing.JScrollPane(text), title, javax.swing.JOptionPane.WARNING_MESSAGE);
	}

	public static void setRowHeight(javax.swing.JTable table, int height)
	{
		table.setRowHeight(height);
	}

	public static void applyRenderer(javax.swing.JTable table, javax.swing.table.TableCellRenderer renderer)
	{
		// Registered for Object, so it covers columns whose class falls back to Object, not those
		// with more specific registered renderers.
		table.setDefaultRenderer(Object.class, renderer);
	}
	public static void configureTable(javax.swing.JTable table, int fontSize)
	{
		table.setFont(table.getFont().deriveFont((float) fontSize));
		// Row height follows the font size with 8 pixels spare, e.g. size 12 gives rows of 20.
		table.setRowHeight(fontSize + 8);
	}
}
