/*
 * Mutable point holding x and y coordinates and a text label.
 */
package unnamed;

public final class GeoPoint {
  public double x;
  public double y;
  public String label;
}
