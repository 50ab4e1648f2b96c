/*
 * Builds the authentication code from typed characters and tries a login when its length exactly
 * equals codAutentificareLength, then clears it; with a length of 4, the fourth keystroke triggers
 * the login.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class CodeKeyListener implements KeyListener
{
	private WaiterLoginPanel owner;

	CodeKeyListener(WaiterLoginPanel owner)
	{
		this.owner = owner;
	}

	public final void keyPressed(KeyEvent e)
	{
	}

	public final void keyReleased(KeyEvent e)
	{
	}

	public final void keyTyped(KeyEvent e)
	{
		this.owner.codAutentificare += e.getKeyChar();
		if(this.owner.codAutentificare.length() == this.owner.codAutentificareLength)
		{
			this.owner.login(true, this.owner.controllerMode);
			this.owner.codAutentificare = "";
		}
	}
}
