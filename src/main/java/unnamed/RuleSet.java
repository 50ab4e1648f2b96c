package unnamed;

/**
 * Has no members, so instances carry no state.
 */
public final class RuleSet {
}
