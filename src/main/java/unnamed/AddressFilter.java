/*
 * A predicate over tracked entries, used to choose which entries a caller keeps.
 */
package unnamed;

public interface AddressFilter {
    public boolean matches(TrackedAddressEntry entry);
}
