package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Clasa de fortare a focusului la inputul pentru mesaje.
 *
 */
public final class FocusKeeperThread extends Thread {

	/** pagina UI care e updatata */
	private MainFrame frame;

	/**
	 * Constructor
	 * 
	 * @param frame
	 *            fereastra principala
	 */
	public FocusKeeperThread(MainFrame frame) {
		super();
		this.frame = frame;
	}

	/**
	 * Readuce focusul pe campul ferestrei cand campul de mesaje il detine.
	 */
	@Override
	public final void run() {
		// Polls every 100 ms and never exits. Interrupts are swallowed, so interrupting only cuts
		// one sleep short.
		while (true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}

			boolean messageFocused = AccesLogMessages.messageField.hasFocus();
			boolean targetFocused = MainFrame.getCardField(frame).hasFocus();
			// Focus is pulled back to the card field only after the message field has held it for
			// a further 500 ms.
			if (messageFocused && !targetFocused) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				MainFrame.getCardField(frame).requestFocus();
			}
		}
	}
}
