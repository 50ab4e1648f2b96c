/*
 * Something that has an id and a lower-case full name.
 */
package unnamed;

public interface Contactable {
	int getId();

	String getFullNameLowerCase();
}
