/*
 * Parses the first field, when present, as a byte, and keeps only the error flag passed to
 * BaseResponse.
 */
package unnamed;

public final class ByteResponse extends BaseResponse {

    /**
     * Constructor.
     */
    public ByteResponse(String[] data, boolean errFlag) {
        super(errFlag);

        if (data.length > 0) {
            byte oneByte = Byte.parseByte(data[0]);            
        }
    }
}
