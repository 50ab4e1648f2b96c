/*
 * Holds one export of orders and streams it to and from a JSON object through Gson's streaming
 * API. The object has an export date, the dates of the first and last order, and a list of
 * JsonExportBean entries. Each field is keyed by an integer code. toJson hands that code to the
 * EnumCodeWriter to emit the field name, and fromJson maps each incoming name back to a code
 * through the JsonFieldReader and switches on it, so both sides must use the same code for a
 * field. Date values and the list are written and read through Gson type adapters.
 */
package ro.prinezo.android.foodtablet;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonExportBeanListTypeToken;
import unnamed.JsonFieldReader;

public class JsonExport implements Serializable,ProguardKeepMethods,ProguardKeepNames{
	/**
	 * None of the four fields gets a default, so a new instance holds null in each until a setter
	 * or fromJson fills it.
	 */
	private Date dataExport;
	private Date firstOrder;
	private Date lastOrder;
	private List<JsonExportBean> orders;

	public Date getDataExport() {
		return dataExport;
	}

	public void setDataExport(Date dataExport) {
		this.dataExport = dataExport;
	}

	public Date getFirstOrder() {
		return firstOrder;
	}

	public void setFirstOrder(Date firstOrder) {
		this.firstOrder = firstOrder;
	}

	public Date getLastOrder() {
		return lastOrder;
	}

	public void setLastOrder(Date lastOrder) {
		this.lastOrder = lastOrder;
	}

	public List<JsonExportBean> getOrders() {
		return orders;
	}

	public void setOrders(List<JsonExportBean> orders) {
		this.orders = orders;
	}

	/**
	 * Writes the four fields in a fixed order inside one object. fromJson accepts them in any
	 * order, so this order can change without breaking reading.
	 */
	public void toJson(Gson $gson, JsonWriter $writer, EnumCodeWriter eventCodeWriter) throws IOException {
		$writer.beginObject();
		// always true: every field is written, null values included
		if ( (Object) this != dataExport ) {
			eventCodeWriter.writeName( $writer, 498 );
			GsonAdapters.getTypeAdapter($gson,Date.class,dataExport).write( $writer, dataExport );
		}
		if ( (Object) this != firstOrder ) {
			eventCodeWriter.writeName( $writer, 556 );
			GsonAdapters.getTypeAdapter($gson,Date.class,firstOrder).write( $writer, firstOrder );
		}
		if ( (Object) this != lastOrder ) {
			eventCodeWriter.writeName( $writer, 180 );
			GsonAdapters.getTypeAdapter($gson,Date.class,lastOrder).write( $writer, lastOrder );
		}
		if ( this != orders ) {
			eventCodeWriter.writeName( $writer, 171 );
			// The type token carries the element type, so the list's entries are handled as
			// JsonExportBean and not as a raw List.
			GsonAdapters.getTypeAdapter($gson,new JsonExportBeanListTypeToken(),orders).write( $writer, orders );
		}
		$writer.endObject();
	}

	/**
	 * Only the fields whose names appear in the object are assigned. An absent field keeps its
	 * current value, so reading into a reused instance can leave earlier data in place.
	 */
	public void fromJson(Gson $gson, JsonReader $in, JsonFieldReader eventReader) throws IOException {
		$in.beginObject();
		while ($in.hasNext()) {
			switch (eventReader.readNameIndex( $in )) {
				case 498: {
					// Peeking first lets an explicit JSON null clear the field, and nextNull must
					// still consume that token so the loop can move on to the next name.
					boolean notNull = $in.peek() != JsonToken.NULL;
					if ( notNull ) {
						dataExport = $gson.getAdapter(Date.class).read($in);
					} else {
						dataExport = null;
						$in.nextNull();
					}
					break;
				}
				case 556: {
					boolean notNull = $in.peek() != JsonToken.NULL;
					if ( notNull ) {
						firstOrder = $gson.getAdapter(Date.class).read($in);
					} else {
						firstOrder = null;
						$in.nextNull();
					}
					break;
				}
				case 180: {
					boolean notNull = $in.peek() != JsonToken.NULL;
					if ( notNull ) {
						lastOrder = $gson.getAdapter(Date.class).read($in);
					} else {
						lastOrder = null;
						$in.nextNull();
					}
					break;
				}
				case 171: {
					boolean notNull = $in.peek() != JsonToken.NULL;
					if ( notNull ) {
						orders = $gson.getAdapter(new JsonExportBeanListTypeToken()).read($in);
					} else {
						orders = null;
						$in.nextNull();
					}
					break;
				}
				// Any name the field reader maps to another code is skipped together with its
				// whole value, nested objects included, so extra keys do not stop the read.
				default:
					$in.skipValue();
			}
		}
		$in.endObject();
	}
}
