/*
 * Timer job that uploads stock history in chunks. Each pass fetches up to the configured chunk
 * size of entries between the day before the last recorded export and now, posts them with
 * HttpClient.upload, and marks them exported when the upload succeeds. The loop stops on an empty,
 * short or failed chunk. Only if no chunk failed is the current time saved as the new last-export
 * date.
 */
package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.stockmomentanexport.StockMomentanExportConfiguration;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Logger;

/**
 * 
 * Acesta va exporta stocul la server.
 */
public final class StockMomentanExportTask extends TimerTask {

	private StockMomentanExportConfiguration configuration;
	
	
	public StockMomentanExportTask(StockMomentanExportConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * exporta stocurile pe bucati si salveaza data exportului.
	 */
	@Override
	public final void run() {
		// The same configured format is used to save the date at the end, so the stored string can
		// be parsed back here.
		Date d = ExportDateTracker.getLastExportedDate(configuration.getStockMomentanDateFormat());
		Date now = new Date();
		boolean hasMoreToExport = true;
		boolean exportFailed = false;
		while(hasMoreToExport){
			Vector history = StockLogic.getInstance().getStockHistory(now,d,
					configuration.getStockMomentanChunkSize(),configuration.getStockMomentanDecimals());
			if(history.size()<=0){
				break;
			}
			try {
				boolean pushed = HttpClient.upload(history,configuration.getStockMomentanUploadURL(),
						configuration.getStockMomentanDateFormat(),
						configuration.getRequestProperties(),new StringBuffer());
				if(pushed){
					StockLogic.getInstance().markExported(history);
					Logger.logInfo(this,"Export Stock momentan succeded for "+history.size()+" stocks");
				}else{
					Logger.logWarning(this,"Export Stock Momentan Failed !! : "+history);
					exportFailed = true;
				}
				// With chunk size 500, a pass returning 500 entries continues after a 1.5 s pause;
				// one returning 200, or a failed upload, ends the loop.
				hasMoreToExport = pushed && history.size() >= configuration.getStockMomentanChunkSize();
				if(hasMoreToExport){
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				exportFailed = true;
				hasMoreToExport = false;
			}	
		}
		// On any failure the saved date is left unchanged, so the next run starts again from the
		// same date.
		if(exportFailed){
			return;
		}
		SimpleDateFormat f = new SimpleDateFormat(configuration.getStockMomentanDateFormat());
		String s = f.format(now);
		// Updates the setting if it already exists, otherwise adds it.
		if(AppSettings.getInstance().getString("stockMomentan_lastExported",null)!=null){
			AppSettings.getInstance().setString("stockMomentan_lastExported",s);
		}else{
			AppSettings.getInstance().addString("stockMomentan_lastExported", s);
		}
	}
}
