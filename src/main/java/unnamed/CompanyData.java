package unnamed;

/**
 * The company running the program, from the settings.
 */
public final class CompanyData
{
	public static String name;
	public static String cui;
	public static String brand;

	public static void load()
	{
		AppSettings settings = AppSettings.getInstance();
		name = settings.getString("companyName", "");
		cui = settings.getString("companyCui", "");
		brand = settings.getString("companyBrand", "");
	}
}
