/*
 * Turns a register error code into Romanian display text. Code "0" reads as no error, and any
 * other code, including null, is embedded after the prefix.
 */
package unnamed;

public final class ErrorTranslations {

    public final String roText;

    private ErrorTranslations(String roText) {
        this.roText = roText;
    }

    public static ErrorTranslations translate(String errCode) {
        return new ErrorTranslations("0".equals(errCode) ? "Fara eroare" : "Eroare casa de marcat, cod " + errCode);
    }
}
