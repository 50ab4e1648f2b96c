/*
 * Modal dialog owned by the shared AccesLogMessages.frame, with a helper that places it by
 * dividing the leftover screen space.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class BaseDialog extends JDialog {

	public BaseDialog(String title) {
		super(AccesLogMessages.frame, title, true);
	}

	public void positionOnScreen(double xDivider, double yDivider) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// A divider of 2 centres the dialog: a 1920-wide screen and a 400-wide dialog give x =
		// 760.
		setLocation((int) ((screen.width - getWidth()) / xDivider), (int) ((screen.height - getHeight()) / yDivider));
	}
}
