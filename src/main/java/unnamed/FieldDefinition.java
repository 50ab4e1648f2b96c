/*
 * Static helpers: one copies XML attributes onto a bean through its setters, one renders a short
 * array as hex text, and one strips accents from text.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xml.sax.Attributes;

public final class FieldDefinition {

	public static void applyAttributes(Object bean, Attributes attrs) throws IllegalAccessException, InvocationTargetException {
		for (int i = 0; i < attrs.getLength(); i++) {
			String name = attrs.getQName(i);
			// The attribute "price" maps to setPrice: only the first character is upper-cased and
			// the rest is kept as is.
			String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			String value = attrs.getValue(i);
			// Scans the public methods, inherited ones included. The first one-argument setter
			// whose parameter type is supported gets the converted value; setters of other types
			// are passed over by continue.
			for (Method m : bean.getClass().getMethods()) {
				if (m.getName().equals(setter) && m.getParameterCount() == 1) {
					Class t = m.getParameterTypes()[0];
					if (t == String.class) {
						m.invoke(bean, value);
					} else if (t == int.class || t == Integer.class) {
						m.invoke(bean, Integer.valueOf(value.trim()));
					} else if (t == long.class || t == Long.class) {
						m.invoke(bean, Long.valueOf(value.trim()));
					} else if (t == double.class || t == Double.class) {
						m.invoke(bean, Double.valueOf(value.trim()));
					} else if (t == boolean.class || t == Boolean.class) {
						m.invoke(bean, Boolean.valueOf(value.trim()));
					} else {
						continue;
					}
					break;
				}
			}
		}
	}

	public static String format(short[] data) {
		StringBuilder sb = new StringBuilder();
		for (short b : data) {
			sb.append(String.format("%02X ", b));
		}
		return sb.toString().trim();
	}

	public static String normalize(String text) {
		// NFD splits an accented letter into its base letter plus combining marks, and \p{M}
		// removes the marks, so "ă" becomes "a". Null yields "".
		return text == null ? "" : java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim();
	}
}
