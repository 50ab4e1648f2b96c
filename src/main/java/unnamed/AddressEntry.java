/*
 * Holds one named address entry, either as a StructuredAddress or as plain text. plainText mirrors
 * the address's unstructured-text field whenever an address is set. isPlainText decides which form
 * toString shows. toStructuredAddress wraps plain text into an address holding only that field.
 * Equality and hash cover address, plain text and name together.
 */
package unnamed;

import java.util.Objects;

import ro.ixsanix.utils.address.AddressFieldType;
import ro.ixsanix.utils.address.StructuredAddress;

public class AddressEntry 
{
    protected StructuredAddress address;
    protected String        plainText;
    protected String        name;

    /**
     * True when there is no address, or when every key in its field map is the unstructured-text
     * field; an empty map also counts. Keys {UNSTRUCTURED_ADDRESS_PLAIN_TEXT} give true, and
     * adding CITY gives false.
     */
    public final boolean isPlainText(){
        if(address == null)
            return true;
        for(AddressFieldType f : address.fields.keySet())
            if(f != AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT)
                return false;
        return true;
    }

    public AddressEntry(StructuredAddress address, String name)
    {
        this.address    = address;
        // This constructor dereferences address, so it must not be null.
        this.plainText  = address.getField(AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT);
        this.name       = name;
    }

    public AddressEntry(String plainText, String name)
    {
        this.plainText = plainText;
        this.name       = name;
    }

    @Override
    public String toString()
    {
        // A plain-text entry shows plainText even when a structured address is held, as long as
        // that address has only the unstructured field.
        return (isPlainText() ? plainText : address.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AddressEntry that = (AddressEntry) o;
        return Objects.equals(this.address, that.address) && 
               Objects.equals(this.plainText, that.plainText) && 
               Objects.equals(this.name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, plainText,name);
    }

    public final StructuredAddress  getAddress(){ return address; }
    public final String             getPlainText(){ return plainText; }
    public final String               getName(){ return name; }

    public final void setAddress(StructuredAddress entry){ 
        // Passing null clears the address but keeps the previous plainText.
        address = entry; 
        if(entry != null)
            plainText = entry.getField(AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT);
    }

    /**
     * Returns the held address if present. Otherwise, for plain text, it builds a new address on
     * each call, so edits to that result do not reach this entry. With neither present it returns
     * null.
     */
    public final StructuredAddress  toStructuredAddress()
    {
        if(address != null)return address;
        if(plainText != null)
        {
            StructuredAddress structured = new StructuredAddress();
            structured.setField(AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT, plainText);
            return structured;
        }
        return address;
    }

}
