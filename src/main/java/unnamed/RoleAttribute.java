package unnamed;

/**
 * Atributele specifice unui produs care depind de rolul in care a fost vandut
 *
 */
public enum RoleAttribute
{
    /**
     * Values in the role attribute map are typed Object, so readers must cast.
     */
    PRICES, WEIGHT_MODIFIER, AVAILABLE_IN_THIS_ROLE
}
