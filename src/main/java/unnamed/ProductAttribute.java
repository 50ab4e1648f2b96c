/*
 * One product attribute: id, label, export key and value.
 */
package unnamed;

public class ProductAttribute {
    public int idAttribute;
    public String label;
    public String exportKey;
    public String value;
}
