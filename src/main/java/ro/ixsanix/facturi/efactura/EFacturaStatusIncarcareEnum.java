/*
 * Upload statuses, each paired with a fixed integer code from 0 to 4.
 */
package ro.ixsanix.facturi.efactura;

public enum EFacturaStatusIncarcareEnum {
	NEW(0), PENDING(1), OK(2), ERROR(3), IGNORE_EINVOICE(4);

	private final int code;

	EFacturaStatusIncarcareEnum(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Any unknown code falls back to NEW, so byCode(7) and byCode(0) both return NEW.
	 */
	public static EFacturaStatusIncarcareEnum byCode(int code) {
		for (EFacturaStatusIncarcareEnum e : values())
			if (e.code == code) return e;
		return NEW;
	}
}
