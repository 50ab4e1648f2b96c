/*
 * Every five seconds, rebuilds the window title from the app title, the build number and the
 * entity name. The new title is handed to the Swing event thread through a TitleSetter.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class TitleUpdater
extends Thread {

    @Override
    final public void run() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException ie) {}
        while (true) {
            String entityName = AppSettings.getInstance().getString("entityName");
            // Without an appTitle setting the default is null, so the title starts with the text
            // null.
            String appTitle = AppSettings.getInstance().getString("appTitle", null);
            String title = appTitle + "      build "+ AccesLogMessages.buildNumber + " : " + entityName;
            SwingUtilities.invokeLater(new TitleSetter(title));

            try { Thread.sleep(5000); } catch (InterruptedException e) {}
        }
    }

}
