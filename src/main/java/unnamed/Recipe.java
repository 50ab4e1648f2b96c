package unnamed;

public final class Recipe {
	public int id;
	public String name;
	public double amount;
}
