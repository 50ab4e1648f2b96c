package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Afiseaza valoarea primita in fereastra.
 *
 */
public final class FrameDataHandler implements CardListener {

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
	 * @see CardListener#handle(Object)
	 */
	@Override
	public final void handle(Object arg) {
		// arg must be a NullableDoubleBean or null. Any other type throws ClassCastException.
		MainFrame.showNullableValue(frame, (NullableDoubleBean) arg);
	}
}
