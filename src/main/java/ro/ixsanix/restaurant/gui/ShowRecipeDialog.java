/*
 * Wraps a modal JDialog that lists recipes in a two-column table. RecipeRowClickListener receives
 * this wrapper and records the choice through setSelectedId and setSelectedAmount. The caller
 * reads selectedId and selectedAmount after show returns.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import unnamed.ListTableModel;
import unnamed.RecipeRowClickListener;
import unnamed.RecipeTableModel;

public class ShowRecipeDialog {
	private Component parent;
	private JDialog dialog;
	private ListTableModel model = new ListTableModel(new String[] { "Reteta", "Cantitate" }, new Class[] { String.class, String.class }, new RecipeTableModel());
	private JTable table = new JTable(model);
	/**
	 * -1 means nothing was chosen; ActiuniPanel tests for this value.
	 */
	public int selectedId = -1;
	public double selectedAmount;

	public ShowRecipeDialog(Component parent, Vector recipes) {
		this.parent = parent;
		// DEFAULT_MODALITY_TYPE is application-modal, so show blocks until the dialog closes. If
		// parent is not inside a window, getWindowAncestor returns null and the dialog has no
		// owner.
		dialog = new JDialog(SwingUtilities.getWindowAncestor(parent), "Retete", JDialog.DEFAULT_MODALITY_TYPE);
		model.setRows(recipes);
		table.addMouseListener(new RecipeRowClickListener(this));
		dialog.add(new JScrollPane(table));
		dialog.setSize(500, 400);
		dialog.setLocationRelativeTo(parent);
	}

	public void show() {
		dialog.setVisible(true);
	}

	public static JTable getRecipeTable(ShowRecipeDialog d) {
		return d.table;
	}

	public static ListTableModel getRecipeModel(ShowRecipeDialog d) {
		return d.model;
	}

	public static Component getParentComponent(ShowRecipeDialog d) {
		return d.parent;
	}

	public static void setSelectedId(ShowRecipeDialog d, int id) {
		d.selectedId = id;
	}

	public static void setSelectedAmount(ShowRecipeDialog d, double amount) {
		d.selectedAmount = amount;
	}

	public static JDialog getDialog(ShowRecipeDialog d) {
		return d.dialog;
	}
}
