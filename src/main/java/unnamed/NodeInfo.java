/*
 * Carries the title and description that a document node is saved with.
 */
package unnamed;

public final class NodeInfo {
   String title;
   String description;
}
