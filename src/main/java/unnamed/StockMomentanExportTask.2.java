package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.stockmomentanexport.StockMomentanExportConfiguration;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Logger;

public final class StockMomentanExportTask
extends java.util.TimerTask {

    private StockMomentanExportConfiguration configuration;

    public StockMomentanExportTask(StockMomentanExportConfiguration p_configuration) {
        configuration = p_configuration;
    }

     @Override
     public void run() {
        String winDateFormat = configuration.getStockMomentanDateFormat();
        Date lastExportedDate = ExportDateTracker.getLastExportedDate(winDateFormat);
        Date now = new Date();
        Vector stocks;

        boolean exportInProgress = true;
        while (exportInProgress) {
        	// retrieve chunksize stocks
        	stocks = StockLogic.getInstance()
                .getStocksForExport(now,
                		lastExportedDate,
                		configuration.getStockMomentanChunkSize(),
                		configuration.getStockMomentanDecimals() );
	        if (stocks.size() > 0) {
	            try {
	            	StringBuffer error = new StringBuffer();
	                boolean good = HttpClient.send(stocks,
	                							configuration.getStockMomentanUploadURL(),
	                							configuration.getStockMomentanDateFormat(),
	                							configuration.getRequestProperties(),
	                							error);
	                if (good) {
	                	// store that these stocks were exported
	                	StockLogic.getInstance().markExported((List) stocks);
	                	Logger.logInfo (this, "Export Stock momentan succeded for " + stocks.size() + " stocks");
	                }
	                else {
	                	Logger.logWarning (this,  "Export Stock Momentan Failed !! : " + stocks);
	                }
	                // loop only if got a full chunck, need some more to be sent
	                exportInProgress = (stocks.size() >= configuration.getStockMomentanChunkSize());
	                if (exportInProgress) {
	                	// rest between chunks
	                	try { Thread.sleep(1500); } catch (InterruptedException ie) {}
	                }
	            } catch (IOException ie) {
	                ie.printStackTrace();
	            };
	        }
	        else {
	        	// nothing more to send
	        	exportInProgress = false;
	        }

        }

        // update last time-stamp
        String  dateFormat = configuration.getStockMomentanDateFormat();
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        String dataExportare = df.format(now);
    	if ( AppSettings.getInstance().getString("stockMomentan_lastExported", null) != null) {
        	AppSettings.getInstance().setString("stockMomentan_lastExported", dataExportare);
    	}
    	else {
    		// key not present yet
    		AppSettings.getInstance().addString("stockMomentan_lastExported", dataExportare);
    	}

    }

}
