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
   private volatile Integer idPlatou;
   private String name;
   private String instructions;
   private String product_code;
   private double quantity;
   private Double price;
   private Double original_price;
   private Integer vatPercent;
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

   public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter nameWriter) throws IOException {
      writer.beginObject();
      EnumCodeWriter codes = nameWriter;
      JsonWriter out = writer;
      Gson gsonInstance = gson;
      Item item = this;
      // the item is never the field's value, so every field is written, nulls included
      if((Object) this != this.id) {
         nameWriter.writeName(out, 151);
         GsonAdapters.getTypeAdapter(gsonInstance, Integer.class, item.id).write(out, item.id);
      }

      codes.writeName(out, 305);
      out.value(Integer.valueOf(item.order_id));
      if((Object) item != item.idPlatou) {
         codes.writeName(out, 248);
         Integer idPlatou = item.idPlatou;
         GsonAdapters.getTypeAdapter(gsonInstance, Integer.class, idPlatou).write(out, idPlatou);
      }

      if((Object) item != item.name) {
         codes.writeName(out, 370);
         out.value(item.name);
      }

      if((Object) item != item.instructions) {
         codes.writeName(out, 64);
         out.value(item.instructions);
      }

      if((Object) item != item.product_code) {
         codes.writeName(out, 451);
         out.value(item.product_code);
      }

      codes.writeName(out, 544);
      GsonAdapters.getTypeAdapter(gsonInstance, Double.TYPE, Double.valueOf(item.quantity)).write(out, Double.valueOf(item.quantity));
      if((Object) item != item.price) {
         codes.writeName(out, 417);
         GsonAdapters.getTypeAdapter(gsonInstance, Double.class, item.price).write(out, item.price);
      }

      if((Object) item != item.original_price) {
         codes.writeName(out, 489);
         GsonAdapters.getTypeAdapter(gsonInstance, Double.class, item.original_price).write(out, item.original_price);
      }

      if((Object) item != item.vatPercent) {
         codes.writeName(out, 37);
         GsonAdapters.getTypeAdapter(gsonInstance, Integer.class, item.vatPercent).write(out, item.vatPercent);
      }

      if((Object) item != item.invoicedOn) {
         codes.writeName(out, 390);
         GsonAdapters.getTypeAdapter(gsonInstance, new StringListTypeToken(), item.invoicedOn).write(out, item.invoicedOn);
      }

      writer.endObject();
   }

   public void fromJson(Gson gson, JsonReader reader, JsonFieldReader fieldReader) throws IOException {
      reader.beginObject();

      while(reader.hasNext()) {
         int code = fieldReader.readNameIndex(reader);
         JsonReader in = reader;
         Gson gsonInstance = gson;
         Item item = this;
         boolean notNull;
         if(reader.peek() != JsonToken.NULL) {
            notNull = true;
         } else {
            notNull = false;
         }

         switch(code) {
         case 37:
            if(notNull) {
               item.vatPercent = gsonInstance.getAdapter(Integer.class).read(in);
            } else {
               item.vatPercent = null;
               in.nextNull();
            }
            break;
         case 64:
            if(notNull) {
               if(in.peek() != JsonToken.BOOLEAN) {
                  item.instructions = in.nextString();
               } else {
                  item.instructions = Boolean.toString(in.nextBoolean());
               }
            } else {
               item.instructions = null;
               in.nextNull();
            }
            break;
         case 151:
            if(notNull) {
               item.id = gsonInstance.getAdapter(Integer.class).read(in);
            } else {
               item.id = null;
               in.nextNull();
            }
            break;
         case 305:
            if(notNull) {
               try {
                  item.order_id = in.nextInt();
               } catch (NumberFormatException e) {
                  throw new JsonSyntaxException(e);
               }
            } else {
               in.nextNull();
            }
            break;
         case 248:
            if(notNull) {
               item.idPlatou = gsonInstance.getAdapter(Integer.class).read(in);
            } else {
               item.idPlatou = null;
               in.nextNull();
            }
            break;
         case 370:
            if(notNull) {
               if(in.peek() != JsonToken.BOOLEAN) {
                  item.name = in.nextString();
               } else {
                  item.name = Boolean.toString(in.nextBoolean());
               }
            } else {
               item.name = null;
               in.nextNull();
            }
            break;
         case 390:
            if(notNull) {
               item.invoicedOn = (List)gsonInstance.getAdapter(new StringListTypeToken()).read(in);
            } else {
               item.invoicedOn = null;
               in.nextNull();
            }
            break;
         case 417:
            if(notNull) {
               item.price = gsonInstance.getAdapter(Double.class).read(in);
            } else {
               item.price = null;
               in.nextNull();
            }
            break;
         case 451:
            if(notNull) {
               if(in.peek() != JsonToken.BOOLEAN) {
                  item.product_code = in.nextString();
               } else {
                  item.product_code = Boolean.toString(in.nextBoolean());
               }
            } else {
               item.product_code = null;
               in.nextNull();
            }
            break;
         case 489:
            if(notNull) {
               item.original_price = gsonInstance.getAdapter(Double.class).read(in);
            } else {
               item.original_price = null;
               in.nextNull();
            }
            break;
         case 544:
            if(notNull) {
               item.quantity = gsonInstance.getAdapter(Double.class).read(in).doubleValue();
            } else {
               in.nextNull();
            }
            break;
         default:
            in.skipValue();
         }
      }

      reader.endObject();
   }
}
