/*
 * Holds an entity's id and first and last names, with the full name and its lower-case copy built
 * once in the constructor. Equality and hashing use the id and both names, not the derived full
 * name.
 */
package unnamed;

public final class NamedEntity implements Contactable {
	
	private int id;
	private String firstName;
	private String lastName;

	public String fullName;
	private String fullNameLowerCase;
	
	public NamedEntity(int id, String firstName, String lastName) {
		this.id = id;
		this.firstName = firstName;
		this.lastName = lastName;
		// Names are joined with one space and lowered once, e.g. first name x and last name Y give
		// "x Y" and "x y".
		this.fullName = firstName + " " + lastName;
		this.fullNameLowerCase = fullName.toLowerCase();
	}
	
	@Override
	public final int getId() {
		return id;
	}
	
	@Override
	public final String toString() {
		return fullName;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NamedEntity other = (NamedEntity) obj;
		if (id != other.id)
			return false;
		// Both names must be non-null here and in hashCode, since these calls dereference them.
		if (!firstName.equals(other.firstName))
			return false;
		if (!lastName.equals(other.lastName))
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = id;
		result = prime * result + firstName.hashCode();
		result = prime * result + lastName.hashCode();
		return result;
	}

	@Override
	public final String getFullNameLowerCase() {
		return fullNameLowerCase;
	}
	
}
