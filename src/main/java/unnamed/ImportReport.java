/*
 * Factory method that returns a new report object.
 */
package unnamed;

final class ImportReport {
	static ImportReport create() {
		return new ImportReport();
	}
}
