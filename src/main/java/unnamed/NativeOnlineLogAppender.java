/*
 * Appends each received message as a new line to the console's message area and scrolls to the
 * end.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain;

public final class NativeOnlineLogAppender implements CardListener {
   private NativeOnlineMain console;

   public NativeOnlineLogAppender(NativeOnlineMain console) {
      this.console = console;
   }

   public final void handle(Object message) {
      String text = (String)message;
      NativeOnlineMain.getMessages(this.console).append(text + "\n");
      // Moving the caret to the last character keeps the view on the line just added.
      NativeOnlineMain.getMessages(this.console).setCaretPosition(NativeOnlineMain.getMessages(this.console).getText().length() - 1);
   }
}
