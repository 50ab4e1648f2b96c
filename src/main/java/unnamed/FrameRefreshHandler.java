package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Golim data din fereastra curenta.
 *
 */
public final class FrameRefreshHandler implements CardListener {

	/** pagina UI care e resetata */
	private MainFrame frame;

	/**
	 * Constructor
	 * 
	 * @param frame
	 *     fereastra principala
	 */
	public FrameRefreshHandler(
			MainFrame frame) {
		this.frame = frame;
	}

	/**
	 * Reseteaza ecranul ferestrei.
	 * 
	 * @see CardListener#handle(Object)
	 */
	@Override
	public final void handle(Object arg) {
		// The argument is ignored, so any value, including null, resets the screen.
		MainFrame.resetScreen(frame);
	}
}
