/*
 * Pairs an integer id with display text. toString shows the text, while equals and hashCode use
 * only the id, so two items with the same id match whatever their text.
 */
package unnamed;

public final class IdLabel {

    int id;
    public String text;

    public IdLabel(int id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public final String toString() {
        return text;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null)
            return false;
        IdLabel obj = (IdLabel) other;
        return (obj.id == id) ? true : false;
    }

    @Override
    public final int hashCode() {
        return id;
    }
}
