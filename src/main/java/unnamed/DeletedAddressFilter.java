/*
 * Accepts only the entries flagged as deleted.
 */
package unnamed;

public final class DeletedAddressFilter implements AddressFilter{

    @Override
    public final boolean matches(TrackedAddressEntry entry)
    {
        return entry.deleted;
    }
}
