/*
 * Sets flag from the first response token.
 */
package unnamed;

public final class FlagResponse extends BaseResponse {
    public boolean flag;

    public FlagResponse(String[] data, boolean errFlag) {
        super(errFlag);
        // True only for exactly "0", so "1" gives false.
        flag = data[0].equals("0");
    }
}
