package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Afiseaza clientul in fereastra.
 *
 */
public final class FrameUpdateHandler implements ClientKeyHandler {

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
	 * @see ClientKeyHandler#onEvent(Object)
	 */
	@Override
	public final void onEvent(Object arg) {
		MainFrame.showClient(frame, (ClientBean) arg);
	}
}
