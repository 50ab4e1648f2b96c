/*
 * Consumer of single string values through accept.
 */
package unnamed;

public interface StringAcceptor {
  void accept(String value);
}
