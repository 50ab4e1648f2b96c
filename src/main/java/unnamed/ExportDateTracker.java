package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ro.prinezo.utils.noarch.Validators;

/**
 * Singleton; spune cand a fost ultima oara exportat stocul.
 */
public final class ExportDateTracker{

	private static ExportDateTracker instance;
	
	/**
	 * Holds no state. The export date lives in the settings, and getLastExportedDate is static.
	 */
	private ExportDateTracker(){
	}

	/**
	 * @return instanta unica
	 */
	public static synchronized ExportDateTracker getInstance() {
		if(instance==null){
			instance = new ExportDateTracker();
		}
		return instance;
	}

	/**
	 * Returneaza cu o zi inainte de ultima data de export salvata in setari.
	 * Daca in setari nu exista o data valida, pleaca de la DateUtils.today().
	 */
	public static Date getLastExportedDate(String format){
			// Parsed with the given format, so the format must match the one used when the value
			// was saved.
			String d =  AppSettings.getInstance().getString("stockMomentan_lastExported",null);
			SimpleDateFormat fmt = new SimpleDateFormat(format);
			Date date = null;
			if(Validators.correctDate(d,fmt)){
				try{
					date = fmt.parse(d);
				}catch(ParseException e){
				}
			}else{
				date = DateUtils.today();
			}
			// Steps back one day, so a saved day N returns day N-1.
			return DateUtils.addDays(date,-1);
	}
}
