package unnamed;

import javax.swing.ImageIcon;

/**
 * Holds an icon and a picture file name; both start as null.
 */
public class PictureInfo {
	public ImageIcon icon;
	public String pictureFile;
}
