package unnamed;

/**
 * Statusurile care pot fi obtinute ca puls de la un validator.<br>
 *
 */
public enum BillValidatorStatus {
    // Mode. POWER UP / DISABLE
    POWER_UP(0x10), POWER_UP_WITH_BILL_IN_VALIDATOR(0x11), POWER_UP_WITH_BILL_IN_STACKER(0x12), INITIALIZING(0x13),
    // Operational status.
    IDLING(0x14), ACCEPTING(0x15), STACKING(0x17), RETURNING(0x18), UNIT_DISABLED(0x19), HOLDING(0x1A), DEVICE_BUSY(
            0x1B), REJECTING_CODE(0x1C),
    // Failure status.
    CASETTE_FULL(0x41), CASETTE_OPENED_OR_REMOVED(0x42), VALIDATOR_JAMMED(0x43), CASETTE_JAMMED(0x44), USER_CHEAT_ERROR(
            0x45), ALREADY_HAS_BILL_AND_NEW_BILL_INSERT_ERROR(0x46), GENERIC_FAILURE_ERROR(0x47),
    // Events.
    ESCROW_POSITION_EVENT(0x80), BILL_STACKED_EVENT(0x81), BILL_RETURNED_EVENT(0x82);

    /** codul corespunzator definitiei enum-ului . */
    private int command;

    private BillValidatorStatus(int code) {
        this.command = code;
    }

    public static BillValidatorStatus fromCode(int code) {
        for (BillValidatorStatus errCode : values()) {
            if (errCode.command == code) {
                return errCode;
            }
        }
        // Unlisted codes such as 0x16 or 0x20 return null rather than throwing.
        return null;
    }
}
