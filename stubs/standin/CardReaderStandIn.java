// Stand-in for the cash kiosk's card reader, a keyboard wedge: types the card code and Enter into the focused window.
// Start on the kiosk's X display: java -cp target/classes standin.CardReaderStandIn <cardCode>
package standin;

import java.awt.Robot;
import java.awt.event.KeyEvent;

public class CardReaderStandIn {
	public static void main(String[] args) throws Exception {
		Robot robot = new Robot();
		for (char c : (args[0] + "\n").toCharArray()) {
			int key = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
			if (Character.isUpperCase(c)) {
				robot.keyPress(KeyEvent.VK_SHIFT);
			}
			robot.keyPress(key);
			robot.keyRelease(key);
			if (Character.isUpperCase(c)) {
				robot.keyRelease(KeyEvent.VK_SHIFT);
			}
			robot.delay(20);
		}
	}
}
