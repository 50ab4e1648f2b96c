package ro.prinezo.android.foodtablet;

public class Enums {
	public enum TIP_ORDER { APROVIZIONARE, VANZARE }

	public enum status_comanda { Deschis, LaPlata, Inchis, Incasat }

	public enum tipDiscountPromo { Procent, ValFixa, PretFix, UnuPlusUnuGratis }

	public enum tipPerioadaPromo { Permanent, IntreZile, IntreOre }
}
