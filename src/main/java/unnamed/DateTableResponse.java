/*
 * Parses a status character plus rate and date data in one of three layouts chosen by field count.
 * The layouts are a lone status, ten fields holding seven decimal rates and a date, or byte rates
 * keyed by receipt characters followed by a date.
 */
package unnamed;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.prinezo.utils.noarch.DateUtilsNoarch;
import ro.prinezo.utils.noarch.Logger;

public final class DateTableResponse extends BaseResponse {

    public char statusCode;
    /**
     * Rates by character key.
     */
    private HashMap<Character, Byte> taxRates;
    /**
     * Both maps lock on each call and keep insertion order.
     */
    public Map<Double, Integer> dateByRate = Collections.synchronizedMap(new LinkedHashMap<>());
    public Map<Integer, Double> rateByIndex = Collections.synchronizedMap(new LinkedHashMap<>());

    private Date dstDate;

    /**
     * Constructor.
     *
     * @param data
     *            Parsed data.
     */
    public DateTableResponse(String[] data, boolean errFlag) {
        super(errFlag);
        taxRates = new HashMap<Character, Byte>();
        this.parseFields(data);
    }

    /**
     * Parse fields.
     */
    private void parseFields(String[] data) {
        if (data.length == 1) {
            statusCode = data[0].charAt(0);
        } else {
            // data[1] must parse as an int although its value is kept nowhere; data[2] to data[8]
            // fill indexes 1 to 7.
            if (data.length == 10) {
                statusCode = data[0].charAt(0);
                String p = data[1];
                int v = Integer.parseInt(p);
                for( int j = 1 ; j <= 7 ; j++){
                    String z = data[j + 1];
                    Double r = Double.parseDouble(z);
                    // round to 2 decimals
                     r = DecimalRounding.roundToDecimals(r, 2);
                    // Because this map is keyed by rate, equal rates collide. Rates of 19.0 at j=2
                    // and j=3 leave 19.0 mapped to 3, still in its first insertion slot, while
                    // rateByIndex keeps both.
                    dateByRate.put(r, j);
                    rateByIndex.put(j, r);
                }

                String p2 = data[9];
                boolean hasDst = p2.contains("DST");
                // Only the " DST" suffix with its leading space is removed; a parse failure is
                // logged and leaves dstDate null.
                String xp2 = p2.replace(" DST", "");

                try {
                   dstDate = DateFormats.parser.parse(xp2);
                   boolean isDst = DateUtilsNoarch.isDateWithDaylightSaving(dstDate);
                } catch (ParseException ex) {
                    Logger.logException(this, ex);
                }


            } else {
                if (data.length > 0) {
                    statusCode = data[0].charAt(0);
                    if (data.length > 1) {
                        char[] chars = ReceiptUtils.getCharKeys();
                        // The first rate is data[0] after its status character, so "A19" gives
                        // status 'A' and chars[0]=19. This branch needs at least six fields, each
                        // value must fit a byte, and "DT" is stored as 0.
                        Byte rate = Byte.valueOf(data[0].substring(1));
                        taxRates.put(chars[0], rate);

                        for (int i = 1; i < 6; i++) {
                            if (data[i].equalsIgnoreCase("DT")) {
                                taxRates.put(chars[i], (byte) 0);
                            } else {
                                Byte bValue = Byte.valueOf(data[i]);
                                taxRates.put(chars[i], bValue);
                            }
                        }

                        dstDate = ReceiptUtils.parseDate(data[data.length - 1]);
                    }
                }
            }
        }
    }
}
