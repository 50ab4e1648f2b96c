/*
 * Time-slot record whose natural order groups slots by kind and sorts by label within each kind.
 * The constructor fills every field except amount and checkedAt, which stay 0 and null until they
 * are assigned.
 */
package unnamed;

import java.sql.Timestamp;

public final class SortableTimeSlot implements Comparable {
   public int id;
   public int groupId;
   public Timestamp startTime;
   public Timestamp endTime;
   public double amount;
   public Timestamp checkedAt;
   public int quantity;
   public String label;
   public int slots;
   public int maxSlots;
   public boolean active;
   public int kind;
   public int position;

   public SortableTimeSlot(int id, int groupId, Timestamp startTime, Timestamp endTime, int quantity, String label, int slots, int maxSlots, boolean active, int kind, int position) {
      this.id = id;
      this.groupId = groupId;
      this.startTime = startTime;
      this.endTime = endTime;
      this.quantity = quantity;
      this.label = label;
      this.slots = slots;
      this.maxSlots = maxSlots;
      this.active = active;
      this.kind = kind;
      this.position = position;
   }

   /**
    * Kinds rank 1, then 6, then 2, and equal kinds among these compare labels ignoring case, so
    * label must not be null. For example, kind 6 against kind 2 gives -1, which puts kind 6 first.
    * Any pair that involves another kind returns 0.
    */
   public int compareTo(Object o) {
      SortableTimeSlot otherSlot = (SortableTimeSlot)o;
      if (kind == 1 && otherSlot.kind == 1) {
         return label.compareToIgnoreCase(otherSlot.label);
      } else if (kind == 1 && otherSlot.kind == 6) {
         return -1;
      } else if (kind == 1 && otherSlot.kind == 2) {
         return -1;
      } else if (kind == 6 && otherSlot.kind == 1) {
         return 1;
      } else if (kind == 6 && otherSlot.kind == 6) {
         return label.compareToIgnoreCase(otherSlot.label);
      } else if (kind == 6 && otherSlot.kind == 2) {
         return -1;
      } else if (kind == 2 && otherSlot.kind == 1) {
         return 1;
      } else if (kind == 2 && otherSlot.kind == 6) {
         return 1;
      } else {
         return kind == 2 && otherSlot.kind == 2 ? label.compareToIgnoreCase(otherSlot.label) : 0;
      }
   }
}
