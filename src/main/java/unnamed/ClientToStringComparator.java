/*
 * Orders Client objects by their toString text, ignoring case, so "ana" sorts before "Bogdan". Any
 * other argument type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.utils.Client;

final class ClientToStringComparator implements Comparator
{

	@Override
	public final int compare(Object arg1, Object arg2)
	{
		Client c1 = (Client) arg1;
		Client c2 = (Client) arg2;

        return c1.toString().compareToIgnoreCase(c2.toString());
	}
}
