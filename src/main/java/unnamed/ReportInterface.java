/*
 * Contract for printable reports: column layout, title, parameters, editability and the text shown
 * in each cell of a row object.
 */
package unnamed;

import java.util.Hashtable;

public interface ReportInterface {

	int getColumnCount();

	int getColumnWidth(int column);

	String getColumnName(int column);

	String getColumnTooltip(int column);

	String getTitle();

	Hashtable getParameters();

	boolean isEditable();

	String getValueAt(Object row, int column);
}
