/*
 * Orders MonetarRecord objects by ascending date, casting both raw arguments; used to sort
 * exported payments.
 */
package unnamed;

import java.util.Comparator;

final class DateComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        MonetarRecord monetar_1 = (MonetarRecord) o1;
        MonetarRecord monetar_2 = (MonetarRecord) o2;
        return (monetar_1.date.compareTo(monetar_2.date));
    }
}
