/*
 * Dialog helpers that log every message and show a Swing dialog only when a screen is available.
 * Without a screen, in daemon mode or a headless environment, messages are only logged, confirm
 * answers no and selectOption picks the first option.
 */
package unnamed;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import ro.prinezo.utils.noarch.Logger;

public final class DialogUtils
{
	private static boolean noScreen()
	{
		return StringUtils.daemon || GraphicsEnvironment.isHeadless();
	}

	private static void show(Component parent, String msg, String title, int type)
	{
		Logger.logInfo(DialogUtils.class.getName(), title + " : " + msg);
		if(!noScreen())
			JOptionPane.showMessageDialog(parent, msg, title, type);
	}

	public static void showError(Component parent, String msg, String title)
	{
		show(parent, msg, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showWarning(Component parent, String msg, String title)
	{
		show(parent, msg, title, JOptionPane.WARNING_MESSAGE);
	}

	public static void showMessage(Component parent, String msg, String title)
	{
		show(parent, msg, title, JOptionPane.PLAIN_MESSAGE);
	}

	public static void showInfo(Component parent, String msg, String title)
	{
		show(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * The details go into a scrollable text area of 15 rows and 60 columns below the message.
	 */
	public static void showDetails(Component parent, String msg, String details, String title)
	{
		Logger.logInfo(DialogUtils.class.getName(), title + " : " + msg + "\n" + details);
		if(!noScreen())
			JOptionPane.showMessageDialog(parent, new Object[] { msg, new javax.swing.JScrollPane(new javax.swing.JTextArea(details, 15, 60)) }, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showList(Component parent, java.util.Vector lines, String title)
	{
		// The lines are joined with newlines and shown as one warning.
		show(parent, String.join("\n", lines), title, JOptionPane.WARNING_MESSAGE);
	}

	public static Object selectOption(java.util.Vector options, int messageType, boolean editable)
	{
		Logger.logInfo(DialogUtils.class.getName(), "Alegeti : " + options);
		// Without a screen the first option is chosen, or null for an empty list; with a screen
		// the first option is preselected and cancelling returns null.
		if(noScreen())
			return options.isEmpty() ? null : options.get(0);
		return JOptionPane.showInputDialog(null, "Alegeti", UiStrings.selectie, messageType, null, options.toArray(), options.isEmpty() ? null : options.get(0));
	}

	public static boolean confirm(Component parent, String msg, String title)
	{
		Logger.logInfo(DialogUtils.class.getName(), title + " ? " + msg);
		// The dialog is asked only when a screen exists, so in daemon or headless mode the answer
		// is always false.
		return !noScreen() && JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}
	/**
	 * Builds a modal dialog sized to a fraction of the screen and centred on owner: divider 2 on a
	 * 1920x1080 screen gives 960x540. The caller must make it visible.
	 */
	public static javax.swing.JDialog createDialog(Component content, java.awt.Frame owner, String title, double divider)
	{
		javax.swing.JDialog dialog = new javax.swing.JDialog(owner, title, true);
		dialog.add(content);
		java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setSize((int) (screen.width / divider), (int) (screen.height / divider));
		dialog.setLocationRelativeTo(owner);
		return dialog;
	}
}
