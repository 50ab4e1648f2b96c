/*
 * Keeps the first field as errCode, so data must not be empty. When that field is "0", a single
 * field sets setOperation and exactly two fields store data[1] as valueFromEcr; longer lists set
 * neither.
 */
package unnamed;

public final class ErrorResponse extends BaseResponse {

    public String errCode;
    public String valueFromEcr = null;

    public boolean setOperation = false;

    public ErrorResponse(String[] data, boolean errFlag) {
        super(errFlag);
        errCode = data[0];

        if (data.length > 0 && data[0].equals("0")) {

            if (data.length == 1){
                setOperation = true;
            } else if (data.length == 2){
                valueFromEcr = data[1];
            }
        }
    }

    @Override
    public String toString(){
        // The result looks like {ErrCode = 0, setOperation = true, valueFromEcr = null}.
        String mesage = "{";
        mesage += "ErrCode = " + errCode;
        mesage += ", setOperation = " + setOperation;
        mesage += ", valueFromEcr = " + valueFromEcr;
        mesage += "}";

        return mesage;
    }
}
