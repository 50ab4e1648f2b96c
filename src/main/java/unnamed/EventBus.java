/*
 * Exposes one eagerly created, shared instance of this BaseModule subclass.
 */
package unnamed;

public final class EventBus extends BaseModule {
	private static final EventBus instance = new EventBus();

	public static EventBus getInstance() {
		return instance;
	}
}
