/*
 * Holds string keys for entity kinds. UNIT, WAREHOUSE and VAT_RATE equal the table names unitati,
 * magazii and tva that FacturaRepository queries, and VALUTE maps to currencies.
 */
package unnamed;

public final class EntityType {
	public static final String COUNTRY = "countries";
	public static final String VALUTE = "currencies";
	public static final String TVA_PAYER_GROUPS = "tva_payer_groups";
	public static final String CATEGORY = "categories";
	public static final String ARTICLE_TYPE = "article_types";
	public static final String UNIT = "unitati";
	public static final String WAREHOUSE = "magazii";
	public static final String PERSON_FISCAL_CODE = "person_fiscal_code";
	public static final String VAT_RATE = "tva";
}
