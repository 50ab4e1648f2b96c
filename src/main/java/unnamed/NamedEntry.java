/*
 * Package-private holder for a single mutable name, null until set.
 */
package unnamed;

final class NamedEntry {
	String name;
}
