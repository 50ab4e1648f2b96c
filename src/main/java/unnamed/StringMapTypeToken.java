package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * este utilizata pentru a deserializa o mapa cu chei si valori de tip String
 */
public final class StringMapTypeToken extends TypeToken<Map<String, String>> {

}
