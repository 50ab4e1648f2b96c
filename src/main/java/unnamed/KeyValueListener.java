package unnamed;

/**
 * Key value listener
 */
public interface KeyValueListener {
    /**
     * Key value
     * @param key Key
     * @param value Value
     */
    void accept(String key, String value);
}
