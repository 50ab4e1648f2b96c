/*
 * Holds the settings the stock export module reads at startup: where and how stock data is
 * uploaded, plus the timer's start delay and period, with defaults for the decimals and both
 * timings. Besides plain accessors, toJson and fromJson stream the object field by field, keying
 * each field by a numeric code through EnumCodeWriter and JsonFieldReader; the two methods must
 * use the same code for a field, or data written by one will not be read back by the other.
 */
package ro.ixsanix.restaurant.modules.stockmomentanexport;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;
import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.StringMapTypeToken;

public class StockMomentanExportConfiguration implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private String stockMomentanUploadURL;
    private int stockMomentanChunkSize;
    private int stockMomentanDecimals = 3;
    private String stockMomentanDateFormat;
    private Map<String, String> requestProperties;
    /**
     * Initial timer delay in milliseconds; 5000 waits five seconds before the first export.
     */
    private int delayedStartMillis = 5000;
    /**
     * Timer period in milliseconds; 90000 means 90 seconds between runs.
     */
    private long millisBetweenRequests = 90000;


    public String getStockMomentanUploadURL() {
        return stockMomentanUploadURL;
    }

    public void setStockMomentanUploadURL(String stockMomentanUploadURL) {
        this.stockMomentanUploadURL = stockMomentanUploadURL;
    }

    public int getStockMomentanChunkSize() {
        return stockMomentanChunkSize;
    }

    public void setStockMomentanChunkSize(int stockMomentanChunkSize) {
        this.stockMomentanChunkSize = stockMomentanChunkSize;
    }

    public int getStockMomentanDecimals() {
        return stockMomentanDecimals;
    }

    public void setStockMomentanDecimals(int stockMomentanDecimals) {
        this.stockMomentanDecimals = stockMomentanDecimals;
    }

    public String getStockMomentanDateFormat() {
        return stockMomentanDateFormat;
    }

    public void setStockMomentanDateFormat(String stockMomentanDateFormat) {
        this.stockMomentanDateFormat = stockMomentanDateFormat;
    }

    public Map<String, String> getRequestProperties() {
        return requestProperties;
    }

    public void setRequestProperties(Map<String, String> requestProperties) {
        this.requestProperties = requestProperties;
    }

    public int getDelayedStartMillis() {
        return delayedStartMillis;
    }

    public void setDelayedStartMillis(int delayedStartMillis) {
        this.delayedStartMillis = delayedStartMillis;
    }

    public long getMillisBetweenRequests() {
        return millisBetweenRequests;
    }

    public void setMillisBetweenRequests(long millisBetweenRequests) {
        this.millisBetweenRequests = millisBetweenRequests;
    }

    /**
     * Writes each field under its numeric name code in a fixed order, with requestProperties
     * passed to a map adapter from GsonAdapters instead of a single value call.
     */
    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException {
        writer.beginObject();
        names.writeName(writer, 478);
        writer.value(stockMomentanUploadURL);
        names.writeName(writer, 547);
        writer.value(stockMomentanChunkSize);
        names.writeName(writer, 139);
        writer.value(stockMomentanDecimals);
        names.writeName(writer, 497);
        writer.value(stockMomentanDateFormat);
        names.writeName(writer, 142);
        GsonAdapters.getTypeAdapter(gson, new StringMapTypeToken(), requestProperties).write(writer, requestProperties);
        names.writeName(writer, 204);
        writer.value(delayedStartMillis);
        names.writeName(writer, 268);
        writer.value(millisBetweenRequests);
        writer.endObject();
    }

    /**
     * Accepts fields in any order: each key is turned into its code, null values are consumed and
     * skipped so the field keeps the value it already had, and unknown codes have their value
     * skipped so extra keys do not stop parsing.
     */
    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int name = names.readNameIndex(reader);
            // The null token must be consumed with nextNull before continuing, or the reader would
            // still be on the value when it asks for the next name.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (name) {
                case 478: stockMomentanUploadURL = reader.nextString(); break;
                case 547: stockMomentanChunkSize = reader.nextInt(); break;
                case 139: stockMomentanDecimals = reader.nextInt(); break;
                case 497: stockMomentanDateFormat = reader.nextString(); break;
                case 142: requestProperties = gson.getAdapter(new StringMapTypeToken()).read(reader); break;
                case 204: delayedStartMillis = reader.nextInt(); break;
                // A value outside int range makes nextInt throw NumberFormatException, while
                // millisBetweenRequests is read with nextLong and takes larger numbers.
                case 268: millisBetweenRequests = reader.nextLong(); break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
    }
}
