/*
 * Supplies the URL the WebSocket manager reads on each connection attempt.
 */
package unnamed;

public interface UrlProvider
{
    String getUrl();
}
