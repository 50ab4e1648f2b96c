package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Custom type to parse Map<ParamKey, String>
 */
public final class OptionMapTypeToken extends TypeToken<Map<ParamKey,String>> {
    
}
