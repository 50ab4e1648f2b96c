/*
 * Enumerates the three report kinds that callers can pick from.
 */
package unnamed;

public enum ReportType {
	RAPORT_INCARCARI, RAPORT_CONSUM, RAPORT_CUMULAT

}
