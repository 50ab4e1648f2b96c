/*
 * Holds one line item of an imported order and maps it to and from JSON by hand. toJson writes
 * each field under a numeric name code through EnumCodeWriter, and fromJson reads codes through
 * JsonFieldReader and switches on them. Both methods must use the same code for each field, for
 * example 151 for id and 305 for order_id. Boxed fields may be written and read as JSON null,
 * while order_id and quantity are primitives that are always written as numbers.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.StringListTypeToken;

public class Item implements Serializable, ProguardKeepMethods, ProguardKeepNames {
   private Integer id;
   private int order_id;
   /**
    * Being volatile, a value set on one thread is seen by reads on other threads; toJson reads it
    * once into a local so the value it passes to the adapter lookup and the value it writes are
    * the same.
    */
   private volatile Integer idPlatou;
   private String name;
   private String instructions;
   private String product_code;
   private double quantity;
   private Double price;
   private Double original_price;
   private Integer vatPercent;
   /**
    * Starts as an empty list but becomes null when fromJson reads a JSON null for code 390. There
    * is no setter, and the getter returns this same list, so changes a caller makes to it change
    * the item.
    */
   private List<String> invoicedOn = new ArrayList<>();

   public String getInstructions() {
      return this.instructions;
   }

   public void setInstructions(String instructions) {
      this.instructions = instructions;
   }

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public int getOrder_id() {
      return this.order_id;
   }

   public void setOrder_id(int order_id) {
      this.order_id = order_id;
   }

   public double getQuantity() {
      return this.quantity;
   }

   public void setQuantity(double quantity) {
      this.quantity = quantity;
   }

   public String getProduct_code() {
      return this.product_code;
   }

   public void setProduct_code(String product_code) {
      this.product_code = product_code;
   }

   public Double getPrice() {
      return this.price;
   }

   public void setPrice(Double price) {
      this.price = price;
   }

   public Integer getIdPlatou() {
      return this.idPlatou;
   }

   public void setIdPlatou(Integer idPlatou) {
      this.idPlatou = idPlatou;
   }

   public Double getOriginal_price() {
      return this.original_price;
   }

   public void setOriginal_price(Double original_price) {
      this.original_price = original_price;
   }

   public Integer getId() {
      return this.id;
   }

   public void setId(Integer id) {
      this.id = id;
   }

   public List<String> getInvoicedOn() {
      return this.invoicedOn;
   }

   public Integer getVatPercent() {
      return this.vatPercent;
   }

   public void setVatPercent(Integer vatPercent) {
      this.vatPercent = vatPercent;
   }

   /**
    * Each name code here must match its case in fromJson, or a written field would be skipped or
    * land in the wrong field when read back.
    */
   public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter nameWriter) throws IOException {
      writer.beginObject();
      // the item is never the field's value, so every field is written, nulls included
      if((Object) this != this.id) {
         nameWriter.writeName(writer, 151);
         GsonAdapters.getTypeAdapter(gson, Integer.class, this.id).write(writer, this.id);
      }

      nameWriter.writeName(writer, 305);
      // order_id is a primitive, so it is written directly as a number with no adapter lookup and
      // no null case.
      writer.value(Integer.valueOf(this.order_id));
      if((Object) this != this.idPlatou) {
         nameWriter.writeName(writer, 248);
         Integer idPlatou = this.idPlatou;
         GsonAdapters.getTypeAdapter(gson, Integer.class, idPlatou).write(writer, idPlatou);
      }

      if((Object) this != this.name) {
         nameWriter.writeName(writer, 370);
         writer.value(this.name);
      }

      if((Object) this != this.instructions) {
         nameWriter.writeName(writer, 64);
         writer.value(this.instructions);
      }

      if((Object) this != this.product_code) {
         nameWriter.writeName(writer, 451);
         writer.value(this.product_code);
      }

      nameWriter.writeName(writer, 544);
      // quantity is boxed and written through the adapter for the primitive double type, so it is
      // never written as null.
      GsonAdapters.getTypeAdapter(gson, Double.TYPE, Double.valueOf(this.quantity)).write(writer, Double.valueOf(this.quantity));
      if((Object) this != this.price) {
         nameWriter.writeName(writer, 417);
         GsonAdapters.getTypeAdapter(gson, Double.class, this.price).write(writer, this.price);
      }

      if((Object) this != this.original_price) {
         nameWriter.writeName(writer, 489);
         GsonAdapters.getTypeAdapter(gson, Double.class, this.original_price).write(writer, this.original_price);
      }

      if((Object) this != this.vatPercent) {
         nameWriter.writeName(writer, 37);
         GsonAdapters.getTypeAdapter(gson, Integer.class, this.vatPercent).write(writer, this.vatPercent);
      }

      if((Object) this != this.invoicedOn) {
         nameWriter.writeName(writer, 390);
         // The list goes through the adapter for StringListTypeToken, the same token fromJson uses
         // for code 390.
         GsonAdapters.getTypeAdapter(gson, new StringListTypeToken(), this.invoicedOn).write(writer, this.invoicedOn);
      }

      writer.endObject();
   }

   /**
    * Fields whose codes are absent from the JSON keep their current values, so reading into a new
    * Item leaves order_id and quantity at 0 and invoicedOn as an empty list.
    */
   public void fromJson(Gson gson, JsonReader reader, JsonFieldReader fieldReader) throws IOException {
      reader.beginObject();

      while(reader.hasNext()) {
         int code = fieldReader.readNameIndex(reader);
         boolean notNull;
         // Nullness is peeked before the switch, so each case either reads a value or consumes the
         // null, and the reader stays positioned on the next name.
         if(reader.peek() != JsonToken.NULL) {
            notNull = true;
         } else {
            notNull = false;
         }

         switch(code) {
         case 37:
            if(notNull) {
               this.vatPercent = gson.getAdapter(Integer.class).read(reader);
            } else {
               this.vatPercent = null;
               reader.nextNull();
            }
            break;
         case 64:
            if(notNull) {
               // A JSON boolean is accepted for a string field and stored as its text, so
               // "instructions": true gives "true"; numbers go through nextString, which returns
               // their string form.
               if(reader.peek() != JsonToken.BOOLEAN) {
                  this.instructions = reader.nextString();
               } else {
                  this.instructions = Boolean.toString(reader.nextBoolean());
               }
            } else {
               this.instructions = null;
               reader.nextNull();
            }
            break;
         case 151:
            if(notNull) {
               this.id = gson.getAdapter(Integer.class).read(reader);
            } else {
               this.id = null;
               reader.nextNull();
            }
            break;
         case 305:
            if(notNull) {
               // nextInt throws NumberFormatException for values such as 3.5 that are not exact
               // ints, and the exception is rethrown as Gson's JsonSyntaxException.
               try {
                  this.order_id = reader.nextInt();
               } catch (NumberFormatException e) {
                  throw new JsonSyntaxException(e);
               }
            } else {
               // A primitive cannot hold null, so a null order_id is consumed and the previous
               // value is kept.
               reader.nextNull();
            }
            break;
         case 248:
            if(notNull) {
               this.idPlatou = gson.getAdapter(Integer.class).read(reader);
            } else {
               this.idPlatou = null;
               reader.nextNull();
            }
            break;
         case 370:
            if(notNull) {
               if(reader.peek() != JsonToken.BOOLEAN) {
                  this.name = reader.nextString();
               } else {
                  this.name = Boolean.toString(reader.nextBoolean());
               }
            } else {
               this.name = null;
               reader.nextNull();
            }
            break;
         case 390:
            if(notNull) {
               // The token gives a raw result, so it is cast to List to assign to the field.
               this.invoicedOn = (List)gson.getAdapter(new StringListTypeToken()).read(reader);
            } else {
               this.invoicedOn = null;
               reader.nextNull();
            }
            break;
         case 417:
            if(notNull) {
               this.price = gson.getAdapter(Double.class).read(reader);
            } else {
               this.price = null;
               reader.nextNull();
            }
            break;
         case 451:
            if(notNull) {
               if(reader.peek() != JsonToken.BOOLEAN) {
                  this.product_code = reader.nextString();
               } else {
                  this.product_code = Boolean.toString(reader.nextBoolean());
               }
            } else {
               this.product_code = null;
               reader.nextNull();
            }
            break;
         case 489:
            if(notNull) {
               this.original_price = gson.getAdapter(Double.class).read(reader);
            } else {
               this.original_price = null;
               reader.nextNull();
            }
            break;
         case 544:
            if(notNull) {
               // The null case is handled in its own branch, so the unboxing here never sees a
               // null; a null quantity keeps the previous value.
               this.quantity = gson.getAdapter(Double.class).read(reader).doubleValue();
            } else {
               reader.nextNull();
            }
            break;
         default:
            // Codes with no case, including any whole nested object or array, are skipped so that
            // parsing continues with the next field.
            reader.skipValue();
         }
      }

      reader.endObject();
   }
}
