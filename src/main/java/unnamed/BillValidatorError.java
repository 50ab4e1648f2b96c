package unnamed;

/**
 * Enum-ul pentru erorile care pot sa apara in validarea unei hartii de valoare.<br>
 */
public enum BillValidatorError {

    /**
     * Codes run 0x60 to 0x6d with 0x6b unused, then 0x92 to 0x95. fromCode matches on these exact
     * numbers.
     */
    INSERTION_ERROR(0x60), DIELECTIC_ERROR(0x61), PREVIOUS_BILL_IN_HEAD_ERROR(0x62), MULTIPLYING_ERROR(0x63),
    BILL_TRANSPORT_ERROR(0x64), IDENTIFICATION_ERROR(0x65), VERIFICATION_ERROR(0x66), OPTIC_SENSOR_ERROR(0x67),
    INHIBIT_DENOMINATION_ERROR(0x68), CAPACITANCE_ERROR(0x69), OPERATION_ERROR(0x6a), LENGTH_ERROR(0x6c),
    BILL_UV_PROPERTIES_ERROR(0x6d), UNRECOGNISED_BARCODE_ERROR(0x92), INCONSISTENT_BARCODE_ERROR(0x93),
    UNKNOWN_BARCODE_START_ERROR(0x94), UNKNOWN_BARCODE_END_ERROR(0x95);

    /** codul corespunzator definitiei enum-ului . */
    int code;

    /**
     * Construieste definitia enum-ului pentru un cod de eroare.
     *
     * @param code - codul erorii.
     */
    BillValidatorError(int code) {
        this.code = code;
    }

    /**
     * Returneaza o definitie de enum, cautand in valorile declarate dupa codul dat.
     * Daca nu exista o definitie cu codul specificat, returneaza null.
     *
     * @param code - codul dupa care se cauta .
     * @return enum-ul corespunzator sau null.
     */
    public static BillValidatorError fromCode(int code) {
        // Linear scan over every constant. The first constant whose code equals the argument wins.
        BillValidatorError[] values = BillValidatorError.values();
        for (BillValidatorError billValidatorErrors : values) {
            if (billValidatorErrors.code == code) {
                return billValidatorErrors;
            }
        }
        // Any unlisted code returns null, e.g. 0x6b or 0x70, so callers must check for null before
        // using the result.
        return null;
    }
}
