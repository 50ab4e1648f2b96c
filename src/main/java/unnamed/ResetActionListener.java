package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Clasa pentru resetarea inputului
 * 
 * @see MainFrame
 */
public final class ResetActionListener implements ActionListener{

	/** pagina UI care e updatata */
	private MainFrame frame;

	/**
	 * Constructor
	 * 
	 * @param frame
	 *            fereastra principala
	 */
	public ResetActionListener(MainFrame frame) {
		this.frame = frame;
	}

	/**
	 * Reseteaza sesiunea si campul cu text/pozitia pe input
	 * 
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The navigator is reset first, then the display is cleared and the frame refreshed.
		Session.getInstance().navigator.reset();
		MainFrame.clearDisplay(frame);
		MainFrame.refresh();
	}
}
