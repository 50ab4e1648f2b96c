/*
 * Three public strings for a code, a name and an amount, the amount also held as text.
 */
package unnamed;

public final class ReportLine {
    public String code;
    public String name;
    public String amount;
}
