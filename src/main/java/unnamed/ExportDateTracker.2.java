package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ro.prinezo.utils.noarch.Validators;

public final class ExportDateTracker {

    private static ExportDateTracker  instance;

    private ExportDateTracker() {
        super();
    }

    public static synchronized ExportDateTracker getInstance() {
        if (instance == null) {
            instance = new ExportDateTracker();
        }
        return instance;
    }

    public static Date getLastExportedDate(String dateFormat) {
        String s_date = AppSettings.getInstance().getString("stockMomentan_lastExported", null);
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        Date date = null;
        if (Validators.correctDate(s_date, df)) {
        	try {
        		date = df.parse(s_date);
        	}
            catch (ParseException e) {
        		// date stays null
        	}
        }
        else {
        	// no valid stored date
        	date = DateUtils.getDefaultDate();
        }
        
        // one day less
        return DateUtils.addDays(date, -1);
    }

}
