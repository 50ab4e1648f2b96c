/*
 * Connects the keypad to the panel's password. Each digit is appended through setParola, backspace
 * removes the last character and does nothing when the password is empty, and enter attempts a
 * login.
 */
package unnamed;

final class PinPadListener implements KeypadListener
{
	private WaiterLoginPanel owner;

	PinPadListener(WaiterLoginPanel owner)
	{
		this.owner = owner;
	}

	public final void onDigit(int digit)
	{
		String s = this.owner.parola + digit;
		this.owner.setParola(s);
	}

	public final void onEnter()
	{
		this.owner.login(true, this.owner.controllerMode);
	}

	public final void onBackspace()
	{
		if(this.owner.parola.length() > 0)
		{
			String s = this.owner.parola.substring(0, this.owner.parola.length() - 1);
			this.owner.setParola(s);
		}
	}

	public final void onClear()
	{
	}

	public final void onReset()
	{
	}
}
