/*
 * Enumerates the kinds of attribute a field definition can carry.
 */
package unnamed;

public enum FieldAttribute {
   LABEL_LAYOUT,
   FIELD_LAYOUT,
   LABEL,
   DEFAULT_VALUE,
   TYPE,
   ALLOW_NULL,
   POSSIBLE_VALUES;
}
