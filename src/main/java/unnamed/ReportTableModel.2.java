package unnamed;

import java.util.Vector;

public final class ReportTableModel
implements TableDataSource {

    @Override
    public final boolean isEditable(int row, int col) {
        return false;
    }

    @Override
    public final Object getValue(int row, int col, Vector data) {
        ReportLine r = (ReportLine) data.elementAt(row);
        switch (col) {
            case 0: return r.name;
            case 1: return r.amount;
            case 2: return r.code;
        }
        return null;
    }

    @Override
    public final void setValue(Object value, int row, int col, Vector data) {
    }
}
