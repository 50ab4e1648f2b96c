package unnamed;

import java.sql.SQLException;

/**
 * A function that may throw SQLException, e.g. mapping a ResultSet to a value.
 */
@FunctionalInterface
public interface SqlFunction<A, R> {

	/**
	 * Unlike java.util.function.Function, apply may pass the checked SQLException on to its
	 * caller.
	 */
	R apply(A value) throws SQLException;
}
