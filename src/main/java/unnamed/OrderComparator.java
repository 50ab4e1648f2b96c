/*
 * Orders Order objects by date added, then by origin, then by numeric id. Orders equal on all
 * three compare as 0, so a TreeSet keeps only one of them.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.restaurant.modules.livrariordersimport.Order;

final class OrderComparator implements Comparator 
{

	@Override
	public int compare(Object o1, Object o2) 
	{
		Order ord1 = (Order) o1;
		Order ord2 = (Order) o2;
		// A null dateadded or origin throws a NullPointerException here, so both must be set
		// before sorting.
		int res = ord1.getDateadded().compareTo(ord2.getDateadded());
		if(res != 0) 
		{
			return res;
		}
		res = ord1.getOrigin().compareTo(ord2.getOrigin());
		if(res != 0) 
		{
			return res;
		}
		return Long.compare(ord1.getId(), ord2.getId());
	}

}
