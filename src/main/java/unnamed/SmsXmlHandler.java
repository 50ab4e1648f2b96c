/*
 * SAX handler that collects an SmsMessage for each "sms" element whose message and number
 * attributes pass Validators.correctString. At the end of the document it inserts them all through
 * ClientiDao.insertSms with status AppConstants.SMS_NEW. All inserts share one transaction that is
 * committed once at the end.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.clienti.db.ClientiDao;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * creeaza mesajele de sms din elementele "sms" si le salveaza la sfarsitul documentului
 */
public final class SmsXmlHandler extends DefaultHandler {

	/**
	 * Kept for the handler's lifetime, so parsing a second document with the same handler inserts
	 * the first document's messages again.
	 */
	private Vector<SmsMessage> messages = new Vector<SmsMessage>();
	
	
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
	    	// Compares qName only; elements not named exactly "sms" and all text content are
	    	// ignored.
	    	if(qName.equals("sms")){
	    		String message = attributes.getValue("message");
	    		String number = attributes.getValue("number");
	    		if(Validators.correctString(message)&&Validators.correctString(number)){
		    		SmsMessage messageObject = new SmsMessage();
		    		messageObject.number = number;
		    		messageObject.message = message;
		    		messages.add(messageObject);
	    		}
	    	}
	}
	
	@Override
	public final void endDocument(){
		// With no collected messages the database is not touched.
		if(messages.size()>0){
			AppContext context = AppContext.getInstance();
			try {
				ClientiDao dao = context.getClientiDao();
				for(SmsMessage sms : messages){
					// Parameter order is 1 message, 2 number, 3 status.
					dao.insertSms.setString(1, sms.message);
					dao.insertSms.setString(2, sms.number);
					dao.insertSms.setInt(3, AppConstants.SMS_NEW);
					dao.insertSms.execute();
				}
				context.transactionManager.commit();
			} catch (SQLException e) {
				Logger.logException(context, e);
				try {
					context.transactionManager.rollback();
				} catch (SQLException e1) {
					Logger.logException(context, e);
				}
			} finally {
				context.transactionManager.release();
			}
		}
	}
	
}
