/*
 * Lazily created singleton that assembles the beacon pipeline: a Gson instance, a persisted
 * install id, a random session id per instance, a LicenseBeacon carrying the system info, and a
 * BeaconSenderThread. The constructor only creates the thread, so a caller must start
 * beaconThread. setPendingRequest and the listeners list are how other code reaches that thread,
 * which sends and then clears the pending request and passes matching replies to the listeners.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.licensing.noarch.v2024.LicenseBeacon;
import ro.prinezo.licensing.noarch.v2024.LicenseRequestType;
import ro.prinezo.utils.noarch.FileUtils;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public final class LicenseManager {
    public Thread beaconThread = null;
    private static LicenseManager instance = null;

    public List<BeaconResponseListener> listeners = new ArrayList<>();

    LicenseBean pendingRequest;
    LicenseRequestType requestType = LicenseRequestType.NO_LICENSE_CHANGES;

    UUID resellerId;

    /**
     * The sender thread picks these up on its next 5 s poll, sends them at once and then resets
     * all three fields.
     */
    public void setPendingRequest(LicenseBean pendingRequest, LicenseRequestType requestType, UUID resellerId) {
        this.pendingRequest = pendingRequest;
        this.requestType = requestType;
        this.resellerId = resellerId;
    }

    private LicenseManager() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory())
                .create();
        // Load or create install ID
        UUID installId = loadOrCreateInstallId(XmlLauncher.launcherDir + File.separator + "installid.json");
        // Generate a new session ID
        UUID sessionId = UUID.randomUUID();
        LicenseBeacon beacon = new LicenseBeacon();
        beacon.setInstallId(installId);
        beacon.setSystemInfo(AppBootstrap.systemInfo);
        UrlProvider urlSupplier = new BeaconUrlProvider(sessionId);
        this.beaconThread = new BeaconSenderThread(this, urlSupplier, gson, installId, sessionId, beacon);
    }

    /**
     * Synchronization ensures that concurrent first calls still build one instance and one thread.
     */
    public static synchronized LicenseManager getInstance() {
        if (instance == null){
            instance = new LicenseManager();
        }
        return instance;
    }


    /**
     * @param filePath path
     * @return installID, new or loaded
     */
    private static UUID loadOrCreateInstallId(String filePath) {
        // The file holds the id as a JSON string, so the same id survives restarts. Any failure is
        // printed and yields null, which then becomes the install id of both the beacon and the
        // thread.
        try {
            File file = new File(filePath);
            if (file.exists()) {
                String installIdString = AppUtils.readJsonFile(filePath, String.class);
                return UUID.fromString(installIdString);
            } else {
                UUID installId = UUID.randomUUID();
                String json = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create().toJson(installId.toString());
                FileUtils.writeTextToFile(filePath, json);
                return installId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
