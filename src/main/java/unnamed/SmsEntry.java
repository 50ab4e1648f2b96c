/*
 * One pending SMS record, rendered as lineNumber|alias|payload by toString.
 */
package unnamed;

public final class SmsEntry {

  public int lineNumber;
  public String alias;
  public String payload;

  public final String toString() {
    return lineNumber + "|" + alias + "|" + payload;
  }
}
