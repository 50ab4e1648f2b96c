/*
 * Two constants, IMPOZIT and CONTRIBUTII, with no data of their own.
 */
package ro.ixsanix.restaurant.base;

public enum ImpozitComponents {
	IMPOZIT, CONTRIBUTII
}
