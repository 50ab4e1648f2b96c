/*
 * Mutable bean for one product record: ids and codes, several names, two free text fields, a sync
 * code, two flags and a last-updated timestamp. Each field has a plain getter and setter with no
 * checks. toString returns the name, so Swing components that render values through toString show
 * the product name.
 */
package ro.ixsanix.nomenclatura;

import java.sql.Timestamp;

public class Product {
    private int id;
    private int cod;
    private int idCategorie;
    private int status;
    /**
     * These two ints start at -1, not at 0 like the other ints, so readers see -1 until a setter
     * runs.
     */
    private int cantarOrder = -1;
    private int zileExpirare = -1;
    private String name;
    private String numeCasa;
    private String numeSectie;
    private String liber1;
    private String liber2;
    private String codSync;
    private boolean uzIntern;
    private boolean exportCantar;
    /**
     * The setter stores the caller's Timestamp itself, so later changes to that object show up
     * here.
     */
    private Timestamp lastUpdated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCod() {
        return cod;
    }

    public void setCod(int cod) {
        this.cod = cod;
    }

    public int getIdCategorie() {
        return idCategorie;
    }

    public void setIdCategorie(int idCategorie) {
        this.idCategorie = idCategorie;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCantarOrder() {
        return cantarOrder;
    }

    public void setCantarOrder(int cantarOrder) {
        this.cantarOrder = cantarOrder;
    }

    public int getZileExpirare() {
        return zileExpirare;
    }

    public void setZileExpirare(int zileExpirare) {
        this.zileExpirare = zileExpirare;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumeCasa() {
        return numeCasa;
    }

    public void setNumeCasa(String numeCasa) {
        this.numeCasa = numeCasa;
    }

    public String getNumeSectie() {
        return numeSectie;
    }

    public void setNumeSectie(String numeSectie) {
        this.numeSectie = numeSectie;
    }

    public String getLiber1() {
        return liber1;
    }

    public void setLiber1(String liber1) {
        this.liber1 = liber1;
    }

    public String getLiber2() {
        return liber2;
    }

    public void setLiber2(String liber2) {
        this.liber2 = liber2;
    }

    public String getCodSync() {
        return codSync;
    }

    public void setCodSync(String codSync) {
        this.codSync = codSync;
    }

    public boolean isUzIntern() {
        return uzIntern;
    }

    public void setUzIntern(boolean uzIntern) {
        this.uzIntern = uzIntern;
    }

    public boolean isExportCantar() {
        return exportCantar;
    }

    public void setExportCantar(boolean exportCantar) {
        this.exportCantar = exportCantar;
    }

    public Timestamp getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Timestamp lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Returns null when no name has been set.
     */
    public String toString() {
        return name;
    }
}
