/*
 * Timer task that pulls product pages from a configured import URL and feeds each page to the
 * product importer. It resumes from the last imported reference kept in application settings. run
 * loads that reference and builds Gson with the configured date format. It then fetches pages 1, 2
 * and onward until the page count reported by the server is reached, saving the updated reference
 * after every page. An empty response or a JSON syntax error ends the run early.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.TimerTask;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportPage;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductsImportConfiguration;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public final class OnlineShopProductImportTask extends TimerTask {
   private OnlineShopProductsImportConfiguration configuration;

   public OnlineShopProductImportTask(OnlineShopProductsImportConfiguration configuration) {
      this.configuration = configuration;
   }

   public final void run() {
      // -1 is used when no valid stored reference exists, so the first request sends
      // lastProcessedReference=-1.
      long lastReference = -1L;
      String referenceKey = this.configuration.productImportLastImportedReferenceKEY;
      String storedReference;
      if(Validators.correctLong(storedReference = AppSettings.getInstance().getString(referenceKey, null))) {
         lastReference = Long.parseLong(storedReference);
      }

      Gson gson = (new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory())).setDateFormat(this.configuration.dateFormat).create();
      int pageIndex = 1;

      // totalPages starts unbounded and is replaced by each page's totalIndex. For example,
      // totalIndex 3 fetches pages 1 to 3, while 0 stops after page 1.
      for(int totalPages = Integer.MAX_VALUE; pageIndex <= totalPages; ++pageIndex) {
         // The template's lastProcessedReference and pageIndex placeholders are filled on each
         // pass. Later pages are therefore requested with the reference returned by the previous
         // import.
         String response = HttpClient.get(AlephFormatter.str(this.configuration.importUrl).arg("lastProcessedReference", String.valueOf(lastReference)).args(new Object[]{"pageIndex", Integer.valueOf(pageIndex)}).fmt());

         OnlineShopProductImportPage page;
         try {
            if(!Validators.correctString(response)) {
               Logger.logError(this, "Empty URL Fetched");
               return;
            }

            page = gson.fromJson(response, OnlineShopProductImportPage.class);
            totalPages = page.totalIndex;
            Logger.logDebug(this, "OnlineShopImporter : TotalPages : " + page.totalIndex + " current Page is " + page.index + " totalItems : " + page.totalCount);

            lastReference = RestLogic.getProductImporter().importPage(page, lastReference, this.configuration.roundDecimals, this.configuration.fallbackGrandparentCategory, this.configuration.fallbackParentCategory, this.configuration.addCategoryAutomatically, this.configuration.addProductAutomatically, this.configuration.addSectieAutomatically, this.configuration.fallbackTypeIndication);
            // Saving after each page lets a run that stops midway resume after the last imported
            // page.
            AppSettings.getInstance().setString(referenceKey, String.valueOf(lastReference));
         } catch (JsonSyntaxException e) {
            Logger.logError(this, "result from importUrl : \"" + response + "\" triggered " + e.getMessage());
            e.printStackTrace();
            return;
         }
      }

   }
}
