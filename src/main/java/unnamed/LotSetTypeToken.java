package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * Keeps the Set<String> type information so Gson can rebuild the set of lot codes.
 */
final class LotSetTypeToken extends TypeToken<Set<String>> { }
