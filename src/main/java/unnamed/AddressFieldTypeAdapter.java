/*
 * Gson adapter that stores each AddressFieldType as a fixed integer code instead of its name,
 * writing through idWriter and reading through idReader. write walks an if-chain from constant to
 * code, and read uses a switch from code back to constant. The two tables hold the same 48 pairs,
 * so every listed constant survives a round trip. A constant missing from the chain writes -1, and
 * any code missing from the switch reads back as null. Null values are written as JSON null, while
 * read leaves any null token to idReader.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.utils.address.AddressFieldType;

/** Stores address field types as numeric codes.
 */
public final class AddressFieldTypeAdapter extends TypeAdapter implements AdapterFactory{
    /**
     * Turns the next JSON value into the integer that read switches on.
     */
    private JsonFieldReader idReader;
    /**
     * Emits the integer code chosen by write, or -1 for an unlisted constant.
     */
    private EnumCodeWriter idWriter;

    public AddressFieldTypeAdapter(JsonFieldReader idReader, EnumCodeWriter idWriter)
    {
        this.idReader = idReader;
        this.idWriter = idWriter;
    }

    /**
     * The codes are persisted data. Changing a code here without changing the same case in read,
     * or changing either after data has been written, makes stored values read back as the wrong
     * constant or as null.
     */
    @Override
    public final void write(JsonWriter writer, Object object) throws IOException {
        if(object == null)
        {
            writer.nullValue();
        }
        else
        {
                // Any object other than an AddressFieldType fails this cast, so the adapter must
                // only be registered for that enum.
                AddressFieldType en = (AddressFieldType) object;
                // Stays -1 when no branch matches, for example for a constant added to the enum
                // but not to this chain. That -1 is still written, and read maps it to null.
                int code = -1;

                  // Enum constants are compared by identity, and each constant appears once, so
                  // branch order does not change the result, only how many comparisons run.
                  if(en == AddressFieldType.GPS_LATITUDE)
                  {
                      // Worked example: GPS_LATITUDE sets code 442, idWriter writes 442, and
                      // read's case 442 returns GPS_LATITUDE.
                      code = 442;
                  }
                  else  if(en == AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT)
                  {
                      code = 443;
                  }
                  else  if(en == AddressFieldType.GPS_PLACECATEGORY)
                  {
                      code = 109;
                  }
                  else  if(en == AddressFieldType.PHONE)
                  {
                      code = 250;
                  }
                  else  if(en == AddressFieldType.GPS_PLACENAME)
                  {
                      code = 312;
                  }
                  else  if(en == AddressFieldType.EMAIL)
                  {
                      code = 75;
                  }
                  else  if(en == AddressFieldType.PF_FIRSTNAME)
                  {
                      code = 185;
                  }
                  else  if(en == AddressFieldType.COMPANY_NATIONAL_ID)
                  {
                      code = 280;
                  }
                  else  if(en == AddressFieldType.FLOOR)
                  {
                      // The codes are neither contiguous nor ascending along this chain, so lookup
                      // must be an exact match per constant; no range or offset can replace the
                      // table.
                      code = 9;
                  }
                  else  if(en == AddressFieldType.COMPANY_INACTIVE)
                  {
                      code = 454;
                  }
                  else  if(en == AddressFieldType.GPS_LONGITUDE)
                  {
                      code = 224;
                  }
                  else  if(en == AddressFieldType.COMPANY_REG_COM_ID)
                  {
                      code = 80;
                  }
                  else  if(en == AddressFieldType.COUNTRY)
                  {
                      code = 82;
                  }
                  else  if(en == AddressFieldType.STREET_TYPE)
                  {
                      code = 457;
                  }
                  else  if(en == AddressFieldType.COMPANY_VATID)
                  {
                      code = 190;
                  }
                  else  if(en == AddressFieldType.GPS_PLACETYPE)
                  {
                      code = 419;
                  }
                  else  if(en == AddressFieldType.PREVIOUS_INVOICE_REFERENCE)
                  {
                      code = 86;
                  }
                  else  if(en == AddressFieldType.STREET_NAME)
                  {
                      code = 537;
                  }
                  else  if(en == AddressFieldType.COMPANY_LEGAL_ADDRESS)
                  {
                      code = 541;
                  }
                  else  if(en == AddressFieldType.COUNTY_CODE)
                  {
                      code = 461;
                  }
                  else  if(en == AddressFieldType.TRANSPORT_NOTE_REFERENCE)
                  {
                      code = 89;
                  }
                  else  if(en == AddressFieldType.COMPANY_ID)
                  {
                      code = 323;
                  }
                  else  if(en == AddressFieldType.COUNTY)
                  {
                      code = 506;
                  }
                  else  if(en == AddressFieldType.ENTRANCE)
                  {
                      code = 469;
                  }
                  else  if(en == AddressFieldType.INSTRUCTIONS)
                  {
                      code = 393;
                  }
                  else  if(en == AddressFieldType.CONTRACT_REFERENCE)
                  {
                      code = 291;
                  }
                  else  if(en == AddressFieldType.COMPANY_VAT_AT_CASHIN)
                  {
                      code = 161;
                  }
                  else  if(en == AddressFieldType.COMPANY_PHONE)
                  {
                      code = 51;
                  }
                  else  if(en == AddressFieldType.PURCHASE_ORDER_REFERENCE)
                  {
                      code = 367;
                  }
                  else  if(en == AddressFieldType.IS_COMPANY)
                  {
                      code = 203;
                  }
                  else  if(en == AddressFieldType.COMPANY_VAT_ENABLED)
                  {
                      code = 55;
                  }
                  else  if(en == AddressFieldType.PF_LASTNAME)
                  {
                      code = 398;
                  }
                  else  if(en == AddressFieldType.ACCESS_CODE)
                  {
                      code = 476;
                  }
                  else  if(en == AddressFieldType.NAME)
                  {
                      code = 369;
                  }
                  else  if(en == AddressFieldType.PREVIOUS_INVOICE_DATE)
                  {
                      code = 131;
                  }
                  else  if(en == AddressFieldType.COMPANY_NAME)
                  {
                      code = 21;
                  }
                  else  if(en == AddressFieldType.DELIVERY_LOCATION_CODE)
                  {
                      code = 551;
                  }
                  else  if(en == AddressFieldType.CITY)
                  {
                      code = 210;
                  }
                  else  if(en == AddressFieldType.WORKPLACE)
                  {
                      code = 60;
                  }
                  else  if(en == AddressFieldType.RECEPTION_NOTE_REFERENCE)
                  {
                      code = 169;
                  }
                  else  if(en == AddressFieldType.PF_CNP)
                  {
                      code = 553;
                  }
                  else  if(en == AddressFieldType.BUILDING_NO)
                  {
                      code = 136;
                  }
                  else  if(en == AddressFieldType.DESTINATION_FULLNAME)
                  {
                      code = 61;
                  }
                  else  if(en == AddressFieldType.HUMAN_READABLE_FULL_ADDRESS)
                  {
                      // This field is rebuilt by AddressEditPanel.refreshAddress, yet it is still
                      // serialized with its own code like any other field.
                      code = 480;
                  }
                  else  if(en == AddressFieldType.APARTMENT_NO)
                  {
                      code = 481;
                  }
                  else  if(en == AddressFieldType.BUILDING_TYPE)
                  {
                      code = 174;
                  }
                  else  if(en == AddressFieldType.HOUSE_NO)
                  {
                      code = 487;
                  }
                  else  if(en == AddressFieldType.COUNTRY_CODE)
                  {
                      code = 176;
                  }
                
                // Reached for every non-null value, including the -1 fallback.
                idWriter.writeValue(writer,code);
        }

    }

