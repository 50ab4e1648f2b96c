/*
 * Sorts orders by stop time, latest first. A larger stop time compares as smaller, so a sort
 * places it ahead, and equal times compare as 0.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.utils.Order;

public final class OrderStopTimeComparator
implements Comparator {

     @Override
     public int compare(Object o1, Object o2) {
        Order order1 = (Order) o1;
        Order order2 = (Order) o2;
        if (order1.getStopTime() < order2.getStopTime()) {
            return 1;
        } else if (order1.getStopTime() > order2.getStopTime()) {
            return -1;
        } else {
            return 0;
        }
    }

}
