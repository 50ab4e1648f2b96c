/*
 * Carries one exported order and streams it to and from a JSON object through Gson. It holds the
 * order's identifier, a location code, a map of payment amounts keyed by string, the Orders record
 * and its list of Sales. toJson writes each field under an integer code handed to the
 * EnumCodeWriter, and fromJson maps incoming names back to codes through the JsonFieldReader, so a
 * field's code must match on both sides. Object, list and map fields go through Gson adapters,
 * while the two strings are written and read directly on the stream. JsonExport uses this class as
 * the element type of its orders list.
 */
package ro.prinezo.android.foodtablet;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Sales;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.DoubleMapTypeToken;
import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.SalesListTypeToken;

public class JsonExportBean implements Serializable,ProguardKeepMethods,ProguardKeepNames {
	private String uniqueOrderIdentifier;
	private String codLocatie;
	/**
	 * Payment amounts keyed by string. They are read back through DoubleMapTypeToken, so the
	 * values come back as Double.
	 */
	private HashMap<String, Double> plati;
	private Orders order;
	private List<Sales> sales;

	public String getUniqueOrderIdentifier() {
		return uniqueOrderIdentifier;
	}

	public void setUniqueOrderIdentifier(String uniqueOrderIdentifier) {
		this.uniqueOrderIdentifier = uniqueOrderIdentifier;
	}

	public String getCodLocatie() {
		return codLocatie;
	}

	public void setCodLocatie(String codLocatie) {
		this.codLocatie = codLocatie;
	}

	public Orders getOrder() {
		return order;
	}

	public void setOrder(Orders order) {
		this.order = order;
	}

	public HashMap<String, Double> getPlati() {
		return plati;
	}

	public void setPlati(HashMap<String, Double> plati) {
		this.plati = plati;
	}

	public List<Sales> getSales() {
		return sales;
	}

	public void setSales(List<Sales> sales) {
		this.sales = sales;
	}

	/**
	 * Writes the order, the sales, the location code, the identifier and the payments in that
	 * order. fromJson does not depend on this order.
	 */
	public void toJson(Gson $gson, JsonWriter $writer, EnumCodeWriter eventCodeWriter) throws IOException {
		$writer.beginObject();
		// always true: every field is written, null values included
		if ( (Object) this != order ) {
			eventCodeWriter.writeName( $writer, 155 );
			GsonAdapters.getTypeAdapter($gson,Orders.class,order).write( $writer, order );
		}
		if ( this != sales ) {
			eventCodeWriter.writeName( $writer, 495 );
			GsonAdapters.getTypeAdapter($gson,new SalesListTypeToken(),sales).write( $writer, sales );
		}
		if ( (Object) this != codLocatie ) {
			eventCodeWriter.writeName( $writer, 320 );
			// JsonWriter.value with a null String writes a JSON null, so the name is still present
			// when the code is unset.
			$writer.value( codLocatie );
		}
		if ( (Object) this != uniqueOrderIdentifier ) {
			eventCodeWriter.writeName( $writer, 324 );
			$writer.value( uniqueOrderIdentifier );
		}
		if ( (Object) this != plati ) {
			eventCodeWriter.writeName( $writer, 181 );
			GsonAdapters.getTypeAdapter($gson,new DoubleMapTypeToken(),plati).write( $writer, plati );
		}
		$writer.endObject();
	}

	public void fromJson(Gson $gson, JsonReader $in, JsonFieldReader eventReader) throws IOException {
		$in.beginObject();
		while ($in.hasNext()) {
			switch (eventReader.readNameIndex( $in )) {
				case 155: {
					boolean notNull = $in.peek() != JsonToken.NULL;
					if ( notNull ) {
						order = $gson.getAdapter(Orders.class).read($in);
					} else {
						order = null;
						$in.nextNull();
					}
					break;
				}
				case 495: {
					boolean notNull = $in.peek() != JsonToken.NULL;
					if ( notNull ) {
						sales = $gson.getAdapter(new SalesListTypeToken()).read($in);
					} else {
						sales = null;
						$in.nextNull();
					}
					break;
				}
				case 320: {
					boolean notNull = $in.peek() != JsonToken.NULL;
					if ( notNull ) {
						// A string field may arrive as a JSON boolean, and it is stored as its
						// text, so true becomes "true". Numbers are taken by nextString, which
						// returns their literal text, so 42 is stored as "42".
						if ( $in.peek() != JsonToken.BOOLEAN ) {
							codLocatie = $in.nextString();
						} else {
							boolean booleanValue = $in.nextBoolean();
							codLocatie = Boolean.toString(booleanValue);
						}
					} else {
						codLocatie = null;
						$in.nextNull();
					}
					break;
				}
				case 324: {
					boolean notNull = $in.peek() != JsonToken.NULL;
					if ( notNull ) {
						// This uses the same conversion as the location code: a boolean becomes
						// "true" or "false" and a number keeps its literal text.
						if ( $in.peek() != JsonToken.BOOLEAN ) {
							uniqueOrderIdentifier = $in.nextString();
						} else {
							boolean booleanValue = $in.nextBoolean();
							uniqueOrderIdentifier = Boolean.toString(booleanValue);
						}
					} else {
						uniqueOrderIdentifier = null;
						$in.nextNull();
					}
					break;
				}
				case 181: {
					boolean notNull = $in.peek() != JsonToken.NULL;
					if ( notNull ) {
						// The map token sets the value type to Double, so an amount such as 12.5
						// is read as a Double and not as a generic number.
						plati = $gson.getAdapter(new DoubleMapTypeToken()).read($in);
					} else {
						plati = null;
						$in.nextNull();
					}
					break;
				}
				default:
					$in.skipValue();
			}
		}
		$in.endObject();
	}
}
