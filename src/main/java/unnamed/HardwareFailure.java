package unnamed;

/**
 * Enum-ul cuprinde descrierile de erori pe partea de functionare interna sau mecanica a pusculitei.<br>
 */
public enum HardwareFailure {

    /**
     * Codes are 0x50 to 0x56 plus 0x5f. None of them overlaps the 0x60-and-up validator error
     * codes.
     */
    DROP_CASSETTE_MOTOR_FAILURE(0x50), TRANSPORT_MOTOR_SPEED_FAILURE(0x51), TRANSPORT_MOTOR_FAILURE(0x52), ALIGNING_MOTOR_FAILURE(
            0x53), INITIAL_CASSETTE_STATUS_FAILURE(0x54), OPTIC_CANAL_FAILURE(0x55), MAGNETIC_CANAL_FAILURE(0x56), CAPACITANCE_CANAL_FAILURE(
            0x5f);

    /** codul corespunzator definitiei enum-ului . */
    int code;

    /**
     * Construieste definitia enum-ului pentru un cod care indica eroare hardware .
     *
     * @param code - codul erorii hardware.
     */
    private HardwareFailure(int code) {
        this.code = code;
    }

    /**
     * Returneaza o definitie de enum, cautand in valorile declarate dupa codul dat.
     * Daca nu exista o definitie cu codul specificat, returneaza null.
     *
     * @param code - codul dupa care se cauta .
     * @return enum-ul corespunzator sau null.
     */
    public static HardwareFailure fromCode(int code) {
        // Linear scan over every constant. The first constant whose code matches is returned.
        HardwareFailure[] values = HardwareFailure.values();
        for (HardwareFailure flt : values) {
            if (flt.code == code) {
                return flt;
            }
        }
        // Codes 0x57 to 0x5e, or any other unlisted value, return null.
        return null;
    }
}
