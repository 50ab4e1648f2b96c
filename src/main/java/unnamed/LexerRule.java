/*
 * Builds a lexer rule from one delimited line holding a priority, comma-separated initial states,
 * a final state, and one or more regular expressions, and ties the rule to the given RuleSet.
 * Malformed input surfaces as an InvalidRuleException, thrown without a throws clause.
 */
package unnamed;

import java.util.Vector;
import java.util.regex.Pattern;

import ro.prinezo.utils.noarch.Validators;

public final class LexerRule {
   Vector<String> regexps;
   Vector<String> initialStates;
   String finalState;
   RuleSet ruleSet;

   public static LexerRule parse(String regexpRule, String separator, RuleSet ruleSet) {
      try {
         String[] tokens;
         // The separator is quoted so that characters such as | match literally. String.split
         // drops trailing empty tokens. For example, "1|A,B|C|x+|y" with "|" gives initial states
         // from "A,B", final state C, and regexps x+ and y.
         if ((tokens = regexpRule.split(Pattern.quote(separator))) != null && tokens.length >= 4) {
            if (!Validators.correctDouble(tokens[0])) {
               throw new InvalidRuleException("Invalid input rule : Missing priority : " + regexpRule);
            } else if (!Validators.correctString(tokens[1])) {
               throw new InvalidRuleException("Invalid input rule : Missing initial state(s) : " + regexpRule);
            } else if (!Validators.correctString(tokens[2])) {
               throw new InvalidRuleException("Invalid input rule : Missing final state : " + regexpRule);
            } else if (!Validators.correctString(tokens[3])) {
               throw new InvalidRuleException("Invalid input rule : Missing regexp(s) : " + regexpRule);
            } else {
               Double.parseDouble(tokens[0]);
               Vector<String> initialStates;
               initialStates = StringUtils.split(tokens[1], ',');
               String finalState = tokens[2];
               Vector<String> regexps = new Vector<>();

               // Every token from the fourth onward becomes a regexp, so a separator inside a
               // pattern yields extra regexps.
               for(int i = 3; i < tokens.length; ++i) {
                  regexps.add(tokens[i]);
               }

               LexerRule nou;
               (nou = new LexerRule()).finalState = finalState;
               nou.initialStates = initialStates;
               nou.regexps = regexps;
               nou.ruleSet = ruleSet;
               return nou;
            }
         } else {
            throw new InvalidRuleException("Invalid input rule : \"" + regexpRule + "\"");
         }
      } catch (Throwable thrown) {
         // Any Throwable, whether the InvalidRuleException above or a NullPointerException from a
         // null rule, propagates unchanged and unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original object is thrown as is; the
      // RuntimeException return type lets callers write throw in front of the call.
      throw (T) thrown;
   }
}
