/*
 * Background loop that waits 10 s, then serializes one LicenseBeacon with Gson and sends it over a
 * WebSocket every 60 s, or sooner when the license manager holds a pending request. The manager's
 * pendingRequest, requestType and resellerId are read here and reset after each send, so they work
 * as a one-shot mailbox filled by setPendingRequest. Replies go through a BeaconMessageHandler
 * that checks them against installId and sessionId.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.UUID;

import ro.prinezo.licensing.noarch.v2024.LicenseBeacon;
import ro.prinezo.licensing.noarch.v2024.LicenseRequestType;
import ro.prinezo.utils.noarch.Logger;

/***
 * Sends beacon status to the server.
 * Runs in a separate thread.
 */

final class BeaconSenderThread extends Thread {
    final LicenseManager manager;
    final Gson gson;
    final UUID installId;
    final UUID sessionId;
    private UrlProvider urlSupplier;
    private LicenseBeacon beacon;

    BeaconSenderThread(LicenseManager manager, UrlProvider urlSupplier,
                       Gson gson, UUID installId, UUID sessionId,
                       LicenseBeacon beacon) {
        this.manager=manager;
        this.urlSupplier = urlSupplier;
        this.gson=gson;
        this.installId=installId;
        this.sessionId=sessionId;
        this.beacon = beacon;
    }

    @Override
    public void run() {
        WebSocketManager webSocket =
                new WebSocketManager(this.urlSupplier,
                new BeaconMessageHandler(this));

        try {
            Thread.sleep(10000); // Wait 10s after startup to start beaconing
        } catch (InterruptedException ignored) {
        }
        // Starting at the current time makes the first pass send at once.
        long nextUpdate = System.currentTimeMillis();
        while (true) {
            beacon.setLicenseRequestType(manager.requestType);
            // A pending request forces an immediate send. With the 5 s poll, a request made at
            // t=12 s after a send at t=10 s goes out near t=15 s instead of t=70 s.
            if (manager.pendingRequest!=null) {
                beacon.setLicenseRequest(manager.pendingRequest);
                beacon.setResellerId(manager.resellerId);
                nextUpdate= System.currentTimeMillis();
            }
            if (System.currentTimeMillis() >= nextUpdate) {
                String m1 = gson.toJson(beacon);
                if (webSocket.socket == null) {
                    Logger.logWarning(WebSocketManager.class.getName(), "current Socket is NULL !! ");
                } else {
                    Logger.logInfo(WebSocketManager.class.getName(), "Actually sending message : " + m1);
                    webSocket.socket.sendText(m1);
                }
                // The next send is scheduled and the manager's fields are reset even when the
                // socket was null and nothing was sent.
                nextUpdate = System.currentTimeMillis() + 60000;
                manager.pendingRequest = null;
                manager.requestType = LicenseRequestType.NO_LICENSE_CHANGES;
                manager.resellerId = null;
            }
            // Polling at 5s
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ignored) {
            }
        }
    }

}
