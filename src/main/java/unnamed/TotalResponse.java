/*
 * Reads totals whose layout depends on field count. One field is an error code, which is
 * translated, printed and logged; four fields fill errCode, lineCount, itemCount and total; any
 * other count of two or more parses data[0] as an int, discards it, and takes total from data[1].
 */
package unnamed;

import ro.prinezo.utils.noarch.Logger;

public final class TotalResponse extends BaseResponse {

    public String errCode;
    public int lineCount;
    public int itemCount;
    public int total;
    /**
     * A single field is an error code, checked against a table of error messages.
     */
    public TotalResponse(String[] data, boolean errFlag) {
        super(errFlag);
        if (data.length > 0) {
            if (data.length == 1){
                this.errCode = data[0];
                String str = "TOTAL RESPONSE : ERR CODE : " + errCode + " Translation " + ErrorTranslations.translate(errCode).roText;
                System.out.println(str);
                Logger.logError(this, str);
            } else if (data.length == 4){
                this.errCode = data[0];
                // For ["0","3","5","1250"], lineCount is 3, itemCount 5 and total 1250.
                lineCount = Integer.parseInt(data[1]);
                itemCount = Integer.parseInt(data[2]);
                total = Integer.parseInt(data[3]);
            }else {

                int opNumber = Integer.parseInt(data[0]);
                total = Integer.parseInt(data[1]);
            }
        }
    }
}
