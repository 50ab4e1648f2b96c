/*
 * Gives a String key for an object; nothing here enforces uniqueness.
 */
package unnamed;

public interface UniqueKeyed {
	String getUniqueKey();
}
