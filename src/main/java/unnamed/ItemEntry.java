/*
 * Holds an item's code, id and label, plus three flags the constructor leaves false. toString
 * returns the label for display.
 */
package unnamed;

public final class ItemEntry {
    public ItemEntry(String code, int itemId, String label) {
        this.code = code;
        this.itemId = itemId;
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

    public String code;
    public int itemId;
    public String label;

    public boolean checked;
    public boolean inStock;
    public boolean active;
}
