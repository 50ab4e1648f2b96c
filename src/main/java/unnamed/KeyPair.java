/*
 * A pair of strings with two ints and a string kept alongside. Equality and hashing use only first
 * and second, so rank, weight and extra play no part when pairs are compared or used as hash keys.
 */
package unnamed;

public final class KeyPair {
    public String first;
    public String second;

    // internal
    String extra;
    int rank;
    int weight;

    public KeyPair(String first, String second, int rank, int weight, String extra) {
        this.first = first;
        this.second = second;
        this.rank = rank;
        this.weight = weight;
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null)
            return false;
        KeyPair obj = (KeyPair) other;
        if (obj.first.equals(first) && obj.second.equals(second))
            return true;
        return false;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(first, second);
    }
}
