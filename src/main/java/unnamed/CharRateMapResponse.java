/*
 * Builds a character-keyed rate map from a field list whose first field is a flag and whose last
 * two are a flag and a decimal count.
 */
package unnamed;

import java.util.HashMap;

public final class CharRateMapResponse extends BaseResponse {
    /**
     * Receipt rates.
     */
    private HashMap<Character, Double> rates;

    public CharRateMapResponse(String[] data, boolean errFlag) {
        super(errFlag);
        rates = new HashMap<Character, Double>();

        this.parseRates(data);
    }

    /**
     * Parse the rates.
     */
    private void parseRates(String[] data) {
        if (data.length > 0) {
            boolean negativeTotal = data[0].equalsIgnoreCase("1");
            int decimals = Integer.parseInt(data[data.length - 1]);
            boolean overrideDecimals = data[data.length - 2].equalsIgnoreCase("1");
            char[] chars = ReceiptUtils.getCharKeys();
            // Only fields 1 to length-3 become rates, each keyed by the key at the same index; for
            // ["0","9","19","1","2"] this gives chars[1]=9.0 and chars[2]=19.0.
            for (int i = 1; i < data.length - 2; i++) {
                double value = Double.parseDouble(data[i]);
                rates.put(chars[i], value);
            }
        }
    }
}
