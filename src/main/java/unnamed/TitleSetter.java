/*
 * A Runnable that sets the shared frame's title to the text given at construction.
 */
package unnamed;

final class TitleSetter implements Runnable {

	TitleSetter(String p_title) {
		super();
		title = p_title;
	}

	private String title;


	@Override
	public final void run() {
		AccesLogMessages.frame.setTitle(title);
	}

}
