/*
 * Callback that receives an integer code together with a line of text.
 */
package unnamed;

public interface SerialLineListener {

    public void received(int code, String line);
}
