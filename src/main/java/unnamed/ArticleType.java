/*
 * Plain record of an article code, its stock type (unset by default) and two account codes.
 */
package unnamed;

import ro.ixsanix.stocks.TIP_STOCK_DEVER;

public class ArticleType {
	public String code;
	public TIP_STOCK_DEVER stockType = TIP_STOCK_DEVER.NESETAT;
	public String creditAccount;
	public String debitAccount;
}
