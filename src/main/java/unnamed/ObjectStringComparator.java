/*
 * Orders any objects by their toString text, ignoring case.
 */
package unnamed;

import java.util.Comparator;

final class ObjectStringComparator implements Comparator {
   public int compare(Object o1, Object o2) {
      return o1.toString().compareToIgnoreCase(o2.toString());
   }
}
