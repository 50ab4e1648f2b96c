/*
 * Plain category data; the constructor leaves lastUpdated null and status 0, and toString returns
 * only the label.
 */
package unnamed;

import java.sql.Timestamp;

public class Category2 {
    public int id;
    public String label;
    public int cod;
    public String analitic;
    public String analiticTva;
    public Timestamp lastUpdated;
    public int status;

    public Category2(int id, String label, int cod, String analitic, String analiticTva) {
        this.id = id;
        this.label = label;
        this.cod = cod;
        this.analitic = analitic;
        this.analiticTva = analiticTva;
    }

    public String toString() {
        return label;
    }
}
