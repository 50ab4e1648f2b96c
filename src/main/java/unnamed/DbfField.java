/*
 * Column definition for DbfWriter. setType forces length 8 for D and 1 for L, so a later setLength
 * call overrides it.
 */
package unnamed;

public class DbfField {
	String name;
	byte type;
	int length;
	int decimalCount;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(byte type) {
		this.type = type;
		if (type == 'D') length = 8;
		if (type == 'L') length = 1;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setDecimalCount(int decimalCount) {
		this.decimalCount = decimalCount;
	}
}
