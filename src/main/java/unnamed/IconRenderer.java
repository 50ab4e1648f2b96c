/*
 * Copies an icon onto a label and its text into the label's tooltip.
 */
package unnamed;

import javax.swing.JLabel;

final class IconRenderer
{
	static void render(IconData data, JLabel label)
	{
		label.setIcon(data.icon);
		label.setToolTipText(data.text);
	}
}
