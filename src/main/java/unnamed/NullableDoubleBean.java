package unnamed;

/**
 * Container pentru o valoare Double care poate fi null.
 */
public final class NullableDoubleBean {
    /**
     * The boxed type keeps an absent value (null) distinct from zero.
     */
    public Double value;
}
