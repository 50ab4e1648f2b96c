/*
 * An empty class with no fields or methods.
 */
package ro.ixsanix.restaurant.modules.gps;

public class GpsConfiguration {
}
