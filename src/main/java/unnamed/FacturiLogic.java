/*
 * Keeps invoices in step with stock, the document journal and the e-invoice service, all through
 * one lazily created instance. Public write paths such as saveInvoice, updateInvoice,
 * deleteInvoice and saveItems run several DAO calls on the shared dbSession, then commit or roll
 * back, and release the session in a finally block. Inner helpers such as insertInvoice,
 * insertItemRows, loadInvoiceItems, queryInvoices and cancelInvoice never end the transaction, so
 * their callers must commit or roll back and then release. A pending e-invoice reference in
 * eFacturaConfiguration is attached to the next invoice that is saved or updated, and then
 * cleared. Other methods write export files (text, XML, PDF, bulk e-invoice) or build lookup maps
 * from settings.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.facturi.Delegat;
import ro.ixsanix.facturi.FacturaEmisaTipDocumentEnum;
import ro.ixsanix.facturi.FacturareSerieBean;
import ro.ixsanix.facturi.FacturiDao;
import ro.ixsanix.facturi.efactura.EFacturaStatusIncarcareEnum;
import ro.ixsanix.facturi.efactura.UploadResponse;
import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.print.FacturaEmitent;
import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.ixsanix.restaurant.modules.invoicepaybycode.InvoicePayByCodeConfiguration;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.Order;
import ro.ixsanix.utils.address.AddressFieldType;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.ixsanix.utils.facturi.FacturaItemView;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

/**
 * Singleton reached through getInstance. The private constructor fetches the stock, transaction,
 * document and stock-service singletons, so those must be obtainable before the first getInstance
 * call.
 */
public class FacturiLogic implements DocumentHandler {

	/**
	 * Journal of documents. It resolves invoice dates and adds, updates or removes the journal
	 * entries that the write paths below keep in step with invoices.
	 */
	public DocumentLogic documentLogic;
	/**
	 * Used to apply or revert stock movements and to look up warehouse names when items are
	 * loaded.
	 */
	private StockLogic stockLogic;
	
	/**
	 * Stock lookups (stock ids, quantities, values, product codes), the stock entries written by
	 * addDocumentStockMovements, and printing for printInvoiceDoc.
	 */
	public StockService stockService;

	public AddFacturaPanel addFacturaPanel;
	
	/**
	 * Set once by getInstance, which is synchronized. It stays null only if construction throws
	 * and the exit call returns.
	 */
	private static FacturiLogic instance = null;
	
	/**
	 * Null unless set from outside. submitEFacturaReference skips its work while this is null.
	 * updateBulkEfacturaStatus reads the status URL and API key from it, so it must be set before
	 * that method finds any pending references.
	 */
	public EFacturaServiceConfiguration eFacturaConfiguration;
	
	/**
	 * When non-null, generateInvoiceFile fills this configuration's URL template to build a
	 * pay-by-code link; otherwise the link passed on is "_".
	 */
	public  InvoicePayByCodeConfiguration invoicePayByCodeConfiguration = null;
    
	/**
	 * Shared transaction and connection holder. Every DAO statement in this class runs on it,
	 * which is why each public entry point ends by committing or rolling back and then calling
	 * release.
	 */
	public TransactionManager dbSession;

	private FacturiLogic() throws SQLException {
		stockLogic = StockLogic.getInstance();
		dbSession = TransactionManager.getInstance();
		documentLogic = DocumentLogic.getInstance();
		stockService = StockService.getInstance();
	}

	/**
	 * Creates the instance on first use. Any exception from the constructor is logged and handed
	 * to StringUtils.exit, so callers only ever get back a fully built instance or null.
	 */
	public static synchronized FacturiLogic getInstance() {
		if (instance == null) {
			try {
				instance = new FacturiLogic();
			} catch (SQLException sqle) {
				Logger.logException(FacturiLogic.class, sqle);
				StringUtils.exit();
			}catch (Exception ex) {
				Logger.logException(FacturiLogic.class, ex);
				StringUtils.exit();
			}
		}
		return instance;
	}
	
	/**
	 * Asks the session for a FacturiDao bound to the current connection. If none exists yet, it
	 * registers the DAO class name for that connection and asks again. The loop repeats until
	 * getDao returns a DAO, always using the same connection object fetched once at the start.
	 */
	public final synchronized FacturiDao getFacturiDao() {
	
		DatabaseConnection c = dbSession.getConnection();
		FacturiDao ret = null;
		while (ret == null) {
			ret = (FacturiDao) dbSession.getDao(FacturiDao.class, c);
			if (ret == null) {
				dbSession.register(FacturiDao.class.getName(), c);
			}
		}
		
		return ret;
	
	}

	public final static String proformaType = UiStrings.proforma;

	/**
	 * Maps a status code to its label, the inverse of getStatusCode. For example 4 gives
	 * "Validata". Codes outside 1 to 6 give the empty string.
	 */
	public static String getStatusName(int id) {
		switch (id) {
		case 1:
			return proformaType;
		case 2:
			return "Comanda ferma";
		case 3:
			return "Listata";
		case 4:
			return "Validata";
		case 5:
			return "Anulata";
		case 6:
			return "Aviz";
		default:
			return "";
		}
	}

	/**
	 * Case-insensitive reverse lookup of getStatusName. For example "validata" gives 4, and an
	 * unknown label gives -1. A null name throws NullPointerException, because equalsIgnoreCase is
	 * called on it.
	 */
	public static int getStatusCode(String name) {
		if (name.equalsIgnoreCase(proformaType))
			return 1;
		if (name.equalsIgnoreCase("Comanda ferma"))
			return 2;
		if (name.equalsIgnoreCase("Listata"))
			return 3;
		if (name.equalsIgnoreCase("Validata"))
			return 4;
		if (name.equalsIgnoreCase("Anulata"))
			return 5;
		if (name.equalsIgnoreCase("Aviz"))
			return 6;
		return -1;
	}

	/**
	 * Labels in display order, which is not code order: "Aviz" (code 6) sits third. An index into
	 * this vector must therefore go through getStatusCode on the label, not be used as a code.
	 */
	public static Vector getStatusNames() {
		Vector ret = new Vector();
		ret.add(proformaType);
		ret.add("Comanda ferma");
		ret.add("Aviz");
		ret.add("Listata");
		ret.add("Validata");
		ret.add("Anulata");
		return ret;
	}

	/**
	 * Builds an unsaved item (id -1) with normalized prices. The quantity is rounded to
	 * priceDecimals, the unit prices to one extra digit, and the VAT value to priceDecimals. Line
	 * values are unit price times rounded quantity. With priceDecimals 2, ppuFaraTva 10.1234
	 * becomes 10.123, and a quantity of 3 gives a line value of 30.369. Each value is passed to
	 * the constructor twice, once per pair of slots it fills.
	 */
	public static FacturaItemView createItemView(double cant, int idMagazie,
			int idProdus, String gestiune, double ppuCuTva, double ppuFaraTva,
			double valoareTva, String numeProdus, String codProdus,
			String produsLine2, double cotaTva) {
		double roundedCant = roundPrice(cant);
		ppuCuTva = roundPriceExtraDigit(ppuCuTva);
		ppuFaraTva = roundPriceExtraDigit(ppuFaraTva);
		valoareTva = roundPrice(valoareTva);
		double privateFara = ppuFaraTva * roundedCant;
		double privateCu = ppuCuTva * roundedCant;
		// the item keeps the quantity as received, the values use the rounded one
		FacturaItemView ret = new FacturaItemView(-1, cant, idMagazie, idProdus,
				gestiune, ppuFaraTva, numeProdus, codProdus, privateFara,
				valoareTva, ppuCuTva, privateCu, cotaTva, ppuFaraTva,
				privateFara, valoareTva, ppuCuTva, privateCu, produsLine2);
		return ret;
	}

