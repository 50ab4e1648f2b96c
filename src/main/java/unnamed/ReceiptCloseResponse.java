/*
 * With two or more fields, a leading "0" marks the receipt closed, while any other pair must parse
 * as ints that are not kept. A single field is printed as an error code with its translation.
 */
package unnamed;

public final class ReceiptCloseResponse extends BaseResponse {

    public boolean closed;

    /**
     * Constructor.
     */
    public ReceiptCloseResponse(String[] data, boolean errFlag) {
        super(errFlag);
        // Every exception is printed and leaves closed false, including the one empty data raises
        // at data[0].
        try{
            if (data.length > 1) {
                if (data[0].equalsIgnoreCase("0")) {
                    System.out.println("Data[1]=" + data[1]);
                    closed = true;

                } else {
                    int opNumber = Integer.parseInt(data[0]);
                    int tableNumber = Integer.parseInt(data[1]);
                }
            }else{
                 String errcode = data[0];
                 System.out.println("CLOSING FISCAL RECEIPT : ERR CODE : " + errcode + " Translation " + ErrorTranslations.translate(errcode).roText);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }
}
