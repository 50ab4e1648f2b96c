/*
 * Keeps one WebSocket connected by running a state machine on its own thread, which the
 * constructor starts. From NOT_CONNECTED it opens a socket, then moves to CONNECTED or waits for
 * the handshake. While CONNECTED it polls the socket state, and after any failure it waits in
 * ERROR before trying again. A rejected configuration leads to CONFIGURATION_ERROR, which ends the
 * thread. The listener on each socket passes text to the handler and can also switch the state to
 * ERROR from outside the loop.
 */
package unnamed;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.IOException;

import ro.prinezo.utils.noarch.Logger;

public class WebSocketManager extends Thread {
   private ConnectionState state;
   private UrlProvider urlProvider;
   private TextHandler messageHandler;
   /**
    * Set after each connect and read by the state checks in run.
    */
   public WebSocket socket;

   public WebSocketManager(UrlProvider urlProvider, TextHandler messageHandler) {
      this.state = ConnectionState.NOT_CONNECTED;
      this.socket = null;
      this.urlProvider = urlProvider;
      this.messageHandler = messageHandler;
      this.setName("WebSocketClient_ManagementThread");
      // Every field is assigned before start(), so the new thread sees NOT_CONNECTED and both
      // providers.
      this.start();
      Logger.logDebug(this, "STARTED WEBSOCKET WRAPPER THREAD");
   }

   @Override
   public void run() {
      boolean keepGoing = true;
      while (keepGoing) {
         try {
            try {
               switch (state) {
                  case NOT_CONNECTED: {
                     try {
                        final UrlProvider auxiliaryUrl = this.urlProvider;
                        final TextHandler mh = this.messageHandler;
                        // The URL is fetched again on every attempt, so the provider can change it
                        // between reconnects.
                        final String url = auxiliaryUrl.getUrl();
                        Logger.logDebug(this, "Opening WS : " + url);
                        // connect() blocks through the handshake, with 5000 ms allowed for the
                        // socket to connect, and throws WebSocketException on failure, which is
                        // caught below as ERROR; pings go out every 10000 ms.
                        final WebSocket ws = new WebSocketFactory().setConnectionTimeout(5000)
                           .createSocket(url).addListener(new ManagedWebSocketListener(this, mh)).addProtocol("tr_json2").setPingInterval(10000L)
                              .addExtension("permessage-deflate").connect();
                        Logger.logDebug(this, "Opened OK WS : " + ws);
                        socket = ws;
                        if (socket != null) {
                           WebSocketState wss = socket.getState();
                           switch (wss) {
                              case OPEN: {
                                 this.changeState(ConnectionState.CONNECTED);
                                 break;
                              }
                              case CONNECTING: {
                                 this.changeState(ConnectionState.WAIT_FOR_CONNECTION_ATTEPT_TO_FINISH);
                                 break;
                              }
                              // Any other socket state leaves NOT_CONNECTED in place, so the next
                              // pass connects again.
                              default:
                                 break;
                           }
                        }
                     }
                     catch (IllegalArgumentException e3) {
                        // A rejected argument, such as a malformed URL, is treated as permanent
                        // rather than retried.
                        e3.printStackTrace();
                        this.changeState(ConnectionState.CONFIGURATION_ERROR);
                     }
                     break;
                  }
                  case WAIT_FOR_CONNECTION_ATTEPT_TO_FINISH: {
                     if (socket != null) {
                        WebSocketState wss = socket.getState();
                        switch (wss) {
                           case OPEN: {
                              this.changeState(ConnectionState.CONNECTED);
                              break;
                           }
                           case CLOSED: {
                              this.changeState(ConnectionState.ERROR);
                              break;
                           }
                           default:
                              break;
                        }
                        break;
                     }
                     // With no socket to wait on, the attempt counts as failed.
                     this.changeState(ConnectionState.ERROR);
                     break;
                  }
                  case CONNECTED: {
                     // Checked about once a second; a closing or closed socket sends the loop to
                     // ERROR, as does the listener's onDisconnected.
                     if (socket != null) {
                        WebSocketState wss = socket.getState();
                        switch (wss) {
                           case CLOSING:
                           case CLOSED: {
                              this.changeState(ConnectionState.ERROR);
                              break;
                           }
                           default:
                              break;
                        }
                     }
                     try {
                        Thread.sleep(1000L);
                        break;
                     }
                     catch (InterruptedException ex2) {
                        break;
                     }
                  }
                  case ERROR: {
                     try {
                        // Back-off: a connect that fails passes through 100 ms, then 5000 ms here,
                        // then 100 ms, so the next attempt starts about 5.2 s later.
                        Thread.sleep(5000L);
                     }
                     catch (InterruptedException ie) {
                     }
                     this.changeState(ConnectionState.NOT_CONNECTED);
                     break;
                  }
                  case CONFIGURATION_ERROR: {
                     // The only way out of the loop; the thread then ends and no further reconnect
                     // happens.
                     Logger.logError(this, "GIVING UP THIS WEBSOCKET : " + this.urlProvider.getUrl());
                     keepGoing = false;
                     break;
                  }
                  default:
                     break;
               }
            }
            catch (IOException e) {
               e.printStackTrace();
               Logger.logWarning(WebSocketManager.class.getName(), e.getMessage());
               this.changeState(ConnectionState.ERROR);
            }
            catch (WebSocketException e2) {
               e2.printStackTrace();
               Logger.logWarning(WebSocketManager.class.getName(), e2.getMessage());
               this.changeState(ConnectionState.ERROR);
            }
            // A short pause between passes, so states that do not sleep themselves do not spin.
            try {
               Thread.sleep(100L);
            }
            catch (InterruptedException ex3) {}
         }
         catch (Throwable th) {
            // Anything else is logged and the loop continues in the same state, skipping the 100
            // ms pause.
            Logger.logError(this, th);
         }
      }
   }

   /**
    * Also called by the listener on the socket's thread; it logs and overwrites the state without
    * looking at the old one.
    */
   final void changeState(final ConnectionState state) {
      Logger.logDebug(this, "Changing State to " + state.toString());
      this.state = state;
   }
}
