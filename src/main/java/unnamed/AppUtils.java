/*
 * Static helpers: command-line argument lookup, local network address, image loading, JSON through
 * one shared Gson, fixed decimal formatting, message formatting, running external commands, SAX
 * parsing and string joining.
 */
package unnamed;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

import javax.swing.ImageIcon;

import com.google.gson.Gson;

import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;
import com.google.gson.GsonBuilder;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public final class AppUtils
{
	public static String pcName;
	/**
	 * One Gson instance shared by all JSON helpers here, with an extra type adapter factory
	 * registered.
	 */
	public static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();

	public static String getArgument(String name, String[] args)
	{
		return getArgument(name, args, null);
	}

	public static String getArgument(String name, String[] args, String defaultValue)
	{
		// Arguments are read as name-value pairs; stopping one short of the end means a name in
		// last position has no value and yields the default. E.g. {"-port", "COM3"} looked up as
		// "-PORT" returns "COM3".
		for(int i = 0; args != null && i < args.length - 1; i++)
			if(name.equalsIgnoreCase(args[i]))
				return args[i + 1];
		return defaultValue;
	}

	public static void focusField(javax.swing.JTextField field)
	{
		field.requestFocusInWindow();
		field.selectAll();
	}

	public static String getOsName()
	{
		return System.getProperty("os.name");
	}

	public static InetAddress getLocalIp()
	{
		try
		{
			// Returns the first IPv4 address of the first active non-loopback interface that has
			// one; if none exists or enumeration fails, the loopback address.
			for(NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				if(ni.isUp() && !ni.isLoopback())
					for(InetAddress a : Collections.list(ni.getInetAddresses()))
						if(a.getAddress().length == 4)
							return a;
			return InetAddress.getLoopbackAddress();
		}
		catch(Exception e)
		{
			Logger.logException(AppUtils.class.getName(), e);
			return InetAddress.getLoopbackAddress();
		}
	}

	public static String formatAddress(InetAddress address)
	{
		return address == null ? "" : address.getHostAddress();
	}

	/**
	 * An image from the launcher folder, else from the classpath root; null if neither has it.
	 */
	public static ImageIcon loadImage(String name)
	{
		File file = new File(XmlLauncher.launcherDir, name);
		if(file.isFile())
			return new ImageIcon(file.getAbsolutePath());
		URL url = AppUtils.class.getResource("/" + name);
		return url == null ? null : new ImageIcon(url);
	}

	public static Object fromJson(String json, Class<?> type)
	{
		return gson.fromJson(json, type);
	}

	public static String toJsonObject(Object o)
	{
		return o == null ? null : gson.toJson(o);
	}

	public static String format(double value)
	{
		// US symbols force a dot as decimal mark and the pattern has no grouping, so 1234.5 gives
		// "1234.50".
		return new java.text.DecimalFormat("0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(value);
	}

	public static int parseId(String text)
	{
		String digits = text.replaceAll("\\D", "");
		// Keeps all digits wherever they are, so "A-4b2" gives 42; text with no digits gives -1,
		// and more digits than an int holds throw NumberFormatException.
		return digits.isEmpty() ? -1 : Integer.parseInt(digits);
	}

	public static String formatQuantity(double value)
	{
		// Same as format but with three decimals, e.g. 0.5 gives "0.500".
		return new java.text.DecimalFormat("0.000", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(value);
	}

	public static String translate(String text, String... args)
	{
		// Follows MessageFormat rules: {0}, {1} are replaced by the arguments in order, and single
		// quotes act as escape characters.
		return java.text.MessageFormat.format(text, (Object[]) args);
	}

	public static void runCommand(String command, File dir)
	{
		try
		{
			// Starts the process with the inherited environment in the given folder and returns
			// without waiting for it; only start-up failures are logged.
			Runtime.getRuntime().exec(command, null, dir);
		}
		catch(java.io.IOException e)
		{
			Logger.logException(AppUtils.class.getName(), e);
		}
	}

	public static void parseXml(org.xml.sax.helpers.DefaultHandler handler, String file) throws org.xml.sax.SAXException, java.io.IOException
	{
		try
		{
			javax.xml.parsers.SAXParserFactory.newInstance().newSAXParser().parse(new File(file), handler);
		}
		catch(javax.xml.parsers.ParserConfigurationException e)
		{
			// Parser set-up errors are rethrown as SAXException, so callers handle a single parse
			// exception type besides IOException.
			throw new org.xml.sax.SAXException(e);
		}
	}

	public static Object fromJsonWithType(String json, java.lang.reflect.Type type)
	{
		return gson.fromJson(json, type);
	}

	public static <T> T readJsonFile(String fileName, Class<T> type) throws java.io.IOException
	{
		return gson.fromJson(ro.prinezo.utils.noarch.FileUtils.readFileToString(fileName), type);
	}

	public static Class[] columnDefaults(int columns)
	{
		Class[] types = new Class[columns];
		// Every column reports Object as its class.
		java.util.Arrays.fill(types, Object.class);
		return types;
	}

	public static String join(java.util.Collection items, boolean quote, char separator)
	{
		StringBuilder sb = new StringBuilder();
		for(Object o : items)
		{
			if(sb.length() > 0)
				sb.append(separator);
			// Items are appended in their string form; with quote set each is wrapped in single
			// quotes, e.g. [1, 2] with ',' gives "'1','2'".
			sb.append(quote ? "'" + o + "'" : o);
		}
		return sb.toString();
	}
}
