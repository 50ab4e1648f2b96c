/*
 * UserAssistant for runs with no user present: it declines every confirmation, ignores warnings,
 * lets each step continue and shows no report.
 */
package unnamed;

final class BackgroundUserAssistant implements UserAssistant {
	public boolean confirm(String question) {
		return false;
	}

	public boolean isInteractive() {
		return false;
	}

	public boolean ignoreWarnings() {
		return true;
	}

	public boolean askToContinue(String question) {
		return true;
	}

	public void showReport(String fileName) {
	}
}
