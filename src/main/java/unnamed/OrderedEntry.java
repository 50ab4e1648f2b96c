/*
 * Sortable record that turns a numeric status code into display text and orders entries by group,
 * name, surname, code, note and finally the order field.
 */
package unnamed;

import java.sql.Timestamp;

public final class OrderedEntry implements Comparable {
   public boolean enabled;
   public String name;
   public String surname;
   public String code;
   public String group;
   public String note;
   public String statusText;
   public int weight;
   public int category;
   public int statusCode;
   public int order;
   public int rank;
   public Timestamp expiryDate;
   public int priority;

   public OrderedEntry() {
      // category starts at -1 instead of the int default of 0.
      this.category = -1;
   }

   public void refreshStatus() {
      // Codes 1 to 4 set statusText; any other code leaves the previous text in place.
      switch (statusCode) {
         case 1:
            statusText = "ACTIV";
            break;
         case 2:
            statusText = "RENEW";
            break;
         case 3:
            statusText = "GRACED";
            break;
         case 4:
            statusText = "SUSPENDAT";
      }

      // expiryDate must be set before this call, because getTime on null throws; both values are
      // epoch milliseconds.
      long bd = expiryDate.getTime();
      long cd = System.currentTimeMillis();
      DateUtils.checkExpiry(bd, cd);
   }

   public int compareTo(Object o) {
      int res = 0;
      OrderedEntry other = (OrderedEntry)o;
      // group and note are compared only when both sides are non-null, and otherwise count as
      // equal and pass to the next key; name, surname and code must be non-null.
      if (group != null && other.group != null) {
         res = group.compareToIgnoreCase(other.group);
      }

      if (res != 0) {
         return res;
      } else {
         res = name.compareToIgnoreCase(other.name);
         if (res != 0) {
            return res;
         } else {
            res = surname.compareToIgnoreCase(other.surname);
            if (res != 0) {
               return res;
            } else {
               res = code.compareToIgnoreCase(other.code);
               if (res != 0) {
                  return res;
               } else {
                  if (note != null && other.note != null) {
                     res = note.compareToIgnoreCase(other.note);
                  }

                  if (res != 0) {
                     return res;
                  } else {
                     // The last tiebreak uses subtraction: order 3 against 5 gives -2.
                     res = order - other.order;
                     return res;
                  }
               }
            }
         }
      }
   }

   public String toString() {
      return name;
   }
}
