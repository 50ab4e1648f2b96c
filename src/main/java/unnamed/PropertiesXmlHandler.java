/*
 * SAX handler that fills a Properties object from attributes as each element starts. A param
 * element adds its name and value. Module, section, application and ecr elements each store one
 * attribute under a fixed key, so a later element of the same kind replaces an earlier one.
 * Element names match regardless of case.
 */
package unnamed;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.prinezo.utils.noarch.Validators;

final class PropertiesXmlHandler extends DefaultHandler {
	private boolean keepEmpty;

	private Properties properties;

	PropertiesXmlHandler(final boolean keepEmpty, final Properties properties) {
		super();
		this.keepEmpty = keepEmpty;
		this.properties = properties;
	}

	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		if (qName.equalsIgnoreCase("param")) {
			final String name = attributes.getValue("name");
			final String value = attributes.getValue("value");
			// Without keepEmpty, a param whose value fails correctString is skipped. With it, a
			// missing value is stored as an empty string.
			if (this.keepEmpty || Validators.correctString(value)) {
				this.properties.put(name, value == null ? "" : value);
			}
		}
		if (qName.equalsIgnoreCase("module")) {
			final String moduleName = attributes.getValue("name");
			this.properties.put("module", moduleName);
		}
		if (qName.equalsIgnoreCase("section")) {
			final String sectionValue = attributes.getValue("value");
			this.properties.put("section", sectionValue);
		}
		if (qName.equalsIgnoreCase("application")) {
			final String applicationClass = attributes.getValue("class");
			this.properties.put("application", applicationClass);
		}
		if (qName.equalsIgnoreCase("ecr")) {
			final String ecrName = attributes.getValue("name");
			this.properties.put("ecr", ecrName);
		}
	}
}
