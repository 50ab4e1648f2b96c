/*
 * Mutable double counter; increment adds one and returns the same instance, so calls can be
 * chained.
 */
package unnamed;

public final class Counter {
  public double value;

  public final Counter increment() {
    this.value += 1.0D;
    return this;
  }
}
