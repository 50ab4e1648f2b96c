/*
 * Parses the first field, when present, as an int that is not kept.
 */
package unnamed;

public final class NumberResponse extends BaseResponse {
    /**
     * Constructor.
     */
    public NumberResponse(String[] data,boolean errFlag) {
        super(errFlag);

        if (data.length>0){
            int number = Integer.parseInt(data[0]);
        }
    }
}
