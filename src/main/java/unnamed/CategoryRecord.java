/*
 * Plain category data holding order, code, department code, VAT id, per-kg flag, commission and
 * currency id. The constructor leaves color and status at 0 and lastUpdated null. toString returns
 * only the label.
 */
package unnamed;

import java.sql.Timestamp;

public class CategoryRecord {
    public int id;
    public int idCategory;
    public String label;
    public int nrOrdine;
    public int cod;
    public String codDepartament;
    public int idTva;
    public boolean pretKg;
    public double comision;
    public int idValuta;
    public int color;
    public int status;
    public Timestamp lastUpdated;

    public CategoryRecord(int id, int idCategory, String label, int nrOrdine, int cod, String codDepartament,
            int idTva, boolean pretKg, double comision, int idValuta) {
        this.id = id;
        this.idCategory = idCategory;
        this.label = label;
        this.nrOrdine = nrOrdine;
        this.cod = cod;
        this.codDepartament = codDepartament;
        this.idTva = idTva;
        this.pretKg = pretKg;
        this.comision = comision;
        this.idValuta = idValuta;
    }

    public String toString() {
        return label;
    }
}
