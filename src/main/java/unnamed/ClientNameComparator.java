/*
 * Orders Client objects by their toString text, ignoring case; any other type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.utils.Client;

final class ClientNameComparator implements Comparator {
   public int compare(Object o1, Object o2) {
      Client c1 = (Client)o1;
      Client c2 = (Client)o2;
      return c1.toString().compareToIgnoreCase(c2.toString());
   }
}
