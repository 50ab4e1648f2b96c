/*
 * Contract type data; toString yields the name, so text views of an instance show the name.
 */
package unnamed;

public class ContractType {

	public int id;
	public String name;
	public int period;
	public int productId;
	public int renew;
	public int graced;
	public int sessions;

	@Override
	public String toString() {
		return name;
	}
}
