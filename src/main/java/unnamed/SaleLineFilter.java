package unnamed;

/**
 * Declares no members, so instances carry no state and no behaviour.
 */
public class SaleLineFilter {
}
