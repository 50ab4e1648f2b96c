package unnamed;

import ro.prinezo.licensing.noarch.v2024.LicenseBeaconResponse;

/**
 * License beacon response listener
 */
public interface BeaconResponseListener {
    /**
     * Called when a beacon response is received.
     *
     * @param bean Beacon response received
     */
    void onBeaconResponse(LicenseBeaconResponse bean);
}
