/*
 * Builds a single column of buttons. Each import button hands this panel to a listener class that
 * performs a Ciel or Excel import. The Retete button opens a modal recipe picker and reports the
 * choice. registerMenus adds a menu entry that builds a fresh panel each time it is used.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import ro.ixsanix.restaurant.logic.RestLogic;
import unnamed.CielCustomerImportListener;
import unnamed.CielGoodsReceiptImportListener;
import unnamed.CielProductImportListener;
import unnamed.CielSalesInvoiceImportListener;
import unnamed.Dever;
import unnamed.DialogUtils;
import unnamed.FinishedProductImportListener;
import unnamed.RecipeImportListener;
import unnamed.TransfersExcelImportListener;
import unnamed.UiStrings;

public class ActiuniPanel extends JPanel {
	private RestLogic logic = RestLogic.getInstance();

	public ActiuniPanel() {
		// Zero rows means any number of rows in a single column, with 5-pixel gaps.
		super(new GridLayout(0, 1, 5, 5));
		button("Import articole Ciel", new CielProductImportListener(this));
		button("Import clienti Ciel", new CielCustomerImportListener(this));
		button("Import intrari marfa (NIR) Ciel", new CielGoodsReceiptImportListener(this));
		button("Import facturi vanzare Ciel", new CielSalesInvoiceImportListener(this));
		button("Import transferuri Ciel (xls)", new TransfersExcelImportListener(this));
		button("Import produse finite (xls)", new FinishedProductImportListener(this, this));
		button("Import retete (xls)", new RecipeImportListener(this, this));
		// The listener is the clientImport field of a freshly built ImportPanel.
		button("Import clienti (xls)", new unnamed.ImportPanel(this).clientImport);
		button("Retete", e -> {
			ShowRecipeDialog d = new ShowRecipeDialog(this, logic.getRecipes());
			// The dialog is modal, so show blocks until it closes; selectedId stays -1 if no
			// recipe was picked, and then no message appears.
			d.show();
			if (d.selectedId != -1) {
				DialogUtils.showInfo(this, "Reteta aleasa : produs " + d.selectedId + ", cantitate " + d.selectedAmount, UiStrings.succes);
			}
		});
	}

	private void button(String text, ActionListener l) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		add(b);
	}

	public static RestLogic getRestLogic(ActiuniPanel panel) {
		return panel.logic;
	}

	public static void registerMenus() {
		Dever.addMenuItem("Actiuni", "Importuri", e -> Dever.showPanel("Actiuni", new ActiuniPanel()));
	}
}
