/*
 * Pairs an icon with the text shown as its tooltip.
 */
package unnamed;

import javax.swing.Icon;

final class IconData
{
	final Icon icon;
	final String text;

	IconData(Icon icon, String text)
	{
		this.icon = icon;
		this.text = text;
	}
}
