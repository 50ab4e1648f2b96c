/*
 * Cell access for tables whose row Vector is passed in on every call.
 */
package unnamed;

import java.util.Vector;

public interface TableDataSource {

	Object getValueAt(int row, int column, Vector rows);

	boolean isCellEditable(int row, int column);

	void setValueAt(Object value, int row, int column, Vector rows);
}
