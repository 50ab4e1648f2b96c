/*
 * Empty class with no fields or methods.
 */
package ro.ixsanix.utils.geolocation.openstreetmap;

public class NominatimServiceBean {
}
