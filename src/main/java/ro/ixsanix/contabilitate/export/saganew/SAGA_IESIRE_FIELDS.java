/*
 * Describes the columns of a sales-output export table: each constant carries a one-byte type
 * letter, a width and a decimal count, in declaration order.
 */
package ro.ixsanix.contabilitate.export.saganew;

public enum SAGA_IESIRE_FIELDS {
	/**
	 * Date fields use type 'D' with width 8; CANTITATE keeps 3 decimals in 14 places, while
	 * VALOARE and TVA keep 2 decimals in 15 places.
	 */
	NR_IESIRE('C', 16, 0), COD('C', 8, 0), DATA('D', 8, 0), SCADENT('D', 8, 0), TIP('C', 1, 0), TVAI('N', 1, 0), DEN_ART('C', 60, 0), UM('C', 5, 0), CANTITATE('N', 14, 3), DEN_TIP('C', 36, 0), TVA_ART('N', 2, 0), VALOARE('N', 15, 2), TVA('N', 15, 2), CONT('C', 20, 0), GRUPA('C', 16, 0), INF_SUPLM('C', 100, 0);

	public final byte fieldType;
	public final int fieldLength;
	public final int decimalsCount;

	SAGA_IESIRE_FIELDS(char fieldType, int fieldLength, int decimalsCount) {
		this.fieldType = (byte) fieldType;
		this.fieldLength = fieldLength;
		this.decimalsCount = decimalsCount;
	}

	public byte getFieldType() {
		return fieldType;
	}
}
