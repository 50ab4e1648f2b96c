/*
 * Holds an int counter parsed from the first response token.
 */
package unnamed;

public final class CounterResponse extends BaseResponse{
    public int counter;
    /**
     * Constructor.
     */
    public CounterResponse(String[] data,boolean errFlag) {
        super(errFlag);

        // With no tokens, counter keeps its default 0.
        if (data.length > 0) {
            counter = Integer.parseInt(data[0]);
        }
    }


}
