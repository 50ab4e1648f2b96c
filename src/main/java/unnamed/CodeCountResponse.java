/*
 * Stores the first field as code; only when that field is exactly "0" is data[1] parsed into
 * count, which otherwise stays null. Empty input leaves code as "".
 */
package unnamed;

public final class CodeCountResponse extends BaseResponse {

    public String code = "";
    public Integer count;


    /**
     * Constructor.
     */
    public CodeCountResponse(String[] data, boolean errFlag) {
        super(errFlag);

        if (data.length > 0) {
            if (data[0].equals("0")){
                code = "0";
                count = Integer.parseInt(data[1]);
            }else {
                code = data[0];
            }
        }

    }

}
