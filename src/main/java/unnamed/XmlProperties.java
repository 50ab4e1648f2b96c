/*
 * Plain holder of public fields, with a static helper that parses XML from a source into a new
 * Properties object through PropertiesXmlHandler.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Properties;

import ro.ixsanix.restaurant.base.TranzactieContType;

public final class XmlProperties {
	public Timestamp date;

	public String name;

	public String code;

	public String label;

	public String note;

	public double amount;

	public double grandTotal;

	public double discount;

	public double tax;

	public int type;

	public int status;

	public int quantity;

	public boolean active;

	public TranzactieContType contType;

	/**
	 * Parse failures propagate as SAXException or IOException. keepEmpty decides whether params
	 * with empty values are kept.
	 */
	public static Properties parseProperties(final String source, final boolean keepEmpty) throws org.xml.sax.SAXException, java.io.IOException {
		final Properties properties = new Properties();
		AppUtils.parseXml(new PropertiesXmlHandler(keepEmpty, properties), source);
		return properties;
	}
}
