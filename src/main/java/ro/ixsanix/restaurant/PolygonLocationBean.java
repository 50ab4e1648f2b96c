/*
 * Empty class with no fields or methods of its own.
 */
package ro.ixsanix.restaurant;

public class PolygonLocationBean {
}
