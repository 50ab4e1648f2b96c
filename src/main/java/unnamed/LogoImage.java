package unnamed;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * The company logo shown in the main window (logo<x>.jpg; a blank one ships with the program).
 */
public final class LogoImage
{
	public final Image image;

	private LogoImage(Image image)
	{
		this.image = image;
	}

	public static LogoImage fromIcon(ImageIcon icon)
	{
		return icon == null ? null : new LogoImage(icon.getImage());
	}
}
