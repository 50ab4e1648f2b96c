/*
 * Reads symbol from the first character of data[0] and, when more fields follow, value, minValue
 * and maxValue from data[1] to data[3].
 */
package unnamed;

public final class CharAmountResponse extends BaseResponse {

    public char symbol;
    public double value;
    public double minValue;
    public double maxValue;


    /**
     * Constructor.
     */
    public CharAmountResponse(String[] data, boolean errFlag) {
        super(errFlag);

        if (data.length > 0) {
            symbol = data[0].charAt(0);
            // Any second field requires four fields in all, otherwise indexing throws.
            if (data.length > 1) {
                value = Double.parseDouble(data[1]);
                minValue = Double.parseDouble(data[2]);
                maxValue = Double.parseDouble(data[3]);
            }
        }
    }

}
