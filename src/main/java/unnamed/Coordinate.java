/*
 * Holds a point as boxed x and y values, so either may be null.
 */
package unnamed;

public class Coordinate
{
    public Integer x;
    public Integer y;
}
