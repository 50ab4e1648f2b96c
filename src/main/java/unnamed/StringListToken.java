/*
 * Gson TypeToken that captures Vector<String>, so lists deserialize with their element type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

public final class StringListToken extends TypeToken<Vector<String>> {
}
