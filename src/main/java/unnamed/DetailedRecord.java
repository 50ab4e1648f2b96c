/*
 * Adds no members of its own; a distinct subtype of BaseRecord.
 */
package unnamed;

public final class DetailedRecord extends BaseRecord{

}
