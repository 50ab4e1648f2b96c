/*
 * Declares boolean checks over field definitions, over field values, and over required values.
 */
package unnamed;

import java.util.Map;

public interface FieldValidator {
   boolean checkFields(Map<String, FieldDefinition> fields);

   boolean checkValues(Map<String, String> values);

   boolean checkRequired(Map<String, String> values);
}
