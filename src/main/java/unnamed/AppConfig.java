/*
 * Holds start-up values read from settings and company data when load is called.
 */
package unnamed;

/**
 * Start-up configuration: database version, update URL, watchdog, company.
 */
public final class AppConfig
{
	private final AppSettings settings;
	public String updateUrl;
	public String dbVersion;
	public boolean dbWatchdogEnabled;
	public String companyCui;
	public String companyName;
	public String companyBrand;

	public AppConfig(AppSettings settings)
	{
		this.settings = settings;
	}

	/**
	 * Fields stay null or false until this runs; it copies three settings and the company identity
	 * from CompanyData as a snapshot that does not follow later changes.
	 */
	public void load()
	{
		updateUrl = settings.getString("updateUrl", "");
		dbVersion = settings.getString("dbVersion", "");
		dbWatchdogEnabled = settings.getBoolean("dbWatchdogEnabled");
		companyCui = CompanyData.cui;
		companyName = CompanyData.name;
		companyBrand = CompanyData.brand;
	}
}
