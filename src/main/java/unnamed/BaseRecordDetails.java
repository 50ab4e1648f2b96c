/*
 * Adds public name, address and note text fields to BaseRecord.
 */
package unnamed;

public final class BaseRecordDetails extends BaseRecord {
   public String name;
   public String address;
   public String note;
}
