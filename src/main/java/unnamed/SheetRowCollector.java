/*
 * Sheet listener that turns spreadsheet cells into ClientImportRow objects. A new row starts at
 * each row start, is filled column by column, and at row end is added to the valid or the invalid
 * vector supplied by the caller. Sheet start and end events do nothing.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class SheetRowCollector implements SheetRowListener
{
  private ClientImportRow row;
  private String dateFormat;
  private Vector validRows;
  private Vector invalidRows;

  SheetRowCollector(String dateFormat, Vector validRows, Vector invalidRows)
  {
    this.dateFormat = dateFormat;
    this.validRows = validRows;
    this.invalidRows = invalidRows;
  }

  @Override
  public final void onSheetStart(String sheetName)
  {
  }

  @Override
  public final void onCell(int rowIndex, int column, String value)
  {
    value = value.trim().replaceAll("`", "");
    this.row.line = rowIndex + 1;
    switch (column)
    {
      case 0:
        this.row.name = value.trim();
        break;
      case 1:
        this.row.code = value.trim();
        break;
      case 2:
        this.row.address = value;
        break;
      case 3:
        this.row.cui = value;
        break;
      case 4:
        // An amount that fails the double check stays unset, which keeps the row out of the valid
        // vector.
        if (Validators.correctDouble(value))
        {
          this.row.amount = Double.parseDouble(value);
        }
        break;
      case 5:
        this.row.phone = value;
        break;
      case 6:
        this.row.startDate = DateUtils.parse(value, this.dateFormat);
        break;
      case 7:
        this.row.endDate = DateUtils.parse(value, this.dateFormat);
    }
  }

  @Override
  public final void onSheetEnd(String sheetName)
  {
  }

  @Override
  public final void onRowStart()
  {
    // onCell writes into the current row, so this must run before the row's cells arrive.
    this.row = new ClientImportRow();
  }

  @Override
  public final void onRowEnd()
  {
    // Blank rows are skipped; rows with every required field are valid, the rest invalid
    boolean check = this.row.name == null && this.row.cui == null && this.row.amount == null && this.row.code == null;
    if (!check)
    {
      check = this.row.name != null && this.row.cui != null && this.row.amount != null && this.row.code != null;
      if (check)
      {
        this.validRows.add(this.row);
      }
      else
      {
        this.invalidRows.add(this.row);
      }
    }

    this.row = null;
  }
}
