/*
 * Lists four positions, each with a text label that toString returns and fromLabel parses back.
 */
package unnamed;

public enum VehiclePosition
{
    F_ST("Fata stanga"), F_DR("Fata dreapta"), S_ST("Spate stanga"), S_DR(
            "Spate dreapta");
    private String poz;

    VehiclePosition(String poz)
    {
        this.poz = poz;
    }

    public final String toString()
    {
        return poz;
    }
    
    /**
     * Compares case-insensitively, so "fata STANGA" returns F_ST. Unmatched labels return null,
     * and a null label throws NullPointerException.
     */
    public static VehiclePosition fromLabel(String label)
    {
        if (label.equalsIgnoreCase(F_ST.poz))
            return F_ST;
        if (label.equalsIgnoreCase(F_DR.poz))
            return F_DR;
        if (label.equalsIgnoreCase(S_ST.poz))
            return S_ST;
        if (label.equalsIgnoreCase(S_DR.poz))
            return S_DR;
        return null;
    }

}
