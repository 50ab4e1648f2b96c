/*
 * Maps a monetar record to its grouping key, or to null to drop it.
 */
package unnamed;

interface GroupingKeyProvider {
    MonetarEntry getGroupingKey(MonetarRecord record);
}
