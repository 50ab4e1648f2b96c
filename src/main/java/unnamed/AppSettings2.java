/*
 * Singleton of typed settings with built-in defaults; attach overwrites each non-static public
 * field from the string setting of the same name, converting to the field's type. getScaleConfig
 * copies the scale path into a new object on each call.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import ro.prinezo.utils.noarch.Logger;

/**
 * Typed view of the settings: each public field is read from the setting of the same name.
 */
public final class AppSettings2
{
	private static AppSettings2 instance = new AppSettings2();
	public static boolean saveOnSync;

	public int fontSize = 12;
	public int tableFontSize = 12;
	public boolean compactLayout;
	public boolean manualDocumentNumber;
	public String dateFormat = "dd.MM.yyyy";

	public String scalePath;
	public int priceDecimals = 2;
	public boolean facturaTempEnabled;
	public String seriesJson = "";
	public String receiptSeries = "";
	public String ibanList;
	public boolean companyVatEnabled = true;
	public String street;
	public String city;
	public String countryCode = "RO";
	public String countyCode;
	public String email;
	public String contactName;
	public String phone;
	public String folderName = "export";
	public String genericClientCode;
	public String defaultStockAccount = "";
	public boolean tvaIncluded;
	public boolean tipComandaEnabled;
	public String orderFallbackPattern = "_#{location}";
	public boolean showClientName = true;
	public boolean showClientPhone = true;
	public String billPrinter = "127.0.0.1:9100";
	public String ecrClass = "ro.ixsanix.ecr.aclas.Generic";
	public String ecrConfig = "ecr.properties";
	public String mainLanguage = "RO";
	public String liber1Language;
	public String liber2Language;
	public String cardCode;

	public static ScaleConfig getScaleConfig()
	{
		ScaleConfig config = new ScaleConfig();
		config.scalePath = instance.scalePath;
		return config;
	}

	public static AppSettings2 getInstance()
	{
		return instance;
	}

	public static void attach(AppSettings settings)
	{
		// Only public fields are seen, and static ones such as saveOnSync are skipped, so a new
		// setting needs a public instance field named like its key.
		for(Field f : AppSettings2.class.getFields())
		{
			if(Modifier.isStatic(f.getModifiers()))
				continue;
			String value = settings.getString(f.getName(), null);
			// A missing setting keeps the field's default, e.g. priceDecimals stays 2.
			if(value == null)
				continue;
			try
			{
				Class<?> t = f.getType();
				// Numbers are trimmed before parsing, so " 14 " sets 14; booleans are true only
				// for "true" in any case, and field types other than int, double, boolean and
				// String are left unchanged.
				if(t == int.class)
					f.setInt(instance, Integer.parseInt(value.trim()));
				else if(t == double.class)
					f.setDouble(instance, Double.parseDouble(value.trim()));
				else if(t == boolean.class)
					f.setBoolean(instance, Boolean.parseBoolean(value.trim()));
				else if(t == String.class)
					f.set(instance, value);
			}
			catch(Exception e)
			{
				// A value that fails to parse is logged and the field keeps its previous value;
				// the remaining fields are still processed.
				Logger.logError(AppSettings2.class.getName(), "setare incorecta " + f.getName() + "=" + value);
			}
		}
	}
}
