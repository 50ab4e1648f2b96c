/*
 * Partner record with code, analytic account, name, country, tax id, VAT payer flag and an import
 * flag.
 */
package unnamed;

public class PartnerBean {
	public String code;
	public String analitic;
	public String name;
	public String country;
	public String cui;
	public boolean tvaPayer;
	public boolean importedFromSaga;

	public PartnerBean() {
	}

	/**
	 * importedFromSaga is not set here and keeps its default of false.
	 */
	public PartnerBean(String code, String analitic, String name, String country, String cui, boolean tvaPayer) {
		this.code = code;
		this.analitic = analitic;
		this.name = name;
		this.country = country;
		this.cui = cui;
		this.tvaPayer = tvaPayer;
	}

	/**
	 * Joins code, name, cui and analitic with spaces; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return code + " " + name + " " + cui + " " + analitic;
	}
}
