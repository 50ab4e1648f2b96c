/*
 * Pairs an integer code with a text value; both fields stay mutable.
 */
package unnamed;

public final class NamedValue {
  public int code;
  public String text;

  public NamedValue(int code, String text) {
    this.code = code;
    this.text = text;
  }
}
