/*
 * Error listener that prints only the message to standard error, without the throwable.
 */
package unnamed;

final class ConsoleListener implements ErrorListener
{
	@Override
	public void onError(Throwable e, String msg)
	{
		System.err.println(msg);
	}
}
