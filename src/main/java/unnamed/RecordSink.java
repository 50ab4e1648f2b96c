/*
 * Receiver that takes BaseRecord objects one at a time and can be cleared.
 */
package unnamed;

/**
 * @see BaseRecord
 */
public interface RecordSink {

	void clear();
	
	
	void accept(BaseRecord r);
	
}
