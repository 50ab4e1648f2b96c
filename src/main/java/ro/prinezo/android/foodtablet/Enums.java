/*
 * Public fields for a selectable entity linked to a client, plus nested enums for order type,
 * order status, promotion discount type and promotion period.
 */
package ro.prinezo.android.foodtablet;

public class Enums {
	public int id;
	public String name;
	public String code;
	public String phone;
	public String email;
	public boolean selected;
	public ro.ixsanix.clienti.ClientPersFizica client;

	public enum TIP_ORDER { APROVIZIONARE, VANZARE }

	public enum status_comanda { Deschis, LaPlata, Inchis, Incasat }

	public enum tipDiscountPromo { Procent, ValFixa, PretFix, UnuPlusUnuGratis }

	public enum tipPerioadaPromo { Permanent, IntreZile, IntreOre }
}
