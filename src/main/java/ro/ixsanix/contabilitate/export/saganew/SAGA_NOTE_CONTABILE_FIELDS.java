/*
 * Describes the columns of an accounting-note export table: each constant carries a one-byte type
 * letter, a width and a decimal count, in declaration order.
 */
package ro.ixsanix.contabilitate.export.saganew;

public enum SAGA_NOTE_CONTABILE_FIELDS {
	/**
	 * CURS keeps 4 decimals, while the amount fields SUMA and SUMA_VAL keep 2.
	 */
	NDP('C', 16, 0), CONT_D('C', 20, 0), CONT_C('C', 20, 0), SUMA('N', 15, 2), CURS('N', 15, 4), SUMA_VAL('N', 15, 2), DATA('D', 8, 0), EXPLICATIE('C', 48, 0), NR_DOC('C', 16, 0);

	public final byte fieldType;
	public final int fieldLength;
	public final int decimalsCount;

	SAGA_NOTE_CONTABILE_FIELDS(char fieldType, int fieldLength, int decimalsCount) {
		this.fieldType = (byte) fieldType;
		this.fieldLength = fieldLength;
		this.decimalsCount = decimalsCount;
	}

	public byte getFieldType() {
		return fieldType;
	}

	public int getFieldLength() {
		return fieldLength;
	}
}
