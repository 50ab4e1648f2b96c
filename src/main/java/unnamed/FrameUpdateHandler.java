package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Afiseaza clientul in fereastra.
 *
 */
public final class FrameUpdateHandler implements CardListener {

	/** pagina UI care e updatata */
	private MainFrame frame;

	/**
	 * Constructor
	 * 
	 * @param frame
	 *     fereastra principala
	 */
	public FrameUpdateHandler(
			MainFrame frame) {
		this.frame = frame;
	}

	/**
	 * Apeleaza metoda pentru afisarea clientului din MainFrame.
	 * 
	 * @see CardListener#handle(Object)
	 */
	@Override
	public final void handle(Object arg) {
		// arg must be a ClientBean or null. Any other type throws ClassCastException.
		MainFrame.showClient(frame, (ClientBean) arg);
	}
}
