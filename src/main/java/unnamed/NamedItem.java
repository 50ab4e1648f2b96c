/*
 * Data holder whose identity is its id, while its text and its sort order come from its label.
 */
package unnamed;

public final class NamedItem implements Comparable {
   public String label;
   public int count;
   public int type;
   public int id;
   public int parentId;
   public int depth;
   public int flags;
   public int sortIndex;

   /**
    * Only id is compared, so items with the same id but different labels are equal; hashCode
    * returns the id to match.
    */
   public boolean equals(Object o) {
      if (!(o instanceof NamedItem)) {
         return false;
      } else {
         NamedItem namedItem = (NamedItem)o;
         return namedItem.id == id;
      }
   }

   public int hashCode() {
      return id;
   }

   public String toString() {
      return label;
   }

   /**
    * Sorts by label ignoring case, so items with different ids but equal labels compare as 0;
    * label must not be null.
    */
   public int compareTo(Object o) {
      NamedItem other = (NamedItem)o;
      return label.compareToIgnoreCase(other.label);
   }
}
