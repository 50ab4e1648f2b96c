/*
 * Background thread that polls each configured order URL every minute, parses the returned JSON
 * into an order list and hands each order to the importer. Regular and outdated-goods orders go to
 * importOrder with per-alias fallback settings and the client entry from the map given to the
 * constructor. Inventory orders go to importInventoryOrder. URLs, the date format and fallbacks
 * are read from the importer's configuration on every pass, so changes there apply on the next
 * poll.
 */
package unnamed;

import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import ro.ixsanix.restaurant.modules.livrariordersimport.DeverOrderTypeEnum;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.restaurant.modules.livrariordersimport.OrderList;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;
import ro.prinezo.utils.noarch.Logger;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

final class OrderImportThread extends Thread {

  private DeverTopOrdersImporter importer;
  private Map importConfigs;

  OrderImportThread(DeverTopOrdersImporter importer, Map importConfigs) {
    this.importer = importer;
    this.importConfigs = importConfigs;
  }

  public final void run() {
    // Never exits; the outer catch of Throwable logs any failure so one bad pass does not stop
    // polling.
    while (true) {
      try {

        try {
          // Waits 60 seconds before each pass, including the first; an interrupt only shortens the
          // wait.
          Thread.sleep(60000);
        } catch (InterruptedException e) {
          // Ignored.
        }

        Logger.logDebugVerbose(this, "Query for orders to import.");

        for (Iterator urlsIterator = importer.importConfigs.getGetOrdersToImportUrls().keySet().iterator(); urlsIterator.hasNext(); ) {

          String importerAlias = ((String) urlsIterator.next());

          String fileContents;
          // A null response skips this alias with a warning, and the other aliases are still
          // polled.
          if ((fileContents = HttpClient.get(importer.importConfigs.getGetOrdersToImportUrls().get(importerAlias))) != null) {

            Iterator orderIterator;
            Order oneorder;
            // A new Gson is built for each response, using the configured date format for Date
            // fields.
            OrderList orderList = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).setDateFormat(importer.importConfigs.getGsonDateFormat()).setPrettyPrinting().create().fromJson(fileContents, OrderList.class);

            // The same format string turns each order's retrieved_at text into a Date.
            SimpleDateFormat retrievedAtDateFormat = new SimpleDateFormat(importer.importConfigs.getGsonDateFormat());
            boolean emptyList = true;
            if (orderList != null) {
              if (orderList.getOrders().size() > 0) {
                Logger.logDebugVerbose(importer, "JSON file to import (" + importerAlias + ") : " + fileContents);
              }

              for (orderIterator = orderList.getOrders().iterator(); orderIterator.hasNext(); ) {

                // Cleared by the first order, so the empty-list log below covers both a null list
                // and a list with no orders.
                emptyList = false;
                oneorder = (Order) orderIterator.next();
                Date orderRetrievedAt;

                // A ParseException ends handling of this order only, and the rest of the list is
                // still processed.
                try {
                  orderRetrievedAt = retrievedAtDateFormat.parse(oneorder.getRetrieved_at());

                  // Null when the alias has no entry in the constructor's map, and passed to
                  // importOrder that way.
                  ClientEntry clientConfig = (ClientEntry) importConfigs.get(importerAlias);
                  DeverOrderTypeEnum incomingOrderType = oneorder.getOrderType();
                  switch (incomingOrderType) {

                    case REGULAR_ORDER:
                    case OUTDATED_GOODS: {

                      importer.importOrder(importerAlias,
                                           oneorder,
                                           orderRetrievedAt,
                                           clientConfig,
                                           importer.importConfigs.getFallbackGrandparentCategory(),
                                           importer.importConfigs.getFallbackParentCategory(),
                                           importer.importConfigs.getFallbackUserEmailPerAlias().get(importerAlias),
                                           importer.importConfigs.getAddProductOnTheFlyIfCodeNotFound().get(importerAlias));

                      break;
                    }

                    case INVENTORY: {
                      importer.importInventoryOrder(importerAlias, oneorder);
                      break;
                    }

                    // Orders of other types are read but not imported.
                    default: {
                      // Do nothing.
                    }
                  }

                } catch (ParseException e) {
                  Logger.logError(importer, "Parse exception:");
                  e.printStackTrace();
                }
              }
            }

            if (emptyList) {
              Logger.logDebugVerbose(importer, "Empty or null order list (alias : " + importerAlias + "). File content : " + fileContents);
            }

          } else {
            Logger.logWarning(this, "Received null page content !!");
          }
        }

      } catch (Throwable t) {
        Logger.logError(this, t);
      }
    }
  }
}
