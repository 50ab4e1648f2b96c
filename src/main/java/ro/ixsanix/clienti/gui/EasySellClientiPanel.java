package ro.ixsanix.clienti.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import unnamed.EasySellAddEditListener;
import unnamed.EasySellPersFizicaTabSelector;
import unnamed.PersFizicaListRefresher;

/**
 * Two-tab variant of the PersFizica screen. Report edit events go to EasySellAddEditListener, and
 * the edit panel's afterSave and list hooks are set before any save, since save() calls both.
 */
public class EasySellClientiPanel extends JPanel {

	private JTabbedPane tabs = new JTabbedPane();

	public EasySellClientiPanel() {
		super(new BorderLayout());
		PersFizicaAddEditPanel edit = new PersFizicaAddEditPanel();
		PersFizicaReport list = new PersFizicaReport(new EasySellAddEditListener(this, edit), null);
		edit.afterSave = new EasySellPersFizicaTabSelector(this, list);
		edit.list = new PersFizicaListRefresher(list);
		tabs.addTab("Persoane fizice", list);
		tabs.addTab("Adauga / modifica", edit);
		add(tabs, BorderLayout.CENTER);
	}

	public static JTabbedPane getTabs(EasySellClientiPanel panel) {
		return panel.tabs;
	}
}
