/*
 * An empty class; JsonPayloadAdapter returns a new instance for every non-null value it reads.
 */
package unnamed;

public class JsonPayload {
}
