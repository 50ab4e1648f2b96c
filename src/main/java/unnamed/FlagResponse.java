/*
 * Compares data[0] with "0" and keeps nothing; empty data throws.
 */
package unnamed;

public final class FlagResponse extends BaseResponse {

    public FlagResponse(String[] data, boolean errFlag) {
        super(errFlag);
       boolean val = data[0].equals("0");
    }
}
