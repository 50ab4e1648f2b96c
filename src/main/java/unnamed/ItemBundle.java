/*
 * Wraps one raw List in a public field.
 */
package unnamed;

import java.util.List;

public class ItemBundle {
	public List items;
}
