/*
 * An int value with a label that toString returns for display.
 */
package unnamed;

public final class Option {
    public int value;
    public String label;

    public Option(int value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
