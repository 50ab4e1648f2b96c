/*
 * Holds the accounts, location, payment type, document number and day that identify one
 * accounting-note line. Records that map to equal entries are summed together. Equality and hash
 * code cover all six fields null-safely, so instances work as hash map keys.
 */
package unnamed;

import java.util.Date;
import java.util.Objects;

/**
 * Used for storing information about a monetar SAGA record.
 */
final class MonetarEntry {

    String debitAccount;
    String creditAccount;
    String location;
    String paymentType;
    String documentNumber;
    Date date;

    public MonetarEntry(String dAcc, String cAcc, Date d, String loc, String pT, String doc) {
        debitAccount = dAcc;
        creditAccount = cAcc;
        // Stored after DateUtils.truncateToDay; equals and hashCode compare this stored value, not
        // the date passed in.
        date = DateUtils.truncateToDay(d);
        location = loc;
        paymentType = pT;
        documentNumber = doc;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final MonetarEntry that = (MonetarEntry) o;
        return Objects.equals(debitAccount, that.debitAccount) && Objects.equals(creditAccount, that.creditAccount) && Objects.equals(location, that.location) && Objects.equals(paymentType, that.paymentType) && Objects.equals(documentNumber, that.documentNumber) && Objects.equals(date, that.date);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(debitAccount, creditAccount, location, paymentType, documentNumber, date);
    }

}
