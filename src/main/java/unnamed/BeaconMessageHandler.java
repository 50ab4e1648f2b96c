/*
 * Parses each text message as a LicenseBeaconResponse with the sender thread's Gson. When the
 * response's install and session ids equal that thread's own, it passes the response to every
 * listener registered on the license manager; a mismatch goes to StringUtils.handleMismatch
 * instead.
 */
package unnamed;

import ro.prinezo.licensing.noarch.v2024.LicenseBeaconResponse;
import ro.prinezo.utils.noarch.Logger;

/**
 * Handle messages
 * (on BeaconSenderThread)
 */
final class BeaconMessageHandler implements TextHandler {
    private BeaconSenderThread owner;
    BeaconMessageHandler(BeaconSenderThread owner){
        this.owner = owner;
    }

    @Override
    public String handleText(String text) {
        // Any failure is caught and logged, including a null parse result or a null id, and the
        // method always returns null.
        try {
            LicenseBeaconResponse resp = owner.gson.fromJson(text, LicenseBeaconResponse.class);
            Logger.logDebug(this, "Reading LicenseBeaconResponse : " + resp.toString());
            if (!resp.getInstallId().equals(owner.installId) || !resp.getSessionId().equals(owner.sessionId)) {
                StringUtils.handleMismatch();
            } else {
                owner.manager.listeners.stream().forEach(beaconResponseListener -> beaconResponseListener.onBeaconResponse(resp));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logError(this, "json parse error?", t);
        }
        return null;
    }
}
