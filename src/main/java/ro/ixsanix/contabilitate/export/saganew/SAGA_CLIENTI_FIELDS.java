/*
 * Describes the columns of a client export table: each constant carries a one-byte type letter
 * ('C' or 'N'), a width and a decimal count, in declaration order.
 */
package ro.ixsanix.contabilitate.export.saganew;

public enum SAGA_CLIENTI_FIELDS {
	COD('C', 8, 0), DENUMIRE('C', 48, 0), COD_FISCAL('C', 13, 0), ANALITIC('C', 16, 0), TARA('C', 2, 0), IS_TVA('N', 1, 0);

	public final byte fieldType;
	public final int fieldLength;
	public final int decimalsCount;

	SAGA_CLIENTI_FIELDS(char fieldType, int fieldLength, int decimalsCount) {
		// The type letters are ASCII, so narrowing them to a byte loses nothing.
		this.fieldType = (byte) fieldType;
		this.fieldLength = fieldLength;
		this.decimalsCount = decimalsCount;
	}

	public byte getFieldType() {
		return fieldType;
	}
}
