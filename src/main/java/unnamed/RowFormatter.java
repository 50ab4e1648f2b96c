/*
 * Maps an Agent to a string form; each implementation chooses the format.
 */
package unnamed;

public interface RowFormatter {
    public String format(Agent row);
}