	/**
	 * Rounds to the configured number of price decimals. If reading the settings or rounding
	 * throws, the stack trace is printed and 0 is returned, so a failure gives a zero amount, not
	 * an exception.
	 */
	public static double roundPrice(double value) {
		try {
			return DecimalRounding.round(value, AppSettings2.getInstance()
					.priceDecimals);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Same as roundPrice but keeps one more decimal than priceDecimals. Unit prices use it so that
	 * multiplying by the quantity loses less precision.
	 */
	public static double roundPriceExtraDigit(double value) {
		try {
			return DecimalRounding.round(value, AppSettings2.getInstance()
					.priceDecimals + 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	// retuneaza true daca exista ultima data cu date
	public final boolean existsOnDate(Timestamp ts) {
		// Returns false both when no documents exist on that timestamp and when the query throws
		// an SQLException. The session is committed on success and released in every case.
		try {
			boolean ret = documentLogic.hasDocumentsOn(ts);
			dbSession.commit();
			return ret;
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
		} finally {
			dbSession.release();
		}
		return false;
	}

	/**
	 * Inserts the invoice header, its item rows and its order links, may add a journal entry, and
	 * returns the new invoice id. It neither commits nor releases, so callers wrap it; saveInvoice
	 * and insertInvoiceForClient do. An SQLException leaves partial rows that only the caller's
	 * rollback removes.
	 */
	public final int insertInvoice(int clientId,double totalValoare,double valoare,double totalTva,String serie,int numarFactura,Timestamp data0,Vector<FacturaItemView> items,int nrCrt,Timestamp scadenta,
			int actionType, Vector<Integer> ordersToLink, String aPrival, String exchangedData,boolean saveNir,int nirStatus,int companyId,COMANDA_TYPE commandType, String paymentMethod,StructuredAddress aStructuredBuyerAddress, Delegat aDelegate) throws SQLException {
				
		// The stored date is the one returned by documentLogic.resolveDate, not data0 itself. The
		// same resolved value is reused for the journal entry below, so the invoice and its
		// journal entry share one timestamp.
		Timestamp invoiceDate=documentLogic.resolveDate(8, data0);
		
		FacturiDao facturiDao=getFacturiDao();
	
		// Parameters are positional and must match the column order of the DAO's prepared insert
		// statement. This statement object belongs to the DAO, so its bound values carry over
		// until the next call rebinds them.
		facturiDao.insertInvoiceStatement.setInt(1, clientId);
		facturiDao.insertInvoiceStatement.setDouble(2, totalValoare);
		facturiDao.insertInvoiceStatement.setString(3, serie);
		facturiDao.insertInvoiceStatement.setString(4, String.valueOf(numarFactura));
		facturiDao.insertInvoiceStatement.setTimestamp(5, invoiceDate);
		facturiDao.insertInvoiceStatement.setDouble(6, valoare);
		facturiDao.insertInvoiceStatement.setDouble(7, totalTva);
		// A nrCrt of zero or below is stored as SQL NULL, not as a number. companyId follows the
		// same rule at position 13.
		if (nrCrt>0) {
			facturiDao.insertInvoiceStatement.setInt(8, nrCrt);
		} else {
			facturiDao.insertInvoiceStatement.setNull(8, Types.INTEGER);
		}
		facturiDao.insertInvoiceStatement.setTimestamp(9, scadenta);
		facturiDao.insertInvoiceStatement.setInt(10, actionType);
		facturiDao.insertInvoiceStatement.setString(11, aPrival);
		facturiDao.insertInvoiceStatement.setString(12, exchangedData);
		if (companyId>0) {
			facturiDao.insertInvoiceStatement.setInt(13, companyId);
		} else {
			facturiDao.insertInvoiceStatement.setNull(13, Types.INTEGER);
		}
		facturiDao.insertInvoiceStatement.setString(14, paymentMethod);
		// The buyer address and the delegate are serialized to JSON and bound with Types.OTHER, so
		// the column must accept a JSON-typed object.
		facturiDao.insertInvoiceStatement.setObject(15, AppUtils.toJsonObject(aStructuredBuyerAddress), Types.OTHER);
		facturiDao.insertInvoiceStatement.setObject(16, AppUtils.toJsonObject(aDelegate), Types.OTHER);

		facturiDao.insertInvoiceStatement.execute();
		// The new id is read from the session connection right after the insert, and it keys the
		// item rows, order links and journal entry that follow.
		int idFactura = dbSession.getConnection().getLastInsertId();

		insertItemRows(idFactura, items);

		// Links each order id to the new invoice. An empty vector links nothing; a null vector
		// throws NullPointerException before any journal entry is added.
		for (Integer integer : ordersToLink) {
			linkInvoiceToDocument(idFactura, integer.intValue());
		}

		// The journal title starts with "Aviz" when saveNir is set and with UiStrings.factura
		// otherwise.
		String document=saveNir?"Aviz":UiStrings.factura;
		
		boolean isOut=true;
		// Only nirStatus 3 records the journal entry with isOut false; every other value keeps it
		// true.
		if (nirStatus==3) {
			isOut=false;
		}
		
		// A journal entry is added when actionType is 3 or more, or when either the
		// facturareAddTemporarLaDocumente setting or facturaTempEnabled is on. With series "AB",
		// number 12 and saveNir set, the title is "Aviz AB12". A firm order instead gets "Comanda
		// ferma 12", with no series.
		if (actionType>=3 || AppSettings.getInstance().getBoolean("facturareAddTemporarLaDocumente") || AppSettings2.getInstance().facturaTempEnabled) {
			String docTitle = document+" "+serie+numarFactura;
			if (commandType==COMANDA_TYPE.COMANDA_FERMA) {
				docTitle = "Comanda ferma "+numarFactura;
			}
			documentLogic.addDocument(
					idFactura, invoiceDate, docTitle,
					isOut, commandType);
			
		}
		
		// With actionType 2, the catalog entry of each product drawn from a warehouse (idMagazie
		// above 0) is refreshed. Items without a warehouse are skipped.
		if (actionType==2) {
			for (int i = 0; i < items.size(); i++) {
				FacturaItemView item = items.elementAt(i);
				
				int idMagazie = item.getIdMagazie();
				if (idMagazie>0) {
					int idProdus = item.getIdProduct();					
					ProductCatalog.getInstance().refreshProduct(idProdus);
				}
			}
		}

		return idFactura;
	}

	/**
	 * Transactional wrapper around insertInvoice. It also hands the lines to the stocks controller
	 * when one is set, and attaches any pending e-invoice reference. It returns the new id, or -1
	 * if an SQLException occurred and the transaction was rolled back.
	 */
	public final int saveInvoice(int clientId,double totalValoare,double valoare,double totalTva,String serie,int numarFactura,Timestamp data0,Vector items,int nrCrt,Timestamp scadenta,
			int actionType, Vector<Integer> ordersToLink, String aPrival, String exchangedData,boolean saveNir,int nirStatus,int companyId ,COMANDA_TYPE commandType, String paymentMethod, StructuredAddress aStructuredBuyerAddress, Delegat aDelegate) {
		int ret = -1;
		try {
			ret = insertInvoice(clientId, totalValoare, valoare, totalTva, serie, numarFactura, data0, items, nrCrt, scadenta, actionType, ordersToLink, aPrival, exchangedData, saveNir, nirStatus, companyId, commandType, paymentMethod, aStructuredBuyerAddress, aDelegate);
			if (FacturaRepository.getInstance().stocksController!=null)
				FacturaRepository.getInstance().stocksController.saveInvoiceLines(items, data0, UiStrings.factura+" "+serie+numarFactura);
			// Runs inside the same transaction as the insert, so a later rollback also undoes the
			// stored reference. The pending reference, however, has already been cleared in memory
			// by then.
			submitEFacturaReference(ret);
			dbSession.commit();
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
			try {
				dbSession.rollback();
				ret=-1;
			} catch (SQLException sqle2) {
				Logger.logException(this, sqle2);
				ret=-1;
			}
		} finally {
			dbSession.release();
		}

		return ret;
	}

	/**
	 * Builds the key/value content of a node for an invoice, plus an HTML description with "<br/>"
	 * breaks. The date is shown as dd-MM-yyyy and the total is rounded to priceDecimals. For
	 * example, a total of 119.456 with 2 decimals appears as 119.46 in both title and description.
	 * Hashtable rejects null values, so a null series, date, number or client throws
	 * NullPointerException.
	 */
	public static Hashtable buildNodeData(
			double totalTva,double totalPret,String sersiFactura,Timestamp data,String numarFactura,Client aClient) {
		// construiesc node_content
		Hashtable nodeContent=new Hashtable();
		nodeContent.put("tva", totalTva);
		nodeContent.put("total", totalPret);
		nodeContent.put("seria", sersiFactura);
		nodeContent.put("data", data);
		nodeContent.put("numarFactura", numarFactura);
		nodeContent.put("client", aClient);
		SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");
		String dataS=sdf.format(data);
		double roundedTotalPret=DecimalRounding.roundToDecimals(
				totalPret, AppSettings2.getInstance().priceDecimals);
		String nodeTitle="Alte Facturi "+sersiFactura+" Nr "+numarFactura+" "+
				aClient.toString()+" "+roundedTotalPret;
		String nodeDesc="";
		nodeDesc+="Numar factura : "+numarFactura+"<br/>";
		nodeDesc+="Seria : "+sersiFactura+"<br/>";
		nodeDesc+="Client : "+aClient.toString()+"<br/>";
		nodeDesc+="Data : "+dataS+"<br/>";
		nodeDesc+="Total : "+roundedTotalPret+"<br/>";
		nodeContent.put("node_title", nodeTitle);
		nodeContent.put("node_description", nodeDesc);
		return nodeContent;
	}

	/**
	 * Turns the stored items of an invoice into stock movements and returns true. It does not
	 * commit. Items without a warehouse are ignored. When the product already has a stock record,
	 * a movement is applied unless the command type is TEMPORARA. When it has none, a stock id is
	 * resolved and an entry is added whatever the command type. The stock item id and invoice id
	 * are passed along so that movements can be traced back to their item and invoice.
	 */
	public final boolean addDocumentStockMovements(int aInvoiceId, Timestamp aInvoiceDate, String seriesNumber, boolean isOut,
			COMANDA_TYPE commandType) throws SQLException {
		Vector items = loadInvoiceItems(aInvoiceId);
		for (int i = 0; i < items.size(); i++) {
			FacturaItemView item = (FacturaItemView) items
					.elementAt(i);
			int idMagazie = item.getIdMagazie();
			double cant = item.getCantitate();
			int itemId = item.getId();
			if (idMagazie>0) {
				int idProdus = item.getIdProduct();
				int idStoc=stockService.findStockId(idProdus);
				if (idStoc>0) {
					if(commandType!=COMANDA_TYPE.TEMPORARA)
						stockLogic.applyMovement(idMagazie, idStoc, cant, 
								itemId, aInvoiceDate, seriesNumber, isOut, false, commandType, aInvoiceId);					
				} else {
					idStoc=stockService.resolveStockId(idProdus);
					stockService.addEntry(idStoc,
							cant, aInvoiceDate, "Factura "+seriesNumber, idMagazie,
							isOut,commandType,itemId, aInvoiceId);
				}
			}
		}		
		return true;
	}

	/**
	 * Appends item rows to an existing invoice in their own transaction. Errors are logged and
	 * rolled back, not reported to the caller.
	 */
	public final void saveItems(int idFactura,Vector items) {
		try {
			insertItemRows(idFactura, items);
			dbSession.commit();
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
			try {
				dbSession.rollback();
			} catch (SQLException sqle2) {
				Logger.logException(this, sqle2);
			}
		} finally {
			dbSession.release();
		}
	}
	
	/**
	 * Inserts one row per item, in vector order. It stores the full second product line and the
	 * first product line as given, so the custom names that loadInvoiceItems prefers survive a
	 * save and reload.
	 */
	private void insertItemRows(int idFactura, Vector items)
			throws SQLException {
		for (int i = 0; i < items.size(); i++) {
			FacturaItemView item = (FacturaItemView) items
					.elementAt(i);
			int idMagazie = item.getIdMagazie();
			double cant = item.getCantitate();
			getFacturiDao().insertItem(idFactura,item.getIdProduct(), cant, item.getPpuCuTva(), item.getPpuFaraTva(), item.getValoareTva(), idMagazie,                   
					item.getProdusLine2Full(),item.getProdusLine1());			
		}
	}

	/**
	 * Forwards to insertOrderLink with its two arguments in the opposite order to this method's
	 * parameter list.
	 */
	public final void linkInvoiceToDocument(int idDocument, int idFactura) throws
            SQLException {
		getFacturiDao().insertOrderLink(idFactura,idDocument);
	}

	/**
	 * Deletes an invoice and undoes its effects in one transaction. When showAllOrders is set, the
	 * links to its orders are removed first. The product ids are collected from the item rows
	 * before the delete statement runs. Stock is then reverted and the journal entries at
	 * dataStergere are removed. Any SQLException rolls back all of these steps together.
	 */
	public final void deleteInvoice(int idFactura, Timestamp dataStergere,
			boolean showAllOrders) {
		try {
			// ordered path:
			if (showAllOrders) {
				// get orders:
				Vector orderIds = getDocumentIds(idFactura);
				for (Iterator iterator = orderIds.iterator(); iterator.hasNext();) {
					Integer orderId = (Integer) iterator.next();
					linkDocumentRow(orderId,idFactura);
				}
			}
			
			Vector productIds = getProductIds(idFactura);

			FacturiDao facturiDao = getFacturiDao();
			facturiDao.deleteInvoiceStatement.setInt(1, idFactura);
			facturiDao.deleteInvoiceStatement.execute();
			
			StockLogic.getInstance().revertStock(productIds,dataStergere);
			documentLogic.removeDocumentsAt(dataStergere);
			dbSession.commit();
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
			try {
				dbSession.rollback();
			} catch (SQLException sqle2) {
				Logger.logException(this, sqle2);
			}
		} finally {
			dbSession.release();
		}
	}

	/**
	 * Varargs, so one or several invoice ids can be resolved to their linked order ids in a single
	 * DAO call.
	 */
	public final Vector<Integer> getDocumentIds(Integer... invoiceIds) throws
            SQLException {
		return getFacturiDao().findOrderIds(invoiceIds);
	}

	
	/**
	 * Deletes the link row between the given order and invoice.
	 */
	public final void linkDocumentRow(Integer orderId, int idFactura) throws SQLException {
		getFacturiDao().deleteOrderLink(orderId, idFactura);
	}

	/**
	 * Cancels in place instead of deleting. It reads the product ids before removing the items,
	 * sets status 5 (labelled "Anulata" by getStatusName), zeroes the three totals, reverts stock
	 * at the invoice date, and rewrites the journal entry as EFECTUAT. It does not commit, so the
	 * caller decides the transaction outcome.
	 */
	public final void cancelInvoice(Invoice invoice, int uninstatus)
			throws SQLException {
		
		final int factID = invoice.getId();
		final Vector productIds = getProductIds(factID);
		getFacturiDao().deleteItems(factID);
		
		getFacturiDao().updateStatus(factID, 5);
		
		FacturiDao facturiDao = getFacturiDao();
		facturiDao.updateTotalsStatement.setDouble(1, 0);
		facturiDao.updateTotalsStatement.setDouble(2, 0);
		facturiDao.updateTotalsStatement.setDouble(3, 0);
		facturiDao.updateTotalsStatement.setInt(4, factID);
		facturiDao.updateTotalsStatement.execute();
		StockLogic.getInstance().revertStock(productIds, invoice.dateAdd);
		// documente
		boolean out=true;
		// Only an unintstatus of 3 records the updated journal entry with out set to false.
		if (uninstatus==3) {
			out=false;
		}
		documentLogic.updateDocument(
				factID, invoice.dateAdd, "Factura "+invoice.getFullNumber(),
				out, COMANDA_TYPE.EFECTUAT);
		AgentRegistry.getInstance().logEvent("Anulare factura  serie numar: "+invoice.getFullNumber());
	}

	/**
	 * Rewrites an invoice's header and replaces all its items in one transaction. The date changes
	 * only when data0 falls on a different day than the stored date. For example, moving from
	 * morning to evening of the same day keeps the old timestamp, while moving to the next day
	 * goes through resolveDate. Errors are logged and rolled back without being reported to the
	 * caller.
	 */
	public final void updateInvoice(Invoice factura,int clientId,double totalValoare,double valoare,
			double totalTva,String serie,int numarFactura,Timestamp data0,Timestamp scadenta,
			Vector produse,int uninStatus, int uninitalUninStatus, String aPrival, String aExchangedData,boolean saveNir
			,int nirStatus,int companyId,
			COMANDA_TYPE commandType,String aPaymentMethod , StructuredAddress aStructuredBuyerAddress, Delegat aDelegat) {
		try {
			Timestamp oldTs=factura.dateAdd;
			Timestamp newTs=data0;
			Timestamp finalTs=factura.dateAdd;
			if (!DateUtils.isSameDay(oldTs,newTs)) {
				finalTs=documentLogic.resolveDate(8, data0);
			} 
			
			// When the invoice previously had journal entries (initial status 3 or more, or the
			// setting on), entries at both the old and the resolved date are removed before the
			// rewrite.
			if (uninitalUninStatus>=3 || AppSettings.getInstance().getBoolean("facturareAddTemporarLaDocumente")) {
				documentLogic.removeDocumentsAt(factura.dateAdd);
				documentLogic.removeDocumentsAt(finalTs);
			}
			int factID = factura.getId();	
			// The items are deleted and then inserted again from produse, so the vector passed in
			// becomes the complete new item list, and items left out of it are dropped.
			getFacturiDao().deleteItems(factID);			
			getFacturiDao().updateInvoice(clientId,totalValoare,valoare,totalTva,serie,numarFactura,finalTs,scadenta,uninStatus,aPrival,aExchangedData,factID,companyId,aPaymentMethod, aStructuredBuyerAddress, aDelegat);
			insertItemRows(factID, produse);
			submitEFacturaReference(factID);
			//documente
			String document=saveNir?"Aviz":UiStrings.factura;
			
			boolean isOut=true;
			if (nirStatus==3) {
				isOut=false;
			}
			// If the invoice previously had no journal entry (initial status below 3 and both
			// settings off), an entry is inserted only when the new status or a setting qualifies.
			// Otherwise the existing entry is updated with the new date, title and direction.
			if (uninitalUninStatus<3 && !AppSettings.getInstance().getBoolean("facturareAddTemporarLaDocumente") && !AppSettings2.getInstance().facturaTempEnabled) {
				if (uninStatus>=3 || AppSettings.getInstance().getBoolean("facturareAddTemporarLaDocumente") || AppSettings2.getInstance().facturaTempEnabled) {
					// insert document
					documentLogic.addDocument(
							factID, finalTs, document+" "+serie+numarFactura,
							isOut, commandType);
					
				}
			}	else {
				// update
				documentLogic.updateDocument(factID, finalTs, document+" "+serie+numarFactura, isOut, commandType);
			}
			dbSession.commit();
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
			try {
				dbSession.rollback();
			} catch (SQLException sqle2) {
				Logger.logException(this, sqle2);
			}
		} finally {
			dbSession.release();
		}
	}
	
	/**
	 * Consumes the pending e-invoice reference once. It stores the reference on this invoice, sets
	 * its upload status to NEW, and clears it from the configuration so the next invoice does not
	 * reuse it. SQLExceptions from storing the reference propagate unchanged through
	 * setReferenceInvoice.
	 */
	private void submitEFacturaReference(int factID) throws SQLException {
				
		if (eFacturaConfiguration!=null) {
			String reference = eFacturaConfiguration.getReference();
			if (reference!=null) {
				setReferenceInvoice(reference, factID);
				updateEFacturaStatus(reference,EFacturaStatusIncarcareEnum.NEW);
				eFacturaConfiguration.setEfacturaReference(null);
			}
		}
		
	}

	/**
	 * Returns the id in the first column of the first matching row, or -1 when no row matches. If
	 * the query throws, it returns 0 instead. The session is committed and released even though
	 * this method only reads.
	 */
	public final int getIdByNumber(String pNumarFactura) {
		try {
			FacturiDao facturiDao = getFacturiDao();
			facturiDao.selectNumarStatement.setString(1, pNumarFactura);
			ResultSet result = facturiDao.selectNumarStatement.executeQuery();			
			int id=-1;
			if (result.next()) {
				id=result.getInt(1);
			}
			result.close();
			return id;
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}
		return 0;
	}

	public final Vector getStocks() {
		return stockService.getStocks();
	}

	/**
	 * Returns -1 if the stock query fails, so callers cannot tell a failure apart from a real
	 * negative stock.
	 */
	public final double getProductStock(Product p) {
		try {
			return stockService.getStockQuantity(p.getId());
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
			return -1;
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}
	}

	/**
	 * Same fallback as getProductStock: -1 when the query throws.
	 */
	public final double getProductValue(Product p) {
		try {
			return stockService.getProductValue(p.getId());
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
			return -1;
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}
	}

	/**
	 * Has no catch block, so unchecked exceptions from the stock service reach the caller after
	 * the session is committed and released.
	 */
	public final String getProductCode(int idProdus) {
		try {
			return stockService.getProductCode(idProdus);
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}
	}

	/**
	 * Keys the invoices by id in query order, fixed to sort option 2. A duplicate id would keep
	 * the later invoice in the first one's position. It neither commits nor releases, so the
	 * caller must end the session.
	 */
	public final Map<Integer, Invoice> mapInvoicesById(Hashtable extraParams) {
		Vector list = queryInvoices(extraParams, 2);
		Map<Integer, Invoice> results = Collections.synchronizedMap(new LinkedHashMap<Integer, Invoice>());

		for (Iterator invoiceIterator = list.iterator(); invoiceIterator.hasNext();) {
			Invoice invoice = (Invoice) invoiceIterator.next();
			results.put(invoice.getId(), invoice);
		}

		return results;
	}

	/**
	 * Transactional wrapper that commits and releases after queryInvoices, even though that method
	 * only reads.
	 */
	public final Vector<Invoice> findInvoices(Hashtable extraParams, int aSortOption) {
		try {
			return queryInvoices(extraParams, aSortOption);
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}
	}

	/**
	 * Reads the grid filters from extraParams. START and STOP are required Dates: a missing one
	 * throws NullPointerException at getTime. Client, agent and status are passed on as possibly
	 * null Integers. A missing number becomes "", a missing supplier -1, and a missing
	 * issued-invoice id -1. Each result then gets its client's name, plus the CNP for a person or
	 * the CUI for a company. The client is looked up in the cache first and loaded when absent.
	 */
	public final Vector<Invoice> queryInvoices(Hashtable extraParams, int aSortOption) {
		// cauta factura dintr-o grila
		Integer clientId = (Integer) extraParams.get(DateRangeKeys.CLIENT);
		Integer agentId = (Integer) extraParams.get("Agent");
		Integer statusId = (Integer) extraParams.get(DateRangeKeys.STATUS);
		Timestamp data1 = new Timestamp(
				((Date) extraParams.get(DateRangeKeys.START)).getTime());
		Timestamp data2 = new Timestamp(
				((Date) extraParams.get(DateRangeKeys.STOP)).getTime());

		String numarFactura = (String) extraParams.get("Numar factura");
		if (numarFactura == null) {
			numarFactura = "";
		}

		ClientPersJuridica filterSupplier = (ClientPersJuridica) extraParams.get("Societate");
		int supplierId = -1;
		if (filterSupplier != null) {
			supplierId = filterSupplier.getIdPersJuridica();
		}

		// id factura emisa
		Integer idEmisa = -1;
		Integer aux = (Integer) extraParams.get("Factura Emisa Id");
		if (aux != null)
			idEmisa = aux;

		FacturiDao facturiDao = getFacturiDao();
		List<EFacturaStatusIncarcareEnum> statusList=(List<EFacturaStatusIncarcareEnum>) extraParams.get(DateRangeKeys.STATUS_LIST);
		Vector<Invoice> result = facturiDao.getInvoices(clientId,
				data1,data2,agentId,statusId, numarFactura, aSortOption, supplierId,
				idEmisa, statusList);
		for (Iterator iterator = result.iterator(); iterator.hasNext();) {
				Invoice invoice = (Invoice) iterator.next();
			// query client
			int idClient = invoice.clientId;
			Client client = ClientManager.getInstance().getCachedClient(idClient);
			if (client == null) {
				client = ClientManager.getInstance().loadClient(idClient);
			}
			// An invoice whose client cannot be found stays in the result with clientName and
			// clientCode left unset; only a warning is logged.
			if (client == null) {
				Logger.logWarning(this, "Factura "+invoice.getFullNumber()+" - nu am gasit clientul asociat !!");
				continue;
			}
			invoice.clientName = client.toString();
			if (client instanceof ClientPersFizica) {
				ClientPersFizica pf =(ClientPersFizica) client;
				invoice.clientCode = ClientManager.getInstance().getPersonCnp(pf);
			} else {
				// Any client that is not a ClientPersFizica is cast to ClientPersJuridica; another
				// Client subtype would throw ClassCastException here.
				ClientPersJuridica pj = (ClientPersJuridica) client;
				invoice.clientCode = pj.getCui();
			}
		}
		return result;

	}

	/**
	 * Transactional wrapper that commits and releases after loadInvoiceItems.
	 */
	public final Vector getInvoiceItems(int idFactura) {

		// incarc itemii facturii
		try {
			return loadInvoiceItems(idFactura);
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}
	}

	/**
	 * Rebuilds item views from the stored rows. The name is the stored first line when it is
	 * non-empty, and the catalog name otherwise. A discharge id of 0 or below shows
	 * UiStrings.faraDescarcare as the warehouse. The VAT rate is derived from the two unit prices:
	 * 119 with VAT over 100 without gives 1.19 - 1 = 0.19. When either price is zero the rate
	 * stays 0. All values then pass through createItemView rounding.
	 */
	public final Vector<FacturaItemView> loadInvoiceItems(int idFactura)
			{

		Vector<FacturaItemView> ret = new Vector<FacturaItemView>();

		Vector<InvoiceItem> invoiceItems = getFacturiDao().getItems(idFactura);

		for (int i = 0; i < invoiceItems.size(); i++) {
			InvoiceItem facturaElement = invoiceItems.elementAt(i);				
			Product product = ProductCatalog.getInstance().getProduct(facturaElement.productId);
			String  name = product.getName();
			String produsLine2 = facturaElement.productLine2;
			String produsLine1 = facturaElement.productLine1;
				if (produsLine1!=null && !produsLine1.equals("")) {
					name = produsLine1;	
				}
			
			String code = stockService.getProductCode(facturaElement.productId);
			
			String gestiune = UiStrings.faraDescarcare;
			int idGestiune = facturaElement.dischargeId;
			if (idGestiune > 0) {
				gestiune = stockLogic.getWarehouse(idGestiune).name;
			}
			double cotaTva=0;
			try{
				if (facturaElement.priceWithVat!=0 && facturaElement.priceWithoutVat!=0)
					cotaTva=facturaElement.priceWithVat/facturaElement.priceWithoutVat - 1 ;
				}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			double cotaTvaR=DecimalRounding.round(cotaTva,2); //rotungire de la 0.16999999 la 0.17
			
			FacturaItemView item = FacturiLogic.createItemView(facturaElement.quantity,
					idGestiune, facturaElement.productId, gestiune,
					facturaElement.priceWithVat, facturaElement.priceWithoutVat,
					facturaElement.vatValue, name,
					code, (produsLine2!=null?produsLine2:""),cotaTvaR);
			// createItemView always gives id -1, so the stored row id is set afterwards so that
			// later updates and stock movements can refer to the row.
			item.setId(facturaElement.id);
			item.setProdusLine1(produsLine1);
			ret.add(item);
		}
		return ret;
	}

	/**
	 * Returns an empty vector when the query throws. The session is committed and released either
	 * way.
	 */
	public final Vector<InvoiceDueEntry> getDocumentRows(int clientId,int justReturnRowCountShared) {
		Vector<InvoiceDueEntry> ret=new Vector<InvoiceDueEntry>();
		
		try {
			return getFacturiDao().getUnpaidInvoices(clientId,justReturnRowCountShared);
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
			dbSession.release();
		}
		return ret;
	}

	/**
	 * Returns an empty vector when the query throws. The session is committed and released either
	 * way.
	 */
	public final Vector getStoredRows(int clientId,	int business) {
		Vector ret = new Vector();
		try {
			return getFacturiDao().getItemPayments(clientId,business);
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}

		return ret;
	}

	/**
	 * Passes -1 in the client position of getClientTotals. It leaves transaction ending to the
	 * caller.
	 */
	public final Hashtable<Integer,ClientTotals> getInvoicesBetween(
			Timestamp aStart, Timestamp aEnd) throws SQLException {
		return getFacturiDao().getClientTotals(-1, aStart, aEnd);
	}

	/**
	 * Returns an empty table when the query throws. The session is committed and released either
	 * way.
	 */
	public final Hashtable<Integer,ClientTotals> listInvoicesBetween(
			Timestamp pStart, Timestamp pEnd) {
		try {
			return getInvoicesBetween(pStart, pEnd);
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
			return new Hashtable<>();
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}
	}

	/**
	 * Neither commits nor releases, so the caller must end the session.
	 */
	public final Hashtable<Integer,InvoiceTypeSummary> getInvoicesByType(Timestamp pDataStart, Timestamp pDataEnd, int aActionType)
			throws SQLException {
		return getFacturiDao().getSalesTotals(pDataStart,pDataEnd,aActionType);

	}

	/**
	 * Writes exportCiel.txt in the current directory with one pipe-separated line per stock item,
	 * each ending in CRLF. The barcode appears twice, then the name, the quantity, "BUC", and the
	 * unit price twice. The unit price is value divided by quantity: 50 over 4 gives 12.5. A zero
	 * quantity yields Infinity or NaN, since this is double division. A write failure is only
	 * logged.
	 */
	public static void exportCiel(Vector stocks) {
		StringBuffer data = new StringBuffer();
		for (int i = 0; i < stocks.size(); i++) {
			StockItem stock = (StockItem) stocks.elementAt(i);
			int productId = stock.productId;
			
			Product product = ProductCatalog.getInstance().getProduct(productId);
			String code= ProductCatalog.getInstance().getBarcode(productId);
			double quantity = stock.quantity;
			double price = stock.value / quantity;
			data.append(code);
			data.append('|');
			data.append(code); // nu am cod furnizor
			data.append('|');
			data.append(product.getName());
			data.append('|');
			data.append(AppUtils.format(quantity));
			data.append('|');
			data.append("BUC");
			data.append('|');
			data.append(AppUtils.format(price));
			data.append('|');
			data.append(AppUtils.format(price));
			data.append('|');
			data.append('\r');
			data.append('\n');
			
		}
		try {
			FileUtils.writeTextToFile(FileUtils.getCurrentDir()+File.separator+"exportCiel.txt", data.toString());
		} catch (IOException e) {
			Logger.logException(FacturiLogic.class, e);
		}
	}

	/**
	 * Builds an invoice model and writes it through InvoiceXmlBuilder. It also writes an envelope
	 * document when isNir is set. It always returns "". Supplier data comes from the app settings
	 * when supplierInfo is null, bank included. Otherwise it comes from the issuer object, and the
	 * bank is left unset. Lines are numbered from 1 in vector order.
	 */
	public static String buildInvoiceDocument(String buyerName, String buyerRegCode, String buyerCode, String buyerAddress,
			String buyerCounty, String buyerBankAccount, String buyerBankName, String signerPosition,
			String aPaymentParameters, Vector<FacturaItemView> items, String invoiceNumber, String exchangeRate,
			String signerName, boolean isNir, Double aDueAmount, FacturaEmitent supplierInfo,
			String bankName, String bankAccount) {
		InvoiceDocument invoice = new InvoiceDocument();
		InvoiceParty buyer = new InvoiceParty();
		buyer.cui=buyerCode;
		buyer.name=buyerName;
		// The buyer address is the address and the county joined by one space.
		buyer.address=buyerAddress + " " + buyerCounty;
		buyer.iban=buyerBankAccount;
		buyer.registrationNumber=buyerRegCode;
		buyer.bank=buyerBankName;
		invoice.buyer=buyer;
		
		InvoiceParty supplier = new InvoiceParty();
		if (supplierInfo ==null) {
			supplier.name= AppSettings.getInstance().getString(
					"societate","");
			supplier.address= AppSettings.getInstance().getString(
					"sediu","");
			supplier.registrationNumber=AppSettings.getInstance().getString("j","");
			supplier.cui=AppSettings.getInstance().getString("cui","");
			supplier.iban=AppSettings.getInstance().getString("iban",
					"");
			supplier.bank=AppSettings.getInstance().getString("banca","");
		} else {
			supplier.name=supplierInfo.getSocietate();
			supplier.address=supplierInfo.getSediu();
			supplier.registrationNumber=supplierInfo.getJ();
			supplier.cui=supplierInfo.getCui();
			supplier.iban=supplierInfo.getIban();
		}
		invoice.supplier=supplier;
		
		// cote tva
		Map<Double,VatSummary> vatParts=Collections.synchronizedMap(new LinkedHashMap<Double,VatSummary>());
		
		// totaluri
		Double valoareTotala=0D;
		Double totalTva=0D;
		Double totalFaraTva=0D;
		invoice.paymentDetails=aPaymentParameters;
		
		invoice.invoiceNumber=invoiceNumber;
		// elemente
		List<InvoiceLineData> products = new ArrayList<InvoiceLineData>();
		// iterez itemii si split pe coteTva
		int index=1;
		for (FacturaItemView item : items) {
			InvoiceLineData invoiceProduct = new InvoiceLineData();
			double coteTva = item.getCotaTva();
			invoiceProduct.vatRate=coteTva;
			
			invoiceProduct.index=index++;
			invoiceProduct.line1=(item.getProdusLine1());
			invoiceProduct.unitPrice=(item.getPpuFaraTva());
			invoiceProduct.line2= (item.getProdusLine2Full());
			invoiceProduct.quantity=(item.getCantitate());
			invoiceProduct.valueWithVat=(item.getValoareCuTva());
			invoiceProduct.value=(item.getValoare());
			invoiceProduct.vatValue=(item.getValoareTva());
			
			products.add(invoiceProduct);
			
			// Lines are grouped by exact double VAT rate, in order of first appearance. Rates must
			// match exactly to share a group; loadInvoiceItems rounds rates to two decimals, so
			// 0.19 from different lines lands in one group.
			VatSummary vatPart=vatParts.get(coteTva);
			if (vatPart==null) {
				vatPart=new VatSummary();
				vatPart.vatRate=coteTva;
				vatParts.put(coteTva, vatPart);
			}
			vatPart.valueWithVat+=invoiceProduct.valueWithVat;//cu tva
			vatPart.value+=invoiceProduct.value;//fara tva
			vatPart.vatValue+=invoiceProduct.vatValue;//tva
			
			valoareTotala+=invoiceProduct.vatValue;
			totalTva+=invoiceProduct.valueWithVat;
			totalFaraTva+=invoiceProduct.value;
		}
		invoice.lines=products;
		invoice.signer=signerName+" "+signerPosition;
		invoice.exchangeRate=exchangeRate;
		invoice.totalVat=valoareTotala;
		invoice.vatSummaries=(vatParts);
		invoice.totalWithVat=(totalTva);
		invoice.totalWithoutVat=(totalFaraTva);
		
		InvoiceXmlBuilder.getInstance().writeDocument(invoice);
		
		// The envelope reuses the same buyer, supplier and signer objects as the invoice, and
		// joins bank name and account with a space.
		if (isNir) {
			InvoiceEnvelope envelope = new InvoiceEnvelope();
			envelope.buyer=(buyer);
			envelope.paymentDetails=(aPaymentParameters);
			envelope.supplier=(supplier);
			envelope.signer=(invoice.signer);
			envelope.bankDetails=(bankName+" "+bankAccount);
			envelope.dueAmount=(aDueAmount);
			InvoiceXmlBuilder.getInstance().writeEnvelope(envelope);
		}

		return "";
	}

	
	/**
	 * Produces the printable invoice file and returns its path, possibly converted to PDF. When
	 * facturareExportFacturaXmlDirectory names a valid directory, it first writes
	 * factura_<number>.xml there, with one produs element per item carrying quantity, value with
	 * VAT, VAT rate and barcode. The document sequence is then updated, the pay-by-code URL built
	 * if configured, and the file generated by InvoiceXmlBuilder.
	 */
	public final String generateInvoiceFile(String supplierName, String supplierCode, String supplierRegCode, String supplierAddress,
			String supplierCounty, String supplierBankName, String supplierBankAccount, String supplierLocation, String invoiceNumber,
			String invoiceIssueDate,Vector<FacturaItemView> items, String buyerName, String buyerCode, String invoiceTotal, String buyerCity,
			String buyerCountry, String buyerCounty, String buyerPhone,
			String buyerFax, String currency, String invoiceSeries, String invoiceDueDate,
			String aNirReference, String aDeliveryNumber, String aContractNumber, String aPurchaseOrder, String aWithdrawalDocument,
			boolean isNir,String aLogoPath,int aShowLocation,FacturaEmitent aEmitent, String aReportPath, String aPaymentParameters, 
			String aDueAmount, String aSignatureRemarks, String aWaybill, Hashtable aAdditionalData, int id_facturi) {
		String exportPath=AppSettings.getInstance().getString("facturareExportFacturaXmlDirectory", null);
		if (Validators.correctString(exportPath)) {
		
			String localFilePath=invoiceNumber;

			// The export directory is created if needed before the file path is built from its
			// absolute form.
			FileUtils.buildDir(exportPath);

			String localFile = (new File(exportPath)).getAbsolutePath()+File.separator+"factura_"+localFilePath+".xml";
			
			StringBuffer xmlBuff=new StringBuffer();
			
			xmlBuff.append("<facturafurnizor>\n");
			
			for (FacturaItemView item : items) {
				
				String cantitate=AppUtils.format(item.getCantitate());
				
				String cotatva=AppUtils.format(
						item.getCotaTva());
				String ppuCu=AppUtils.format(
					item.getPpuCuTva()
				);
				String ppuFara=AppUtils.format(
					item.getPpuFaraTva()
				);
				String private_cu_tva=AppUtils.format(
					item.getValoareCuTva()
				);
				
				int idProdus=item.getIdProduct();
				String codbare=ProductCatalog.getInstance().getBarcode(idProdus);
				
				String xmlLine="<produs cantitate=\""+cantitate+"\" valoarecutva=\""+private_cu_tva+"\" cotatva=\""+cotatva+"\" codbare=\""+codbare+"\" />\n";				
				xmlBuff.append(xmlLine);
			}
			
			
			xmlBuff.append("</facturafurnizor>\n");
			
			try {
				FileUtils.writeTextToFile(localFile, xmlBuff.toString());
			} catch (IOException e) {
				Logger.logException(this, e);
			}
			
		}
		// Runs whether or not the XML export happened.
		ClientManager.getInstance().updateDocumentSequence(aShowLocation);
		
		String url="_";
		if (invoicePayByCodeConfiguration!=null) {
			url=invoicePayByCodeConfiguration.getUrl();
			String furnizor=AppSettings.getInstance().getString(
					"societate","");
			if (aEmitent!=null) {
				furnizor=aEmitent.getSocietate();
			}
			String invoiceNumberFull = invoiceSeries + invoiceNumber;
			String id=invoiceNumberFull;
			String descript="Produse conform Factura "+invoiceNumberFull;
			String val=invoiceTotal;
			
			// Fills the template placeholders id, desc, val, furnizor, curr and country, each
			// URL-encoded as UTF-8. With series "AB" and number "12", id is "AB12" and desc
			// becomes "Produse+conform+Factura+AB12", because URLEncoder turns spaces into "+".
			// The supplier name falls back to the societate setting when no issuer is given.
			url=AlephFormatter.str(url)
					.arg("id", urlEncode(id))
					.arg("desc", urlEncode(descript))
					.arg("val", urlEncode(val))
					.arg("furnizor", urlEncode(furnizor))
					.arg("curr", urlEncode("RON"))
					.arg("country", urlEncode("ROMANIA"))
					.fmt();			
		}
	
		String generated=InvoiceXmlBuilder.getInstance().buildInvoice(
				supplierName, supplierCode, supplierRegCode, supplierAddress, supplierCounty, 
				supplierBankName, supplierBankAccount, supplierLocation, invoiceNumber, invoiceIssueDate, 
				items, buyerName, buyerCode, invoiceTotal, buyerCity,
				buyerCountry, buyerCounty, buyerPhone,
				buyerFax, currency, invoiceSeries, invoiceDueDate,
				aNirReference, aDeliveryNumber, aContractNumber, aPurchaseOrder,
				isNir, aWithdrawalDocument, aLogoPath, null, aShowLocation, aEmitent, aReportPath, 
				aPaymentParameters, aDueAmount, aSignatureRemarks, aWaybill, aAdditionalData, url, eFacturaConfiguration, id_facturi);
		
		// On the PDF path the session is released once conversion ends, whatever its outcome. The
		// plain path returns without releasing here.
		if (AppSettings.getInstance().getBoolean("facturareConvertToPdfByMacro")) {
			try{
				return convertToPdf(generated);
			} finally {
				dbSession.release();
			}			
		}
		return generated;
	}
	
	/**
	 * Returns the PDF path if conversion succeeded, or the input path otherwise. The PDF name
	 * replaces the last four characters of the input, so "out/f.odt" becomes "out/f.pdf"; this
	 * assumes a three-letter extension. An existing PDF is returned at once without converting
	 * again.
	 */
	private String convertToPdf(String pFile) {
		String generatedPDF = pFile.substring(0,pFile.length()-4)+".pdf";
		File pdf=new File(generatedPDF);
		
		boolean existaPdf=pdf.exists();
		
		if (existaPdf) { // fisierul e gata
			Logger.logDebug(this, "Existing PDF File detected, keeping and returning : "+generatedPDF);
			return generatedPDF;
		}
		long preTo=System.currentTimeMillis();
		// The wait deadline is 10 seconds after the conversion starts; the polling loop below
		// stops at the latest then.
		long to=preTo + 10 * 1000;
		
		
		String platformKey=Formatter.getPlatformKey();
		String printConverterKey="print.pdfconvertercommand."+platformKey;
		// The converter command comes from the setting print.pdfconvertercommand.<platform key>.
		// With no such setting, no process runs, pdfCreated stays false, and the input path is
		// returned after the wait.
		String convertCommand=AppSettings.getInstance().getString(printConverterKey, null);
		
		if (convertCommand!=null) {
			convertCommand=convertCommand.trim();
		}
		
		boolean pdfCreated=false;
		if (Validators.correctString(convertCommand)) {
			String command=convertCommand.replace("%file%", pFile);
			
			Logger.logInfo(this, "Print command manual: "+command);
			System.out.println("Print command manual: "+command);
			
			String macroCommand = "macro://%file_no_extension%/Standard.topdf.ConvertWordToPDF(%source_file%)";
			String fileNoExt = FileUtils.getFileNameNoExtension(FileUtils.getShortFileName(pFile));
			macroCommand = macroCommand.replaceAll("%file_no_extension%", fileNoExt);
			// Doubles every backslash of the source path for the macro argument: the regex matches
			// one backslash and the replacement writes two. So "C:\a\f.odt" becomes "C:\\a\\f.odt"
			// inside the macro text.
			macroCommand = macroCommand.replaceAll("%source_file%",pFile.replaceAll("\\\\", "\\\\\\\\"));
			
			// The process gets four separate arguments: the command with %file% substituted,
			// "-headless", the input file, and the macro URL. The quoted single string is built
			// only for logging and for runProcess's third argument.
			String[] newCommand=new String[4];
			newCommand[0]=command;
			newCommand[1]="-headless";
			newCommand[2]=pFile;
			newCommand[3]=macroCommand;
			
			
			String commandAsString="\""+newCommand[0]+"\" \""+newCommand[1]+"\" \""+newCommand[2]+"\" \""+newCommand[3]+"\"";
			Logger.logInfo(this, "Print command manual: "+commandAsString);
			System.out.println("Print command manual: "+commandAsString);
			boolean printResult=Formatter.runProcess(newCommand, FileUtils.getCurrentDirAsFile(), commandAsString);
			pdfCreated=printResult;
		}
		
		boolean pOK=pdfCreated;
		boolean all=false;
		// asteptare pana apare pdf-ul sau expira timpul
		while (!all) {
			try {Thread.currentThread().sleep(100);} catch (InterruptedException ie) {}

			if (!(new File(generatedPDF)).exists()) {
				Logger.logDebugVerbose(this,"convertToPdfByMacro: nu am gasit : "+generatedPDF);
				
			} else {
				all=true;
				Logger.logDebugVerbose(this,"convertToPdfByMacro: am gasit : "+generatedPDF);
			}
			
			if (!all) {
				long crt=System.currentTimeMillis();
				if (crt>to) {
					all=true;
				}
				
			}
		}
		
		// The result depends on whether runProcess reported success, not on whether the PDF
		// appeared. A PDF that appears after a reported failure is still not returned.
		if (!pOK)
			return pFile; // in final returnez fisierul initial
		
		return generatedPDF;
		
	}
	
	/**
	 * UTF-8 is a charset every Java platform must support, so the null fallback in the catch is
	 * not reached in practice.
	 */
	private static String urlEncode(String pStr) {
		String ret = "";
		try {
			ret = java.net.URLEncoder.encode(pStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			ret=null;
		}
		return ret;
	}
	
	/**
	 * Collects delegates in two passes. The first takes every person in the own-delegates group.
	 * The second takes the supplier's delegates that also belong to the global delegate group;
	 * membership is tested with contains, so it relies on ClientPersFizica equality. ID card
	 * series, number and issuer are filled only when the person has an idBuletin above 0. Nothing
	 * removes duplicates, so a person found in both passes appears twice.
	 */
	public static Vector<Delegat> getDelegates(int aSupplierClientId) {
		Vector<Delegat> result=new Vector<Delegat>();
		// proprii
		Vector<ClientPersFizica> own = ClientManager.getInstance().getClientsByGroup("pers_juridice_groups_delegati_proprii", 1);
		for (int i = 0; i < own.size(); i++) {
			Client aux = own.get(i);
			if (aux instanceof ClientPersFizica) {
				ClientPersFizica pf = (ClientPersFizica) aux;
				Delegat del = new Delegat();
				del.setIdPersFizica(pf.getIdPersFizica());
				del.setLabel(pf.toString());
				int idBi=pf.getIdBuletin();
				if (idBi>0) {
					BiCi bi = ClientManager.getInstance().loadBuletin(idBi);
					del.setSerBi(bi.getSeria());
					del.setNrBi(bi.getNumarul());
					del.setPolitia(bi.getSectia());
				}
				result.add(del);
			}
		}
		
		Vector<ClientPersFizica> allDelegats = ClientManager.getInstance().getClientsByGroup("pers_juridice_groups_delegat", 1);
		
		Vector<ClientPersFizica> delegats = ClientManager.getInstance().getDelegatesOf(aSupplierClientId);
		for (int i = 0; i < delegats.size(); i++) {
			ClientPersFizica pf = delegats.elementAt(i);
			if (allDelegats.contains(pf)) {
				Delegat del = new Delegat();
				del.setIdPersFizica(pf.getIdPersFizica());
				del.setLabel(pf.toString());
				int idBi=pf.getIdBuletin();
				if (idBi>0) {
					BiCi bi = ClientManager.getInstance().loadBuletin(idBi);
					del.setSerBi(bi.getSeria());
					del.setNrBi(bi.getNumarul());
					del.setPolitia(bi.getSectia());
				}
				result.add(del);
			}
		}
		return result;
	}
	
	/**
	 * Uses the issuer's IBAN string when an issuer is given and the ibanList setting otherwise,
	 * and keeps entries in their listed order.
	 */
	public static Map<String, String> getIbanMap( FacturaEmitent aEmitent) {
		Map<String, String> result = Collections.synchronizedMap(new LinkedHashMap<String, String>());

		if (aEmitent!=null) {
			parseIbanList(result, aEmitent.getIban());
		} else {
			parseIbanList(result, AppSettings2.getInstance().ibanList);
		}
		
		return result;
	}

	/**
	 * Parses "account=label" pairs separated by commas, trimming each part. For example, "A=Main,
	 * B" gives {A: "Main", B: ""}. A null list adds nothing. A repeated account keeps its first
	 * position but takes the later label, since LinkedHashMap keeps insertion order on re-put.
	 */
	private static void parseIbanList(
			Map<String, String> aResult,String pList) {
		if (pList==null)
			return;
		String []ibanList=pList.split(",");
		for (int i = 0; i < ibanList.length; i++) {
			String iban= ibanList[i].trim();
			String[] aux = iban.split("=");
			String ibanCont=aux[0].trim();
			String ibanLabel="";
			if (aux.length>1)  // for added "" in list
				ibanLabel=aux[1].trim();
			
			aResult.put(ibanCont, ibanLabel);
		}
	}

	/**
	 * Supplier address fields for e-invoices, taken from the issuer when given and from the
	 * settings otherwise. Only the issuer branch fills WORKPLACE. Both branches mark the party as
	 * a company.
	 */
	public static Map<AddressFieldType, String> getAddressFields(FacturaEmitent
			aEmitent) {
		Map<AddressFieldType, String> result = new HashMap<>();
		if (aEmitent!=null) {
			result.put(AddressFieldType.COMPANY_NAME, aEmitent.getSocietate());
			result.put(AddressFieldType.COMPANY_ID, aEmitent.getCui());
			result.put(AddressFieldType.COMPANY_VAT_ENABLED, String.valueOf(aEmitent.isVATEnabled()));
			result.put(AddressFieldType.CITY, aEmitent.getCity());
			result.put(AddressFieldType.STREET_NAME, aEmitent.getStreet());
			result.put(AddressFieldType.COUNTRY_CODE, aEmitent.getCountryCode());
			result.put(AddressFieldType.COUNTY_CODE, aEmitent.getCountyCode());
			result.put(AddressFieldType.PHONE, aEmitent.getPhone());
			result.put(AddressFieldType.EMAIL, aEmitent.getEmail());
			result.put(AddressFieldType.NAME, aEmitent.getName());
			result.put(AddressFieldType.WORKPLACE, aEmitent.getWorkplace());
		} else {
			result.put(AddressFieldType.COMPANY_NAME, AppSettings.getInstance().getString(
					"societate",""));
			result.put(AddressFieldType.COMPANY_ID, AppSettings.getInstance().getString("cui",""));
			result.put(AddressFieldType.COMPANY_VAT_ENABLED, String.valueOf(AppSettings2.getInstance().companyVatEnabled));				
			result.put(AddressFieldType.STREET_NAME,AppSettings2.getInstance().street);
			result.put(AddressFieldType.CITY, AppSettings2.getInstance().city);
			result.put(AddressFieldType.COUNTRY_CODE,AppSettings2.getInstance().countryCode);
			result.put(AddressFieldType.COUNTY_CODE, AppSettings2.getInstance().countyCode);
			result.put(AddressFieldType.EMAIL, AppSettings2.getInstance().email);
			result.put(AddressFieldType.NAME, AppSettings2.getInstance().contactName);
			result.put(AddressFieldType.PHONE, AppSettings2.getInstance().phone);
		}
		result.put(AddressFieldType.IS_COMPANY, "true");
		
		return result;
	}

	// client juridic + fizic
	@Deprecated 
	public final boolean insertInvoiceForClient(Client aClient, Vector<FacturaItemView> items,
			int numar,
			String seria,
			Timestamp pData,
			double valoare,
			double pret,
			double totalTva,
			Timestamp scadenta,
			String noPayment,
			String rateValute,
			String serieContract,
			String numarContract,
			String aprivDoc,
			String paymentMethod,
			int aviz,
			String casa,
			String agentName,
			String redemption,
			String netWeight,
			String generalWeight,
			String permitNumber,
			String docName,
			String aReportPath,
			String aPaymentParameters,
			String aDueAmount,
			COMANDA_TYPE commandType,
			String aSerBi,
			String aNrBi,
			String aPolitia,
			StructuredAddress aStructuredBuyerAddress) {
		
		// Inserts with nrCrt -1 and companyId -1 (both stored as NULL), action type 3, nir status
		// 2, no order links and an empty delegate, then commits on its own. On an SQLException it
		// rolls back and returns false before any file is generated. Otherwise it returns whether
		// generateInvoiceFile produced a non-null path.
		int idFactura=-1;
		try{
			idFactura = insertInvoice(
					aClient.getId(), valoare, pret, totalTva, seria, numar,
					pData, items, -1, scadenta, 3,
					new Vector<Integer>(), aprivDoc, permitNumber, aviz == 1, 2, -1, commandType, paymentMethod, aStructuredBuyerAddress, new Delegat());
			dbSession.commit();
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
			try {
				dbSession.rollback();
			} catch (SQLException sqle2) {
				Logger.logException(this, sqle2);
			}
			return false;
		} finally {
			dbSession.release();
		}
		
		String furnizorNume=null;
		String furnizorJ=null;
		String furnizorCui=null;
		String furnizorIban=null;
		String furnizorBanca=null;
		
		// For a person, the registration and tax-id slots are filled with "CNP: ..." and "Bi/Ci:
		// series number emis de issuer" text from the ID card. If the card cannot be loaded these
		// stay empty, and the IBAN and bank stay empty either way.
		if (aClient instanceof ClientPersFizica) {
			ClientPersFizica pf= (ClientPersFizica) aClient;
			furnizorNume=pf.getFirstname()+" "+pf.getLastname();
			furnizorJ="";
			furnizorCui="";
			furnizorIban="";
			furnizorBanca="";
			int idBuletin=pf.getIdBuletin();
			BiCi bi=ClientManager.getInstance().loadBuletin(idBuletin);
			if (bi!=null) {
				furnizorJ="CNP: "+bi.getCnp();
				furnizorCui="Bi/Ci: "+bi.getSeria()+" "+bi.getNumarul()+" emis de "+bi.getSectia();
			}
		} else {
			ClientPersJuridica pj = (ClientPersJuridica) aClient;
			furnizorNume = pj.getCompanyName();
			furnizorJ = pj.getJ();
			furnizorCui = pj.getCui();
			furnizorIban = pj.getBankIban();
			furnizorBanca=pj.getBank();
		}
		
		
		String supplierLocation=aClient.getAddress1();
		String supplierBankName=aClient.getCity();

		String globalReference=
				generateInvoiceFile(generalWeight, furnizorNume, furnizorJ, furnizorCui, supplierLocation, supplierBankName, 
						furnizorIban, furnizorBanca, String.valueOf(numar),
						Formatters.DATE_FORMAT_RO.format(pData), items, 
						AppUtils.format(valoare), AppUtils.format(pret),
						AppUtils.format(totalTva),Formatters.DATE_FORMAT_RO.format(scadenta), noPayment,rateValute, 
						serieContract, numarContract, aprivDoc, seria, 
						casa, agentName, redemption,
						"", Formatters.TIME_FORMAT.format(pData), permitNumber, false,
						docName, -1,null,aReportPath, aPaymentParameters, aDueAmount, aSerBi, aNrBi, new Hashtable(), idFactura);
		if (globalReference!=null) {
			return true;
		} else
			return false;
	}

	/**
	 * Builds an issuer from a company client. The seat is the first address line and the city
	 * joined by a space. The county code is empty when there is no county record. ensureLoaded
	 * must run before isVatEnabled, so the VAT flag is read from loaded data. A non-empty work
	 * point becomes "Punct lucru <value>", an invalid string becomes null, and null stays null.
	 */
	public static FacturaEmitent createEmitent(ClientPersJuridica pj) {
		FacturaEmitent emitent = new FacturaEmitent();
		emitent.setSediu(pj.getAddress1()+ " " + pj.getCity());
		emitent.setBanca(pj.getBank());
		emitent.setIban(pj.getBankIban());
		emitent.setJ(pj.getJ());
		emitent.setCui(pj.getCui());
		emitent.setSocietate(pj.getCompanyName());
		emitent.setCity(pj.getCity()); 
		emitent.setStreet(pj.getAddress1()); 
		ClientAddressRecord countyRecord = ClientManager.getInstance().getCountyRecord(pj);
		emitent.setCountyCode(countyRecord!=null?countyRecord.code:"");
		emitent.setCountryCode(ClientManager.getInstance().getCountryCodeById(pj.getIdCountry()));
		FacturaRepository.ensureLoaded();
		
		emitent.setVATEnabled(FacturaRepository.isVatEnabled(pj.getId()));
		
		emitent.setName(pj.getCompanyName());
		emitent.setPhone(pj.getTelefonMobil());
		emitent.setEmail(pj.getEmail());
		String physGroup = pj.getPunctDeLucru();
		if (physGroup!=null) {
			if (Validators.correctString(physGroup)) {
				physGroup=AlephFormatter.str("Punct lucru #{noprefix}")
		   .arg("noprefix",physGroup).fmt();
			} else {
				physGroup=null;
			}
		}
		emitent.setWorkplace(physGroup);		
		return emitent;
	}

	/**
	 * Prints a document for the current card owner with one payment line carrying the full amount,
	 * and one payment entry of type idType with empty details. The simple label is "Factura
	 * <docno>", and the current time is used as the timestamp.
	 */
	public static void printInvoiceDoc(double amount, String label, int contab, int docno,int idType) {
		// tip plata
		CardOwner card = CardOwnerRegistry.getInstance().getCurrentOwner();
		EcrPaymentLine pay = new EcrPaymentLine(card.id, amount, card.ecrMapping, card.label, "", 0, amount);
		Vector<EcrPaymentLine> payments = new Vector<EcrPaymentLine>();
		payments.add(pay);
		Vector<PaymentEntry> ret = new Vector<PaymentEntry>();
		PaymentEntry e = new PaymentEntry();
		e.typeId=idType;
		e.amount=amount;
		e.details = new Hashtable<String, String>();
		ret.add(e);
		
		
		String simpleLabel="Factura "+docno;
		getInstance().stockService.printDocument(payments, -1,
				String.valueOf(docno), DateUtils.getCurrentTimestamp(), simpleLabel,
				label, ret);	
	}
	
	public static boolean isMultipleCompaniesEnabled() {
		return AppSettings.getInstance().getBoolean("societatiMultipleEnabled");
	}

	/**
	 * Stores the file through AttachmentService and returns its result. If the file does not
	 * exist, it returns -1. The file length is cast to int, so sizes above Integer.MAX_VALUE wrap
	 * around.
	 */
	public final int uploadAttachment(String aFile) {
		int ret=-1;
		try {
			File f = new File(aFile);
			String fileName=f.getName();
			int len=(int)f.length();
			FileInputStream in=new FileInputStream(aFile);
			return AttachmentService.getInstance().store(fileName, "", aFile, "", in, len);
		} catch (FileNotFoundException e) {
			Logger.logException(this, e);
		}
		return ret;
	}
	
	/**
	 * Returns an empty table when the query throws. The session is committed and released either
	 * way.
	 */
	public final Hashtable getInvoiceData(int idFactura) {
		Hashtable ret=new Hashtable();
		
		try {
			
			return getFacturiDao().getFile(idFactura);
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}
		
		return ret;
	}
	
	/**
	 * One product id per stored item, in item order; a product on two lines appears twice. Callers
	 * use this list to revert stock.
	 */
	private Vector<Integer> getProductIds(int idFactura) {
		Vector<Integer> ret=new Vector<Integer>();
		Vector items = loadInvoiceItems(idFactura);
		for (Iterator iterator = items.iterator(); iterator
				.hasNext();) {
			FacturaItemView item = (FacturaItemView) iterator.
					next();
			ret.add(Integer.valueOf(item.getIdProduct()));
		}
		return ret;
	}

	/**
	 * Picks a receipt series for the user and reserves its next number. The receiptSeries setting
	 * is a comma list of "series=user" pairs, where "*" matches any user and the user match
	 * ignores case. With "A=u1,B=*" and user "U1", both A and B qualify and a selection dialog
	 * asks which to use. Entries without "=" are ignored. An empty setting or no matching series
	 * shows an error and returns null.
	 */
	public static Hashtable<String, String> getReceiptNumbers(Component pHost, String pSubmitted) {
		Hashtable<String, String> data=new Hashtable<String,String>();

		String seriiDoc=AppSettings2.getInstance().receiptSeries;
		if (seriiDoc.isEmpty()) {
			DialogUtils.showError(pHost,
			"Configurare vida, setati seriile de chitanta", UiStrings.nuPotContinua);
			return null;
		}
		String[] series = seriiDoc.split(",");
		Vector<String> vSeries = new Vector<String>();

		for (String serie : series) {
			String[] serieArr = serie.split("=");
			if (serieArr.length>=2) {
				String uid = serieArr[1];
				if (uid.equalsIgnoreCase(pSubmitted) || uid.equals("*")) {
					vSeries.add(serieArr[0]);
				}
			}
		}

		String serieChitanta=null;

		if (vSeries.isEmpty()) {
			DialogUtils.showError(pHost, "Configurare incompleta"
					+ ", userul nu are o serie de chitanta asociata", UiStrings.nuPotContinua);
			return null;
		} 
		if (vSeries.size()==1) {
			serieChitanta=vSeries.get(0);
		} else {
			serieChitanta=(String) DialogUtils.selectOption(vSeries,2,false);
		}

		IdSequence seq = IdSequence.getInstance();
		// The number is reserved as soon as the series is chosen; nothing here hands it back if
		// the receipt is never issued.
		int intnextVal = seq.nextId(serieChitanta, "");
		String nextVal=String.valueOf(intnextVal);
		data.put("serie_chitanta", serieChitanta);
		data.put("numar_chitanta",nextVal);
		
		return data;
	}

	
	/**
	 * Looks up the journal document for an order stored as a firm order, reading the id_document
	 * column of the first row. It returns -1 when there is no row or the query throws.
	 */
	public final int getInvoiceIdForOrder(Order aOrder) {
		try {			
			FacturiDao f = getFacturiDao();
			f.selectDocumentStatement.setInt(1, aOrder.getId());
			f.selectDocumentStatement.setInt(2,
					COMANDA_TYPE.COMANDA_FERMA.getIdTip());

			ResultSet result = f.selectDocumentStatement.executeQuery();
			int ret=-1;
				if (result.next()) {
				ret = result.getInt("id_document");
			}
			return ret;
		} catch (SQLException sqle) {
				Logger.logException(this, sqle);
				return -1;
		} finally {
			try {
			dbSession.commit();
		} catch (SQLException sqle) {
			Logger.logException(this, sqle);
		}
			dbSession.release();
		}

}

	/**
	 * Converts the item prices in place from each product's currency to the invoice currency. The
	 * factor is the product currency amount when the invoice record is enabled, and product amount
	 * over invoice amount otherwise. With factor 5, a unit price of 10 becomes 50, the price with
	 * VAT is recomputed as 50 × 1.19 = 59.5, and a quantity of 2 gives 119 and 100. The VAT value
	 * is scaled by the factor directly.
	 */
	public final void convertItemsCurrency(Vector<FacturaItemView> items,
			ValuteRecord aInvoiceVR) {

		Vector valutes = ValuteDao.getInstance().findAll();
		Hashtable vals = new Hashtable();
		for (Iterator iterator = valutes.iterator(); iterator.hasNext();) {
			ValuteRecord valuta = (ValuteRecord) iterator.next();
			vals.put(valuta.id, valuta);
		}
		try {
			for (Iterator iterator = items.iterator(); iterator
					.hasNext();) {
				FacturaItemView item = (FacturaItemView) iterator
						.next();
				int productId = item.getIdProduct();
				ValuteRecord productVR = ValuteDao.getInstance()
						.resolveForStock(productId);
				// Items whose product currency record equals the invoice's are left untouched.
				if (!aInvoiceVR.equals(productVR)) {
					// nu e aceeasi !
					Double conversie = null;

					if (aInvoiceVR.enabled) {
						conversie = productVR.amount;
					} else {
						conversie = productVR.amount / aInvoiceVR.amount;
					}

					// convertesc
					item.setPpuFaraTva(item.getPpuFaraTva() * conversie);
					item.setPpuCuTva(item.getPpuFaraTva()
							* (1 + item.getCotaTva()));
					item.setValoareCuTva(item.getPpuCuTva()
							* item.getCantitate());
					item.setValoare(item.getCantitate()
							* item.getPpuFaraTva());
					item.setValoareTva(item.getValoareTva() * conversie);
				}
			}
		} catch (Exception ex) {
			Logger.logException(this, ex);
			return;
		} finally {
			try {
				dbSession.commit();
			} catch (SQLException sqle) {
				Logger.logException(this, sqle);
			}
			dbSession.release();
		}

	}
	
	/**
	 * Lets the SQLException escape without a throws clause by rethrowing the same exception
	 * object, so a catch (SQLException) further up still matches it.
	 */
	private void setReferenceInvoice(String reference, int factID) {
		try {
			saveEFacturaReference(reference,factID);
		} catch (SQLException sqle) {
			throw sneakyThrow(sqle);
		}
	}

	private void saveEFacturaReference(String aReference, int id_factura)
			throws SQLException {
		getFacturiDao().updateReference(aReference, id_factura);
	}
	
	private void updateEFacturaStatus(String aReference, EFacturaStatusIncarcareEnum aStatus)
			throws SQLException {
				
			getFacturiDao().updateEfacturaStatus(aStatus, aReference);
	}
	
	private void updateEFacturaStatusIgnore(String aReference, EFacturaStatusIncarcareEnum aStatus)
			throws SQLException {
			getFacturiDao().updateEfacturaStatus(aStatus, aReference);
	}
	
	/**
	 * Runs in the background on AsyncExecutor: it stores the reference on the invoice, marks it
	 * NEW, and commits. There is no rollback here, only a release in the finally block, and the
	 * caller is not told whether the work succeeded.
	 */
	public final void asyncSetStatus(final int idFactura, final String aXmlReference) {
		AsyncExecutor.execute(() -> {
			try {
				saveEFacturaReference(aXmlReference, idFactura);
				updateEFacturaStatusIgnore(aXmlReference, EFacturaStatusIncarcareEnum.NEW);
				dbSession.commit();
			} finally {
				dbSession.release();
			}
		});
	}
	
	/**
	 * Same background flow as asyncSetStatus, but marks the reference IGNORE_EINVOICE instead of
	 * NEW.
	 */
	public final void asyncIgnoreStatus(final int idFactura, final String aXmlReference) {
		AsyncExecutor.execute(() -> {
			try {
				saveEFacturaReference(aXmlReference, idFactura);
				updateEFacturaStatusIgnore(aXmlReference,EFacturaStatusIncarcareEnum.IGNORE_EINVOICE);
				dbSession.commit();
			} finally {
				dbSession.release();
			}
		});
	}
	
	/**
	 * Reads the configured series either as a JSON list of series beans or as a plain comma list.
	 * Valid JSON is mapped by document type, keeping the first bean when a type repeats, and gives
	 * that type's series or an empty list. Text that is not JSON, or that Gson parses to null (as
	 * it does for empty input), falls through to a comma split of the whole setting.
	 */
	public static List<String> getSeriesForType(FacturaEmisaTipDocumentEnum aType) {
		
		String seriesJson = AppSettings2.getInstance().seriesJson;
		
		try {
			List<FacturareSerieBean> seriesList = (List<FacturareSerieBean>) new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create().fromJson(seriesJson, new SeriesTypeToken().getType());
			if (seriesList != null) {
					Map<FacturaEmisaTipDocumentEnum , FacturareSerieBean> seriesMap =seriesList.stream().collect(Collectors.toMap(FacturareSerieBean::getTipDocument, Function.identity(), (first, second) -> first));
					FacturareSerieBean serieBean = seriesMap.get(aType);
					return serieBean != null ? serieBean.getSerii() : new ArrayList<String>();
			}
		} catch (JsonSyntaxException e) {
			// not JSON, read it as a plain list below
		}
		return StringUtils.split(seriesJson, ',');
	}

	public final void exportBulkEfactura(Vector<Invoice> fcturi, boolean isOnlyStorno) {
		
		StringBuffer bulkMsgs=new StringBuffer();
		String lineEscape="\n";
		final File bulkDir = new File(FileUtils.getTempDir() + File.separator + "efactura" +
				File.separator + "BULK_" +Formatters.DATE_FORMAT.format(new Date()));
		bulkDir.mkdirs();
		List todoCustomerIds = new ArrayList<>();
		for (Iterator iterator = fcturi.iterator(); iterator.hasNext();) {
			try {
				Invoice factura = (Invoice) iterator.next();
				// e-factura tags
				String invoiceNumber = factura.numar + "";
				String invoiceSeries = factura.serieFactura;
				String  messageId=UUID.randomUUID().toString();
				String currency=factura.currency;
				FacturaEmitent efacturaEmitent=null;
				// The supplier issuer is used only when multiple companies are enabled and the
				// invoice names one. Otherwise efacturaEmitent stays null, and getAddressFields
				// falls back to the settings.
				if (isMultipleCompaniesEnabled() && 
							factura.idSocietateNoastra>0) {
						// furnizor
						ClientPersJuridica supplier=(ClientPersJuridica) ClientManager.getInstance()
								.loadClient(factura.idSocietateNoastra);
						if (supplier==null) {
							
							bulkMsgs.append("Furnizorul soc. noastra cu id-ul " +
									""+factura.idSocietateNoastra+" negasit in baza. Ignor factura "+
									invoiceSeries+" "+invoiceNumber+lineEscape);
							todoCustomerIds.add(factura.idSocietateNoastra);
							
							// Skipping runs through finally, so the session is still released for
							// this invoice.
							continue; // skip
						} else {
							FacturaEmitent fe = createEmitent(supplier);
							efacturaEmitent=fe;
						}
				}
				// header -->
				Hashtable data=new Hashtable();
				// client
				int clientId=factura.clientId;
				Client customer = ClientManager.getInstance().loadClient(clientId);
				Timestamp data_emitere=factura.dateAdd;
				Timestamp termen_plata=factura.scadenta;
				StructuredAddress structuredCustomerAddressObject = factura.structuredAddress;
				data.put("EFactura",new Object());
				data.put("EFactura Supplier Structured Address", getAddressFields(efacturaEmitent));
				// INCARC CLIENTUL -->
				Client client=customer;
				
				
				Map clientAddressMap = new HashMap();
				HashMap structuredCustomerAddress = null ;
				// a person without a stored address gets no structured address
				boolean hasAddress = true;
				// A person's structured address comes from the first value the map of stored
				// addresses yields. When the person has no stored address, or that value is null,
				// hasAddress becomes false and the customer address map stays null. A missing card
				// or an invalid CNP stores an empty CNP.
				if (client instanceof ClientPersFizica){
					Map<String, StructuredAddress> addresses = ClientManager.getInstance().getAddresses( client.getId() );
					if ( addresses == null || addresses.size() <= 0 ) {
						hasAddress = false;
					} else {
						StructuredAddress personalBilling = new ArrayList<>( addresses.values() ).get( 0 );
						if ( personalBilling == null){
							hasAddress = false;
						} else {
							String streetName = personalBilling.getField( AddressFieldType.STREET_NAME );
							clientAddressMap.put( AddressFieldType.STREET_NAME ,  streetName );
							clientAddressMap.put( AddressFieldType.CITY , personalBilling.getField ( AddressFieldType.CITY ) );
							clientAddressMap.put( AddressFieldType.COMPANY_NAME, client.toString() );
							clientAddressMap.put
									(AddressFieldType.COUNTRY_CODE,
											personalBilling.getField
													(AddressFieldType.COUNTRY_CODE));
							clientAddressMap.put( AddressFieldType.COUNTY_CODE, personalBilling.getField ( AddressFieldType.COUNTY_CODE ) );
							clientAddressMap.put( AddressFieldType.IS_COMPANY , "" +false);
							clientAddressMap.put(AddressFieldType.PF_FIRSTNAME,((ClientPersFizica) client).getFirstname());
							clientAddressMap.put(AddressFieldType.PF_LASTNAME,((ClientPersFizica) client).getLastname());							
							// cnp 
							BiCi bi = ClientManager.getInstance().loadBuletin(((ClientPersFizica)client).getIdBuletin());
							if (bi!=null) {
								String cnp = bi.getCnp();
								if (!Validators.correctString(cnp)) {

									cnp="";
								}
								clientAddressMap.put( AddressFieldType.PF_CNP,  cnp);
							} else {
								clientAddressMap.put( AddressFieldType.PF_CNP,  "");
							}
						}
					}
				} else {
					// A company's VAT-payer flag comes from its membership of the VAT-payer group.
					// Its county code is empty when no county record exists.
					ClientPersJuridica pj=(ClientPersJuridica) client;
					clientAddressMap.put( AddressFieldType.COMPANY_NAME , pj.getCompanyName() );
					clientAddressMap.put( AddressFieldType.COMPANY_ID , pj.getCui() );
					boolean isVatPayer = ClientManager.getInstance().hasGroupFlag(client.getId(),  "pers_juridice_groups_platitor_tva");
					clientAddressMap.put  (AddressFieldType.COMPANY_VAT_ENABLED , String.valueOf(isVatPayer) );
					clientAddressMap.put( AddressFieldType.STREET_NAME , client.getAddress1() );
					// country code
					String countryCode = ClientManager.getInstance().getCountryCodeById(client.getIdCountry());
					clientAddressMap.put( AddressFieldType.COUNTRY_CODE , countryCode);
					clientAddressMap.put( AddressFieldType.CITY ,  client.getCity());
					ClientAddressRecord countyRecord = ClientManager.getInstance().getCountyRecord(client);
					clientAddressMap.put( AddressFieldType.COUNTY_CODE , countyRecord!=null?countyRecord.code:"" );
					clientAddressMap.put(AddressFieldType.IS_COMPANY, "true");					
				}
				
				// Phone, email and name are added only when an address map was built; otherwise
				// the customer entry is put as null.
				if (hasAddress) {
					clientAddressMap.put( AddressFieldType.PHONE , client.getTelefonMobil() );
					clientAddressMap.put( AddressFieldType.EMAIL , client.getEmail());
					clientAddressMap.put( AddressFieldType.NAME , client.toString());
					structuredCustomerAddress = (HashMap) clientAddressMap;
				}
				// <-- INCARC CLIENTUL 
				data.put( "EFactura Customer Structured Address" , structuredCustomerAddress);
				data.put("Data", data_emitere);
				data.put("Scadenta", termen_plata);
				// The custom header holds the fields of the address stored on the invoice itself,
				// or an empty map when the invoice has none.
				data.put
						("EFactura Custom Header",
								structuredCustomerAddressObject != null ?
										structuredCustomerAddressObject.getFields() :
										new HashMap<>());
				String productionId="";
				// DETALII FACTURA
				int id_factura = factura.getId();
				Vector idetaliiFactura=loadInvoiceItems(id_factura);
				
				int idDoc=id_factura;
				Delegat delegat=factura.delegat;
				if (delegat==null) delegat=new Delegat();
				InvoiceXmlBuilder.getInstance().buildBulkInvoice(messageId, 
						eFacturaConfiguration, 
						data, 
						efacturaEmitent, 
						invoiceSeries, 
						invoiceNumber, 
						currency, 
						productionId, 
						delegat.getLabel(),
						idetaliiFactura, new BulkCallback(bulkDir, 
							bulkMsgs,
							lineEscape,
							todoCustomerIds,
							customer,
							isOnlyStorno), idDoc);
				
				dbSession.commit();
				} catch (SQLException sqle) {
				Logger.logException(this, sqle);
				try {
					dbSession.rollback();
				} catch (SQLException sqle2) {
					Logger.logException(this, sqle2);
				}
			} finally {
					dbSession.release();
					}
		}
	
		String bulkXml = bulkDir + File.separator + "bulk_results.txt";
		File f = new File(bulkXml );
		String absolute = f.getAbsolutePath();
		
		try {
			FileUtils.writeTextToFile(absolute, bulkMsgs.toString());
			if (Desktop.isDesktopSupported()) {
				Desktop.getDesktop().open(f);
			} else {
			DialogUtils.showDetails(AccesLogMessages.frame, "Consultati status operatie (fisier " + absolute + ")", bulkMsgs.toString(), UiStrings.operatieEsuata);
			}
			
			// Clients gathered during the export are added to the group_partner_todo group, and a
			// three-step instruction list is shown.
			if (todoCustomerIds.size()>0) {
				ArrayList pGroupEligible = new ArrayList<>();
				pGroupEligible.add("group_partner_todo");
				ClientManager.getInstance().addTodoGroup(todoCustomerIds, pGroupEligible);
				
				Vector list = new Vector();
				list.add("1.Fixati clientii cu erori , in ecranul Parteneri / Filtru TODO");
				list.add("2.Actualizare date ANAF");
				list.add("3.Apoi repetati transmiterea E-factura");
				
				DialogUtils.showList(AccesLogMessages.frame, list, UiStrings.atentie);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// asks the e-factura service for the status of the pending uploads and stores it
	void updateBulkEfacturaStatus(Date aNewerThan) {
		// Collects references whose status is NEW or PENDING on invoices with action type 3 or 4.
		// If there are any, it posts them to the status URL, with apikey and a URL-encoded
		// newerthan date in "yyyy-MM-dd HH:mm:ss.SSS" form (DateUtils.getDefaultDate when none is
		// given). The JSON reply maps each reference to an upload response, and every non-null
		// status is stored. All updates commit together at the end, and any Throwable is rethrown
		// unchanged after release.
		try {
			List statuses = new ArrayList<>();
			statuses.add(Integer.valueOf(EFacturaStatusIncarcareEnum.NEW.getCode()));
			statuses.add(Integer.valueOf(EFacturaStatusIncarcareEnum.PENDING.getCode()));
			List actionTypes = new ArrayList<>();
			actionTypes.add(Integer.valueOf(3));
			actionTypes.add(Integer.valueOf(4));
			List<String> references = getFacturiDao().getReferences(statuses, actionTypes);
			String logPrefix = "FacturiLogic.UpdateBulkEfacturaStatus";
			String joinedReferences = references.stream().collect(Collectors.joining(","));
			Logger.logDebugVerbose(this, logPrefix + " : Need to update the following references :" + joinedReferences);
			if (references.size() > 0) {
				StringBuffer response = new StringBuffer();
				String statusUrl = AlephFormatter.str(eFacturaConfiguration.getStatusUrl()).arg("apikey", eFacturaConfiguration.getApiKey()).fmt();
				String dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
				Date newerThan = aNewerThan == null ? DateUtils.getDefaultDate() : aNewerThan;
				String encodedDate = URLEncoder.encode(new SimpleDateFormat(dateFormat).format(newerThan), "UTF-8");
				HttpClient.postJson(references, AlephFormatter.str(statusUrl).arg("newerthan", encodedDate).fmt(), dateFormat, new HashMap(), response,
						Long.valueOf(55000L));
				Logger.logDebugVerbose(this, logPrefix + " : Result of getStatus :" + response.toString());
				Type type = new UploadResponseMapTypeToken().getType();
				Map<String, UploadResponse> responses = (Map<String, UploadResponse>) AppUtils.gson.fromJson(response.toString(), type);
				for (String reference : responses.keySet()) {
					UploadResponse uploadResponse = responses.get(reference);
					if (uploadResponse != null) {
						updateEFacturaStatus(reference, uploadResponse.getStatus());
						Logger.logDebugVerbose(this, logPrefix + " SET status " + uploadResponse.getStatus() + " to reference " + reference);
					}
				}
			}
			dbSession.commit();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		} finally {
			dbSession.release();
		}
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
		
}
