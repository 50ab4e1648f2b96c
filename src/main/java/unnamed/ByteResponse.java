/*
 * Holds a byte parsed from the first response token.
 */
package unnamed;

public final class ByteResponse extends BaseResponse {
    public byte oneByte;

    /**
     * Constructor.
     */
    public ByteResponse(String[] data, boolean errFlag) {
        super(errFlag);

        // Empty data leaves oneByte at 0, and a token like "200" is out of byte range and throws.
        if (data.length > 0) {
            oneByte = Byte.parseByte(data[0]);            
        }
    }
}
