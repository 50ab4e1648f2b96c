/*
 * Links socket events to the manager. Each text message is passed to the TextHandler, and whatever
 * String it returns is ignored. Any disconnect sets the manager to ERROR, which makes its loop
 * wait and then reconnect.
 */
package unnamed;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import ro.prinezo.utils.noarch.Logger;

final class ManagedWebSocketListener extends WebSocketAdapter
{
    private TextHandler handler;
    private WebSocketManager manager;

    ManagedWebSocketListener(WebSocketManager manager, TextHandler handler) {
        super();
        this.manager = manager;
        this.handler = handler;
    }

    public final void onTextMessage(final WebSocket ws, final String text) {
        Logger.logDebug(this, "Received text " + text);
        handler.handleText(text);
        Logger.logDebug(this, "No reply given");
    }
    public final void onDisconnected(final WebSocket ws, final WebSocketFrame serverCloseFrame, final WebSocketFrame clientCloseFrame, final boolean closedByServer) {
        manager.changeState(ConnectionState.ERROR);
    }
}
