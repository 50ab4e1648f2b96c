/*
 * Checked exception carrying the reason a lexer rule string was rejected.
 */
package unnamed;

public final class InvalidRuleException extends Exception {
   public InvalidRuleException(String message) {
      super(message);
   }
}
