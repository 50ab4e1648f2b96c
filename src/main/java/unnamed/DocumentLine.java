/*
 * Plain holder for one document's header values. Callers set and read its public fields directly,
 * and toString prints them as one tab-separated row.
 */
package unnamed;

import java.util.Date;

import ro.prinezo.utils.noarch.Formatters;

public final class DocumentLine
{
    public int docId;
    public int vatCode;
    public int docType;
    public String docSeries;
    public String customerCode;
    public String customerName;
    public String locationCode;
    public Date docDate;
    public Date dueDate;
    public double amount;
    public double vatAmount;
    public double totalAmount;
    public double unusedAmount;

    @Override
    public final String toString() {
        // Columns run docId, series, date, customer code, customer name, location, due date,
        // amount, VAT amount, VAT code and total; docType and unusedAmount are not printed.
        return docId
                + "\t" + docSeries
                + "\t" + Formatters.PLATFORMA_DATE_AND_TIME_FORMAT.format(docDate)
                + "\t" + customerCode
                + "\t" + customerName
                + "\t" + locationCode
                + "\t" + Formatters.PLATFORMA_DATE_AND_TIME_FORMAT.format(dueDate)
                + "\t" + AppUtils.format(amount)
                + "\t" + AppUtils.format(vatAmount)
                + "\t" + vatCode
                + "\t" + AppUtils.format(totalAmount);
    }
}
