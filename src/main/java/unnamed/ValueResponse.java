/*
 * Stores data[0] as value, or null when it is "0"; empty data throws.
 */
package unnamed;

public final class ValueResponse extends BaseResponse {
    public String value;

    public ValueResponse(String[] data, boolean errFlag) {
        super(errFlag);
        if (data[0].equals("0")){
            value = null;
        } else {
            value = data[0];
        }
    }
}
