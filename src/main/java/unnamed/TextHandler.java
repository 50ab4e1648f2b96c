/*
 * Processes incoming text and returns a String; the WebSocket listener here discards it.
 */
package unnamed;

public interface TextHandler {
    String handleText(String text);
}
