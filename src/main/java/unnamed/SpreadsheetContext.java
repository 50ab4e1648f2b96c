package unnamed;

/**
 * Final and package-private with no members, so it holds no state.
 */
final class SpreadsheetContext {
}
