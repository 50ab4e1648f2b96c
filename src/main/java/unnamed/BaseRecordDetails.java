package unnamed;

public final class BaseRecordDetails extends BaseRecord2 {
   public String name;
   public String address;
   public String note;
}
