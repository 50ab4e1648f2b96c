/*
 * Accepts entries flagged as added or changed; the double negation is equivalent to added ||
 * changed.
 */
package unnamed;

public final class ChangedOrNewAddressFilter implements AddressFilter{
    @Override
    public final boolean matches(TrackedAddressEntry entry)
    {
        return !(!entry.added && !entry.changed);
    }
}
