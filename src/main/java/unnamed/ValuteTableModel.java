/*
 * Table adapter over a Vector of ValuteRecord with columns name, enabled and amount. Only the name
 * and amount columns can be edited, and each accepted edit is saved at once through ValuteDao.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

public final class ValuteTableModel implements TableDataSource {
	public final Object getValueAt(int i, int j, Vector vector) {
		ValuteRecord bean = (ValuteRecord) vector.get(i);
		switch (j) {
			case 0:
				return bean.name;
			case 1:
				return bean.enabled ? true : false;
			case 2:
				return bean.amount;
			default:
				return null;
		}
	}

	public final boolean isCellEditable(int i, int j) {
		return j == 0 || j == 2;
	}

	public final void setValueAt(Object obj, int i, int j, Vector vector) {
		ValuteRecord bean = (ValuteRecord) vector.elementAt(i);
		switch (j) {
			default:
				break;
			case 0:
				bean.name = (String) obj;
				ValuteDao.getInstance().save(bean);
				break;
			case 2:
				String valil;
				// Amount edits arrive as text; text that passes Validators.correctDouble is parsed
				// with Double.valueOf and saved, and any other text is dropped without a save.
				if (Validators.correctDouble(valil = (String) obj)) {
					bean.amount = Double.valueOf(valil);
					ValuteDao.getInstance().save(bean);
				}
				break;
		}
	}
}
