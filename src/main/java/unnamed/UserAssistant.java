/*
 * Callbacks for asking the user questions, checking interactivity and warnings, and showing a
 * report file.
 */
package unnamed;

public interface UserAssistant {
	boolean confirm(String question);

	boolean isInteractive();

	boolean ignoreWarnings();

	boolean askToContinue(String question);

	void showReport(String fileName);
}
