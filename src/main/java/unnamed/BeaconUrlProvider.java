/*
 * Builds the beacon WebSocket URL on each call by substituting the session UUID's string form into
 * a fixed template with AlephFormatter, and logs the result at debug level.
 */
package unnamed;

import java.util.UUID;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.Logger;

/**
 * Beacon URL Provider
 */
final class BeaconUrlProvider implements UrlProvider {
    private UUID sessionId;

    BeaconUrlProvider(UUID sessionId){
        this.sessionId = sessionId;
    }

    @Override
    public String getUrl() {
        String tx = "wss://licensing.example/beacon?sessionid=#{sessionid}";
        String url = AlephFormatter.str(tx)
                .arg("sessionid", sessionId)
                .fmt();
        Logger.logDebug(this, "SocketReaderLogic connecting to "+url);
        return url;
    }
}
