/*
 * Parses the first field, when present, as an int without storing it; non-numeric input throws.
 */
package unnamed;

public final class CounterResponse extends BaseResponse{
    /**
     * Constructor.
     */
    public CounterResponse(String[] data,boolean errFlag) {
        super(errFlag);

        if (data.length > 0) {
            int counter = Integer.parseInt(data[0]);
        }
    }


}
