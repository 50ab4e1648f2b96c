/*
 * Takes code from the first character of data[0]. With more fields, data[1] must parse as a double
 * although it is not stored, amount comes from data[2] and label from data[3].
 */
package unnamed;

public final class CharTextResponse extends BaseResponse {

    public char code;
    public String label;
    public double amount;


    /**
     * Constructor.
     */
    public CharTextResponse(String[] data, boolean errFlag) {
        super(errFlag);

        if (data.length > 0) {
            code = data[0].charAt(0);
            if (data.length > 1) {
                double defaultValue = Double.parseDouble(data[1]);
                amount = Double.parseDouble(data[2]);
                label = data[3];
            }
        }
    }

}
