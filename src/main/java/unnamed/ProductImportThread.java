package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssBatch;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.url.UrlChainedCall;
import ro.prinezo.utils.noarch.url.UrlConfig;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

final class ProductImportThread extends Thread {
    private SapSyncService service;
    private Counter counter;

    ProductImportThread(SapSyncService sapSyncService, Counter counterValue) {
        super();
        this.service = sapSyncService;
        this.counter  = counterValue;
    }

    @Override
    public final void run() {
        while (true) {
            if (service.config.isDisableHttps()) {
                SSLContext     sc = null;
                try {
                    sc = SSLContext.getInstance("SSL");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                try {
                    sc.init(null, new TrustManager[] { new X509TrustManager() {
                        public void checkClientTrusted(X509Certificate[] c, String a) { }
                        public void checkServerTrusted(X509Certificate[] c, String a) { }
                        public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
                    } }, new SecureRandom());
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                }
                HttpsURLConnection.setDefaultSSLSocketFactory(
                    sc.getSocketFactory());
                HttpsURLConnection.setDefaultHostnameVerifier((h, ss) -> true);
            }
            for (String sourceName : service.config.getImportUrlsPerAlias().keySet()) {
                UrlChainedCall chainedCall = service.config.getImportUrlsPerAlias().get(sourceName);
                for (UrlConfig urlConfig : chainedCall.getCallChain()) {
                    String importURL = AlephFormatter.str(urlConfig.getUrl())
                        .arg("store", service.config.getStore()).fmt();
                    String r = HttpClient.get(importURL, urlConfig.getRequestHeaders());
                    if (r == null) {
                        continue;
                    }
                    Logger.logDebugVerbose(this, "GOT PRODUCTS");
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();
                    ErpSapByRpssBatch batch = gson.fromJson(r, ErpSapByRpssBatch.class);
                    final Map<Product, Double> alterations = service.importProducts(batch, sourceName, service.config.getNewCategoryNameFormat());
                    if (CommonHelpers.isEnabled(counter.value)) {
                        if (alterations != null && alterations.size() > 0) {
                            final String aString = alterations.keySet().stream().map(Product::getName)
                                    .sorted().collect(Collectors.joining());
                            Logger.logDebugVerbose(this, "THERE ARE " + alterations.size() + " PRODUCT ALTERATIONS DETECTED (" + aString + ")");
                        }

                        final String prettyContent = CommonHelpers.toPrettyJson(batch);
                        Logger.logDebugVerbose(this, "Content pretty WAS " + "\"" + prettyContent + "\"");
                        final String s = r;
                        Logger.logDebugVerbose(this, "Original content WAS " + "\"" + s + "\"");
                    } else {
                        Logger.logDebugVerbose(this, "NO PRODUCT ALTERATIONS DETECTED");
                    }
                }
            }
            SapSyncService.sleepOneMinute();
        }
    }
}
