/*
 * Holds two raw lists in public fields.
 */
package unnamed;

import java.util.List;

public class ListPair {
	public List firstList;
	public List secondList;
}
