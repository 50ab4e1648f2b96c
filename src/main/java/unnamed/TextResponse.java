/*
 * Stores the first field as text, or null when data is empty or that field is "0".
 */
package unnamed;

public final class TextResponse extends BaseResponse {
    /**
     * Text.
     */
    public String text;

    /**
     * Constructor.
     */
    public TextResponse(String[] data,boolean errFlag) {
        super(errFlag);

        if (data.length > 0 && !data[0].equals("0")) {
            text = data[0];
        }else{
            text = null;
        }
    }

}
