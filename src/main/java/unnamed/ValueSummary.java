/*
 * The minimum, maximum and average of a labelled set of values.
 */
package unnamed;

public final class ValueSummary {
    public double minValue;
    public double maxValue;
    public double average;
    public String label;
}
