/*
 * Base for response objects, carrying an error flag that is fixed at construction.
 */
package unnamed;

public abstract class BaseResponse {

    public final boolean errFlag;

    protected BaseResponse(boolean errFlag) {
        this.errFlag = errFlag;
    }
}
