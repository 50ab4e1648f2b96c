/*
 * Plain status record; formattedDate renders the date with DATE_FORMAT, or a dash when the date is
 * null.
 */
package unnamed;

import java.util.Date;

import ro.prinezo.utils.noarch.Formatters;

public final class StatusRecord {
  public String name;
  public String description;
  public String note;
  public Date date;
  public int count;
  public double amount;
  public double rate;

  public final String formattedDate() {
    if (this.date != null) {
      return Formatters.DATE_FORMAT.format(this.date);
    }
    return "-";
  }
}
