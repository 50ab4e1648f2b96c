package unnamed;

/**
 * Scale settings and state
 */
public final class ScaleConfig
{

    /**
     * last index
     */
    public int lastIndex = -1;

    /**
     * index
     */
    public int index = -1;

    /**
     * count
     */
    public int count;

    /**
     * status
     */
    public int status;

    /**
     * scale type
     */
    public int scaleType = 1;

    /**
     * name
     */
    public String name;

    /**
     * code
     */
    public String code;

    /**
     * price
     */
    public double price;

    /**
     * weight
     */
    public double weight;

    /**
     * total
     */
    public double total;

    /**
     * current tare
     */
    public double tare;

    /**
     * if enabled
     */
    public boolean enabled;

    /**
     * path
     */
    public String scalePath;

    public int id;

    public int stockId;

    public double cost;

    public boolean selected;

    /**
     * lastIndex and index start at -1, below any zero-based position, and scaleType starts at 1;
     * every other field takes the Java default.
     */
    public ScaleConfig()
    {

    }

}
