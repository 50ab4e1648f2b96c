/*
 * Prints every field, then picks firstField and secondField by layout. Exactly eight fields take
 * data[1] and data[7]; any other non-empty list takes data[0] and, with five or more fields,
 * data[4].
 */
package unnamed;

public final class DataFieldsResponse extends BaseResponse {

    public String firstField;
    public String secondField = "000000";

    public DataFieldsResponse(String[] data, boolean errFlag) {
        super(errFlag);
        for (String s:data){
            System.out.println("Data fields : " + s);
        }
        if (data.length==8){
            firstField = data[1];
            secondField = data[7];
        }else {
            if (data.length>0){
                firstField = data[0];
                // If the first space-separated token of data[1] is shorter than four characters,
                // substring throws, the exception is printed, and secondField keeps "000000".
                try {
                    String str = "";
                    if (data.length>1){
                        str = data[1];
                        String[] fields = str.split(" ");
                        String f1 = fields[0].substring(0, 4);
                        String f2 = fields[0].substring(fields[0].length()-2);
                        if (data.length>2 && data.length >3 && data.length > 4){
                            secondField = data[4];
                        }
                    }                    
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }
}
