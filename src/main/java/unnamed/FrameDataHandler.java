package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Afiseaza valoarea primita in fereastra.
 *
 */
public final class FrameDataHandler implements ClientKeyHandler {

	/** pagina UI care e updatata */
	private MainFrame frame;


	/**
	 * Constructor
	 * 
	 * @param frame
	 *     fereastra principala
	 */
	public FrameDataHandler(
			MainFrame frame) {
		this.frame = frame;
	}

	/**
	 * Refreseaza frame
	 * 
	 * @see ClientKeyHandler#onEvent(Object)
	 */
	@Override
	public final void onEvent(Object arg) {
		MainFrame.showNullableValue(frame, (NullableDoubleBean) arg);
	}
}
