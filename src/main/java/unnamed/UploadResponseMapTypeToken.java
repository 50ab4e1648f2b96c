package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import ro.ixsanix.facturi.efactura.UploadResponse;

/**
 * The subclass captures Map<String, UploadResponse> so Gson can read the generic type despite
 * erasure.
 */
public final class UploadResponseMapTypeToken extends TypeToken<Map<String, UploadResponse>> {}
