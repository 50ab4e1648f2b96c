/*
 * Static helpers for set-style list comparison, numeric zero tests and Gson conversion with
 * _OptimizedTypeAdapterFactory registered.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public final class CommonHelpers {

	/**
	 * Compares the lists as sets, so order and repeats are ignored: [a, a, b] and [b, a] are
	 * equal.
	 */
	public static boolean sameElements(List<String> a, List<String> b) {
		return new HashSet<>(a).equals(new HashSet<>(b));
	}

	/**
	 * The tolerance is 0.001: 0.0009 counts as zero and 0.001 does not; isEnabled instead tests
	 * for exact non-zero.
	 */
	public static boolean isZero(double value) {
		return Math.abs(value) < 0.001;
	}

	public static boolean isEnabled(double value) {
		return value != 0;
	}

	/**
	 * A new Gson is built on each call.
	 */
	public static String toPrettyJson(Object o) {
		return new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).setPrettyPrinting().create().toJson(o);
	}

	public static Object fromJson(String json, Type type) {
		return new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create().fromJson(json, type);
	}
}
