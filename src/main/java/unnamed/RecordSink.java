package unnamed;

/**
 * @see BaseRecord2
 */
public interface RecordSink {

	void clear();
	
	
	void accept(BaseRecord2 r);
	
}
