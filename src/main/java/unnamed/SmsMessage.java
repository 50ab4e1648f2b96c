package unnamed;

/**
 * SMS : 
 * 	  -numar : numar de telefon
 *    -mesaj : mesajul 
 */
public final class SmsMessage {

	/**
	 * numarul de telefon 
	 */
	public String number;
	
	
	/**
	 * mesajul 
	 */
	public String message;
	

	/**
	 * SmsXmlHandler never sets this field.
	 */
	public Integer sequence;
}
