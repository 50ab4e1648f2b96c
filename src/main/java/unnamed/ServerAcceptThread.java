/*
 * Listens on the server's port and hands each accepted socket to a new ClientSocketHandler,
 * together with the server as checker and the shared data.
 */
package unnamed;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

final class ServerAcceptThread extends Thread {
   private PdaServer listener;
   private Vector sharedData;
   private PdaServer server;

   ServerAcceptThread(PdaServer server, PdaServer listener, Vector sharedData) {
      this.server = server;
      this.listener = listener;
      this.sharedData = sharedData;
   }

   public final void run() {
      try {
         ServerSocket serverSocket = new ServerSocket(this.server.port);

         // An error on a single connection is logged and the loop goes on, so accepting continues.
         while(true) {
            try {
               new ClientSocketHandler(serverSocket.accept(), this.listener, this.listener, this.sharedData);
            } catch (IOException e) {
               Logger.logError(this, e);
            } catch (Throwable t) {
               Logger.logError(this, t);
            }
         }
      } catch (IOException e) {
         // If the server socket cannot be opened, the error is logged and the thread ends.
         Logger.logException(this, e);
      }
   }
}
