package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Logica pentru tratarea evenimentelor cauzate de actiunea pe tastatura. <br>
 *
 */
public final class KeyInputHandler implements KeyListener{

	/** pagina UI care e updatata */
	private MainFrame frame;

	/**
	 * Constructor
	 * 
	 * @param frame
	 *            pagina in care se face editarea
	 */
	public KeyInputHandler(MainFrame frame) {
		this.frame = frame;
	}

	/** nu facem nimic si aici..
	 * @see KeyListener#keyPressed(KeyEvent)
	 */
	@Override
	public final void keyPressed(KeyEvent e) {
	}

	/**
	 * Noi tratam cu typed
	 * 
	 * @see KeyListener#keyReleased(KeyEvent)
	 */
	@Override
	public final void keyReleased(KeyEvent e) {
	}

	/**
	 * Transmite tasta apasata ferestrei principale.
	 * 
	 * @see KeyListener#keyTyped(KeyEvent)
	 */
	@Override
	public final void keyTyped(KeyEvent e) {
		// keyTyped events carry KeyEvent.VK_UNDEFINED as key code in AWT, so the typed character
		// is what the frame actually receives. Pressed and released are left empty, which means
		// each keystroke reaches the frame once.
		MainFrame.handleKey(frame, e.getKeyCode(), e.getKeyChar());
	}
}
