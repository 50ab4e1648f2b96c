package unnamed;

/**
 * Implementare care nu face nimic.
 */
public final class NoOpCallback implements Refreshable
{
	/**
	 * Use where a Refreshable is required but refresh must do nothing.
	 */
	@Override
	public final void refresh() {}
}
