package unnamed;

/**
 * Package-private callbacks; onCell carries the row and column indexes with the cell text.
 */
interface SheetRowListener {
	void onSheetStart(String name);

	void onRowStart();

	void onCell(int row, int column, String value);

	void onRowEnd();

	void onSheetEnd(String name);
}
