/*
 * Holds nothing; the private constructor stops instances from being created.
 */
package unnamed;

final class OrderTypeMapping {

  private OrderTypeMapping() {

  }

}
