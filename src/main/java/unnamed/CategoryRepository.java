/*
 * Contract with a single method, buildPreparedStatements, which implementors use to build their
 * prepared statements.
 */
package unnamed;

public interface CategoryRepository {
    void buildPreparedStatements();
}
