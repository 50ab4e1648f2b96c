package unnamed;

/**
 * Keeps each logged error as a message for the notification icon.
 */
final class LogListener implements ErrorListener
{
	@Override
	public void onError(Throwable e, String msg)
	{
		AppBootstrap.startupMessages.add(msg);
	}
}
