/*
 * Receives a thrown failure together with a caller-supplied message.
 */
package unnamed;

public interface ErrorListener
{
	void onError(Throwable e, String msg);
}
