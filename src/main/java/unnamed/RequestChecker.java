/*
 * Contract that decides whether an incoming request is allowed.
 */
package unnamed;

public interface RequestChecker {
	boolean isRequestAllowed(IncomingRequest request);
}
