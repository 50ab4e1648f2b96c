/*
 * Four outcomes of looking a card up in the app, each carrying a fixed integer code.
 */
package unnamed;

public enum CardLookupStatus {
    NO_CONNECTION_TO_APP(0),
    CARD_FOUND_IN_APP(1),
    CARD_NOT_FOUND_IN_APP(2),
    APP_CONNECTION_ERROR(3);

    int code;
    CardLookupStatus(int p_code) {
        code = p_code;
    }
}
