package unnamed;

public class VatRate {
	public int id;
	public double rate;
}
