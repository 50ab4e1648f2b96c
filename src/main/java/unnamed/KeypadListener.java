/*
 * Callbacks for digit, enter, backspace, clear and reset key events.
 */
package unnamed;

public interface KeypadListener {

	void onDigit(int digit);

	void onEnter();

	void onBackspace();

	void onClear();

	void onReset();
}