    /**
     * Decodes by exact code only; to support a new constant, add a case here with the same code
     * given to it in write.
     */
    @Override
    public final Object read(JsonReader reader) throws IOException {
        int bv = idReader.readStringIndex(reader);
		
         // Case labels must be unique by language rule, which guarantees each code maps to at most
         // one constant.
         switch(bv)
         {
             case 442:  return AddressFieldType.GPS_LATITUDE;
             case 443:  return AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT;
             case 109:  return AddressFieldType.GPS_PLACECATEGORY;
             case 250:  return AddressFieldType.PHONE;
             case 312:  return AddressFieldType.GPS_PLACENAME;
             case 75:  return AddressFieldType.EMAIL;
             case 185:  return AddressFieldType.PF_FIRSTNAME;
             case 280:  return AddressFieldType.COMPANY_NATIONAL_ID;
             case 9:  return AddressFieldType.FLOOR;
             case 454:  return AddressFieldType.COMPANY_INACTIVE;
             case 224:  return AddressFieldType.GPS_LONGITUDE;
             case 80:  return AddressFieldType.COMPANY_REG_COM_ID;
             case 82:  return AddressFieldType.COUNTRY;
             case 457:  return AddressFieldType.STREET_TYPE;
             case 190:  return AddressFieldType.COMPANY_VATID;
             case 419:  return AddressFieldType.GPS_PLACETYPE;
             case 86:  return AddressFieldType.PREVIOUS_INVOICE_REFERENCE;
             case 537:  return AddressFieldType.STREET_NAME;
             case 541:  return AddressFieldType.COMPANY_LEGAL_ADDRESS;
             case 461:  return AddressFieldType.COUNTY_CODE;
             case 89:  return AddressFieldType.TRANSPORT_NOTE_REFERENCE;
             case 323:  return AddressFieldType.COMPANY_ID;
             case 506:  return AddressFieldType.COUNTY;
             case 469:  return AddressFieldType.ENTRANCE;
             case 393:  return AddressFieldType.INSTRUCTIONS;
             case 291:  return AddressFieldType.CONTRACT_REFERENCE;
             case 161:  return AddressFieldType.COMPANY_VAT_AT_CASHIN;
             case 51:  return AddressFieldType.COMPANY_PHONE;
             case 367:  return AddressFieldType.PURCHASE_ORDER_REFERENCE;
             case 203:  return AddressFieldType.IS_COMPANY;
             case 55:  return AddressFieldType.COMPANY_VAT_ENABLED;
             case 398:  return AddressFieldType.PF_LASTNAME;
             case 476:  return AddressFieldType.ACCESS_CODE;
             case 369:  return AddressFieldType.NAME;
             case 131:  return AddressFieldType.PREVIOUS_INVOICE_DATE;
             case 21:  return AddressFieldType.COMPANY_NAME;
             case 551:  return AddressFieldType.DELIVERY_LOCATION_CODE;
             case 210:  return AddressFieldType.CITY;
             case 60:  return AddressFieldType.WORKPLACE;
             case 169:  return AddressFieldType.RECEPTION_NOTE_REFERENCE;
             case 553:  return AddressFieldType.PF_CNP;
             case 136:  return AddressFieldType.BUILDING_NO;
             case 61:  return AddressFieldType.DESTINATION_FULLNAME;
             case 480:  return AddressFieldType.HUMAN_READABLE_FULL_ADDRESS;
             case 481:  return AddressFieldType.APARTMENT_NO;
             case 174:  return AddressFieldType.BUILDING_TYPE;
             case 487:  return AddressFieldType.HOUSE_NO;
             case 176:  return AddressFieldType.COUNTRY_CODE;
             // Unknown codes, including the -1 that write emits for unlisted constants, become
             // null, so a field type lost on write cannot be recovered here.
             default:   return null;
         }
         
        
    }

}
