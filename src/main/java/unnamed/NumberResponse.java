/*
 * Holds an int parsed from the first response token.
 */
package unnamed;

public final class NumberResponse extends BaseResponse {
    public int number;
    /**
     * Constructor.
     */
    public NumberResponse(String[] data,boolean errFlag) {
        super(errFlag);

        // With no tokens, number stays 0, and non-integer text throws NumberFormatException.
        if (data.length>0){
            number = Integer.parseInt(data[0]);
        }
    }
}
