package unnamed;

/**
 * Plain data holder: a numeric id and a code.
 */
public class CashRegister {
	public int id;
	public String code;
}
