/*
 * Supplies the stock rows for one location id. Database errors propagate as SQLException.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

public interface StockFetcher {

    public abstract Vector fetchStocks(int idLocatie)
        throws SQLException;

}
