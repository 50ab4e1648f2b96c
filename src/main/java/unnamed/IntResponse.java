/*
 * Sets count from the first field when present; empty data leaves 0.
 */
package unnamed;

public final class IntResponse extends BaseResponse {
    public int count;

    public IntResponse(String[] data, boolean errFlag) {
        super(errFlag);
        if (data.length > 0) {
            count = Integer.parseInt(data[0]);
        }
    }
}
