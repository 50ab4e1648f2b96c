/*
 * Wraps a public, mutable type code string that toString returns unchanged.
 */
package unnamed;

public class DocumentType {
	public String code;

	public DocumentType(String code) {
		this.code = code;
	}

	public String toString() {
		return code;
	}
}
