/*
 * Receives string values through a single write method.
 */
package unnamed;

public interface TextSink {
  void write(String value);
}
