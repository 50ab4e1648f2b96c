package unnamed;

/**
 * Provides a description
 */
public interface NameProvider {
    /**
     * Description
     * @return a string describing this instance
     */
    String describe();

    String getName();
}
