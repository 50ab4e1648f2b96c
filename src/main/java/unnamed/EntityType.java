package unnamed;

public final class EntityType {
	public static final String COUNTRY = "countries";
	public static final String VALUTE = "currencies";
	public static final String TVA_PAYER_GROUPS = "tva_payer_groups";
}
