/*
 * Writes the sales documents of a date range to one DBF file, with one record per sold order line
 * and columns taken from the SAGA_IESIRE_FIELDS enum. exportSagaOutputs reserves a file counter
 * and groups the period's order lines by order number. It then groups the given invoice headers by
 * nine identifying values, and for each group sets shared header fields before adding one record
 * per line with account, unit, quantity and VAT split. buildFieldLayout and toRowValues both walk
 * the enum in declaration order, which keeps each record's values aligned with the columns.
 * Problems are collected as messages and returned rather than stopping the export, and the
 * caller's documentName map receives the document name of each exported order id.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.contabilitate.export.saganew.SAGA_IESIRE_FIELDS;
import ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.TIP_STOCK_DEVER;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

	public final class SagaExporter
{
        //--------------------------------------------------------------------------------------------------------------
        private static SagaExporter instance;
        //--------------------------------------------------------------------------------------------------------------
        private SagaExporter()
        {
        }
        //--------------------------------------------------------------------------------------------------------------
        public static synchronized SagaExporter getInstance()
        {
        	// Lazily creates the single instance, and synchronized stops two concurrent first
        	// calls from creating two. No method reads instance state, so the instance only serves
        	// as the entry point to exportSagaOutputs.
        	if( instance == null )
        		instance = new SagaExporter();
        	return instance;
        }
        
    	
    	 /**
    	  * Fetches the order lines of the range through RestLogic and buckets them by the integer
    	  * order number parsed from each line. The LinkedHashMap keeps groups in the order their
    	  * first line was fetched.
    	  */
    	 private static Map<Integer, List<OrderLine>> groupOrdersByNumber(Date startDate,Date endDate)
    	    {
    		 Map<Integer, List<OrderLine>> orderMap =  Collections.synchronizedMap(new LinkedHashMap<>());

                Hashtable<Object, Object> orderQueryFilter = new Hashtable<Object, Object>();
                
                orderQueryFilter.put(DateRangeKeys.START, startDate);
                orderQueryFilter.put(DateRangeKeys.STOP, endDate);
                orderQueryFilter.put(DateRangeKeys.ORDER_BY, "Dupa comanda");
                
                //--------------------------------------------------------------------------------------------------------------
                Function<OrderLine,Integer> extractOrderNumber = (orderLine) ->
                {
               	 // -1 is the key for every line whose number cannot be parsed, so all such lines
               	 // end up in one shared group.
               	 int result = -1;
               	 String orderNumber = orderLine.orderNumber;
               	 if( Validators.correctInteger(orderNumber) )
               	 {
               		 result = Integer.parseInt(orderNumber);
               	 }
               	 else
               	 {
               		 // A value such as "123:2" is split on ':' and the part before it is used,
               		 // giving 123, while "abc:2" stays at -1.
               		 String firstPart = ((String) StringUtils.split(orderNumber, ':').get(0)).trim();
               		 if(Validators.correctInteger(firstPart) )
               			 result = Integer.parseInt(firstPart);
               	 }
               	 return result;
                };
                //--------------------------------------------------------------------------------------------------------------
                for(OrderLine orderLine : RestLogic.getInstance().findOrderLines(orderQueryFilter, 2) )
                {
               	 Integer orderNumber = extractOrderNumber.apply(orderLine);		 
               	 //--------------------------------------------------------------------------------------------------------------
               	 List<OrderLine> listGroup = orderMap.getOrDefault(orderNumber, new ArrayList<>());
               	 listGroup.add(orderLine);
               	 orderMap.put(orderNumber, listGroup);
                }
                return orderMap;
    	    }
    	 

         @SneakyThrows
         public final Vector<String> exportSagaOutputs(List<InvoiceHeader> invoices, Date startDate, Date endDate, String outputDir,Map<Integer, Client> clientMap,
       	    		Map<Integer, Stock> stockMap,
       	    		Map<Integer, Integer> articleTypeByProduct,
       	    		Map<Integer, Product> productMap,
       	    		Map<Integer,Integer> stockByProduct,
       	    		PartnerLookup partnerLookup,
       	    		Map<Integer, String> documentName)
  {
       	 // Collects readable problem messages; most problems add a message and the export still
       	 // writes the file.
       	 Vector<String> errorList = new Vector<>();
       	 Logger.logDebugVerbose(this, "Export SAGA IESIRI -- START");
       	 // Reserves the next file counter without committing it. It is committed only after the
       	 // file has been written, so an exception before then leaves it uncommitted.
       	 int exportId = IdSequence.getInstance().nextId("sagaexport_filename_id","sagaexport_filename_id", false);
       	 
       	 // With counter 15 the name becomes IE_<start>_<stop>_15.DBF, with both dates formatted by
       	 // DATE_FORMAT_RO, so repeated exports of the same range get distinct files.
       	 String buff = "IE_#{start}_#{stop}_#{unique}.DBF";
       	 String exportFileName = AlephFormatter.str(buff)
       			 .arg("start", Formatters.DATE_FORMAT_RO.format(startDate))
       			 .arg("stop",Formatters.DATE_FORMAT_RO.format(endDate))
       			 .arg("unique",exportId).fmt();
       	 
       	 new File(outputDir).mkdirs();
       	 

       	 String fullExportPath = outputDir + File.separator + exportFileName;
       	 // Customers found in this group get TVAI=1 on their invoices. Membership is tested with
       	 // contains, so it relies on Client equality.
       	 Vector<?> tvaGroups = (Vector<?>) DataRegistry.getInstance().get(EntityType.TVA_PAYER_GROUPS, "pers_juridice_groups_tvaincasare");
       	 
       	
       	
       	Map<Integer, List<OrderLine>> orderMap = groupOrdersByNumber(startDate, endDate);
   
       	 
       	    
			DbfWriter dbfWriter = buildFieldLayout();
			Map<String,List<InvoiceHeader>> invoiceHeaderGrupedMap =Collections.synchronizedMap(new LinkedHashMap<>()); 
			
			// Invoice headers that agree on all nine values share one key and become one exported
			// document. The key only identifies the group and is never written to the file.
			String faceUnciueFormat = "#{idfactura}_#{idclient}_#{data}_#{seriefactura}_#{codlocatie}_#{codfiscal}_#{numar}_#{idlocatie}_#{datatext}";
			
			for (InvoiceHeader invoiceHeader : invoices )
			{
				String key = AlephFormatter.str(faceUnciueFormat)
						.arg("idfactura", invoiceHeader.invoiceId)
						.arg("idclient", invoiceHeader.clientId)
						.arg("data", invoiceHeader.date)
						.arg("seriefactura",invoiceHeader.series)
						.arg("codlocatie",invoiceHeader.locationCode)
						.arg("codfiscal",invoiceHeader.cui)
						.arg("numar",invoiceHeader.number)
						.arg("idlocatie", invoiceHeader.locationId)
						.arg("datatext",invoiceHeader.dateText)
						.fmt();
				
				List<InvoiceHeader> existingListGroup = invoiceHeaderGrupedMap.getOrDefault(key, new ArrayList<>());
				existingListGroup.add(invoiceHeader);
				invoiceHeaderGrupedMap.put(key, existingListGroup);
			}
			
       	    for(String header : invoiceHeaderGrupedMap.keySet() )
       	    {
       	    	//------------------------------------------------------------
       	    	 List<InvoiceHeader>  headerGroup = invoiceHeaderGrupedMap.get(header);
       	    	// The TreeSet drops duplicates and sorts, so groups with orders {7,3} and {3,9}
       	    	// give orderIds [3,7,9].
       	    	TreeSet<Integer> orderIdTreeSet = new TreeSet<>();
       	    	headerGroup.stream().map(InvoiceHeader::getOrderIds).forEach(orderIdTreeSet::addAll);
       	    	
       	    	List<Integer> orderIds = new ArrayList<Integer>();
       	    	orderIds.addAll(orderIdTreeSet);
       	    	//------------------------------------------------------------
       	     InvoiceHeader firstInvoice = headerGroup.get(0);
       	     FacturaEmisaTipDocument tipDocument =firstInvoice.type;
       	     Date docDate = firstInvoice.date;    	    
        
                 
                 boolean howto = true;
                 String documentNameTxt = "D_";

                  // Builds the NR_IESIRE value. Series "AB" number 12 gives "D_AB12",
                  // BON_FISCAL_CU_CUI with [3,7,9] gives "D_OID3" or "D_NO_ORDERID" when empty,
                  // and BON_FISCAL_FARA_CUI joins dateText and locationCode.
                  switch(tipDocument)
                  {

                  	case FACTURA_FARA_BON_FISCAL :
                  	case FACTURA_CU_BON_FISCAL : 
                  	{
                  		documentNameTxt =  new StringBuilder().append("D_").append(firstInvoice.series).append(firstInvoice.number).toString();
                  		break;
                  	}
                  	
                  	case BON_FISCAL_CU_CUI :
                  	{
                  		String orderno = "NO_ORDERID";
                  		if( orderIds.size() > 0 ) {
                  			Integer oid = orderIds.get(0);
                  			orderno =   "OID" +  oid;
                  		}

                  		documentNameTxt = "D_" + orderno;
                  		break;
                  	}
                  	
                  	case BON_FISCAL_FARA_CUI :
                  	{
                  		documentNameTxt =  new StringBuilder().append("D_").append(firstInvoice.dateText).append(firstInvoice.locationCode).toString();
                  		break;
                  	}
                  	
                  	// For any other type the name stays "D_" and the group's order ids are not
                  	// recorded in documentName.
                  	default : { Logger.logWarning(this ,"CASE IS " + tipDocument.name()+ " Don't add " + orderIds + " to documentNameById" );howto = false; break;}
                  }
                
                  if( howto )
                  {
                	  String docName =  documentNameTxt;
                	  // Every order id of the group maps to this name. A later group containing
                	  // the same id overwrites the earlier entry.
                	  orderIds.stream().forEach( orderId -> { documentName.put(orderId, docName);});
                  }
                  
                  boolean ach_in_tva = false;
       	     
       	     // TVAI applies only to the two invoice types and only when the client id is positive
       	     // and present in clientMap.
       	     switch( firstInvoice.type )
       	     {
       	     	case FACTURA_CU_BON_FISCAL:
       	     	case FACTURA_FARA_BON_FISCAL:
       	     	{
       	     		int clientId =  firstInvoice.clientId != null ? firstInvoice.clientId.intValue() : -1;       	     		
       	     		if( clientId > 0 )
       	     		{
       	     			Client customer  = clientMap.get(clientId); 
       	     			if(customer == null )
       	     				errorList.add("ExportSagaNew: Nu am gasit clientul cu id-ul " + clientId);
       	     			else
       	     				 ach_in_tva = tvaGroups.contains(customer);
       	     		}
       	     		else
       	     		{
       	     				errorList.add("ExportSagaNew: Pentru factura " + documentNameTxt + " nu exista un client asociat "  );
       	     		}
       	     		
       	     		break;
       	     	}
       	     	default : {}
       	     }
       	     
       	     //------------------------------------------------------------------------    		
       	     Map<SAGA_IESIRE_FIELDS, Object> fieldValuesMap = new HashMap<>();
       	     fieldValuesMap.put(SAGA_IESIRE_FIELDS.TVAI, ach_in_tva == true ? 1d:0d);
       	     fieldValuesMap.put(SAGA_IESIRE_FIELDS.NR_IESIRE, documentNameTxt);
       	     fieldValuesMap.put(SAGA_IESIRE_FIELDS.DATA, docDate);
       	     // Only FACTURA_CU_BON_FISCAL uses the invoice due date; every other type repeats the
       	     // document date.
       	     fieldValuesMap.put(SAGA_IESIRE_FIELDS.SCADENT, tipDocument == FacturaEmisaTipDocument.FACTURA_CU_BON_FISCAL  ? firstInvoice.dueDate : docDate);
       	 fieldValuesMap.put(SAGA_IESIRE_FIELDS.TIP, tipDocument.getCod());
       	 // Receipts without a fiscal code record how many orders were merged, e.g. "NrBonuri=3"
       	 // for [3,7,9].
       	 fieldValuesMap.put(SAGA_IESIRE_FIELDS.INF_SUPLM,  tipDocument == FacturaEmisaTipDocument.BON_FISCAL_FARA_CUI ? "NrBonuri="+ orderIds.size()  :"" );
       	    	switch(tipDocument)
       	    	{
       	    		case FACTURA_FARA_BON_FISCAL:
       	    		case FACTURA_CU_BON_FISCAL:
       	    		{
       	    		   // The partner code comes from the lookup using the invoice's cui and its
       	    		   // client. A missing client leaves COD unset, so toRowValues writes its
       	    		   // empty default.
       	    		   String cui = ""+firstInvoice.cui;
       	    		PartnerBean partner = null;
       	    		 int clientId =  firstInvoice.clientId != null ? firstInvoice.clientId.intValue() : -1;       	     		
       	     		 if( clientId > 0 )
       	     		 {
       	     			Client customer  = clientMap.get(clientId);
       	     			if( customer != null )
       	     				partner = partnerLookup.getOrCreatePartner(cui, customer);
       	     		 }
       	     		 	
       	    		 if(partner == null)
       	    			errorList.add("ExportSagaNew: Pentru factura " + documentNameTxt + " nu exista un client asociat " +
       	    					". REPORNITI PROGRAMUL SI REPETATI OPERATIA ! ");
       	    		 else
       	    			fieldValuesMap.put(SAGA_IESIRE_FIELDS.COD, partner.code);
       	    		 
       	    		  break;
       	    		}
       	    		
       	    		case BON_FISCAL_CU_CUI:
       	    		{
       	    			String cui = ""+firstInvoice.cui;
       	    			// Receipts with a fiscal code use the cui for both identifying arguments,
       	    			// so the partner is found or created from the code alone.
       	    			PartnerBean partnerBean = partnerLookup.getOrCreatePartner(cui, cui, "RO", true);
       	    			fieldValuesMap.put(SAGA_IESIRE_FIELDS.COD, partnerBean.code);
       	    			break;
       	    		}
       	    		
       	    		case BON_FISCAL_FARA_CUI:
       	    		{
       	    			String fiscalCode = firstInvoice.fiscalCode;
       	    			// When the receipt carries no fiscal code, the globally configured generic
       	    			// client code is used instead.
       	    			if( Validators.correctString(fiscalCode) == false )
       	    			{
       	    				String fromSettings = AppSettings2.getInstance().genericClientCode;
       	    				if( Validators.correctString(fromSettings) )
       	    					fiscalCode = fromSettings;
       	    				else
       	    				{
       	    					//------------------------------------------------------------------------------------
       	    					errorList.add("ExportSagaNew : Cod client generic neconfigurat nici pe cod casa conta locatie ( " + 
       	    					             firstInvoice.locationCode + " ) nici global . vezi config contaSagaExportIesiriCodClientGeneric");
       	    				}
       	    			}
       	    			// COD is written even when neither source gave a valid code, in which case
       	    			// the error above explains it.
       	    			fieldValuesMap.put(SAGA_IESIRE_FIELDS.COD, fiscalCode);
       	    			break;
       	    		}
       	    	}
       	    	
       	    	//------------------------------------------------------------------------------------
       	    	List<OrderLine> linii = new ArrayList<>();
       	    	// Concatenates the order lines of each order id in ascending id order; ids with no
       	    	// fetched lines contribute nothing.
       	    	orderIds.stream().map(id -> orderMap.getOrDefault(id, List.of())).forEach(linii::addAll);

       	    	List<SalesDocumentLine> salesDocumentLines = new ArrayList<>();
       	    	List<Integer> productList = linii.stream().map(OrderLine::productId).collect(Collectors.toList());
       	    	RestLogic restLogic = RestLogic.getInstance();
       	    	// throws when the invoice has no location
       	    	firstInvoice.locationId.intValue();
       	    	String productTXT = StringUtils.join(productList);
       	    	// Loads the product-to-stock mapping for the ordered products and derives the
       	    	// table of warehouse ids per product and location.
       	    	Map productMapping = restLogic.loadProductStockMapping(productTXT);
       	    	TableAccountMap tableAccountMap = RestLogic.getInstance().buildTableAccountMap(productMapping);
       	    	for (OrderLine orr : linii)
       	    	{
       	    		SalesDocumentLine line = new SalesDocumentLine();
       	    		line.quantity = orr.quantity;

       	    		// Takes the first warehouse id for the product at the invoice location; none
       	    		// gives -1, which later selects the default stock account.
       	    		List<Integer> ids = tableAccountMap.findWarehouseIds(orr.productId(), firstInvoice.locationId);

       	    		if (ids == null || ids.size() <= 0)
       	    			line.warehouseId = -1;
       	    		else
       	    		{
       	    			line.warehouseId = ids.get(0);
       	    		}


       	    		line.productId = orr.productId();
       	    		line.priceWithVat = orr.priceWithVat;
       	    		line.vatRate = orr.vatRate;

       	    		
       	    		// productMap must contain every ordered product, otherwise p is null and
       	    		// getIdCategorie throws.
       	    		Product p = productMap.get(orr.productId());
       	    		
       	    		int idCategorie = p.getIdCategorie();
                               line.category = ((Category2) DataRegistry.getInstance().get(EntityType.CATEGORY, idCategorie)).label;

                               salesDocumentLines.add(line);
       	    	}
       	    	for( SalesDocumentLine line : salesDocumentLines )
       	    	{

       	    		int productId = line.productId;
       	    		Product product = productMap.get(productId);

       	    		double vatRate = line.vatRate;
       	    		// For a stored rate of 0.19 this gives 0.19, then 19.000…, then 19, formatted
       	    		// as "19" for the account suffix.
       	    		vatRate = DecimalRounding.roundToDecimals(vatRate, 2)*100;
       	    		vatRate = DecimalRounding.roundToDecimals(vatRate, 0);
       	    		String vatRateText = StringTools.formatInt(vatRate, 0); 
       	    		// Despite its name this value ends up in the UM column. It is "buc" unless the
       	    		// product has a stock, in which case the stock's unit name replaces it.
       	    		String costAccount = "buc"; // default 
       	    		int stockId = -1;
       	    		Integer idStock = stockByProduct.get(product.getId());
       	    		stockId = idStock != null ?  idStock.intValue() : -1;
       	    		
       	    		
       	    		String stockAccount = null;
       	    		
       	    		// Stocked products get a three-part account of debit account, warehouse code
       	    		// and VAT rate, e.g. "707.2.19".
       	    		if( stockId > 0 )
       	    		{
       	    			String cont = "%%cont%%.%%codmagazie%%.%%cotatva%%";
       	    			Stock stock = stockMap.get(stockId);
       	    			ArticleType at = (ArticleType) DataRegistry.getInstance().get(EntityType.ARTICLE_TYPE, stock.getIdTipArticol());
       	    			String debitAccount = at.debitAccount;
       	    			
       	    			ExportValidator.checkDebitAccount(errorList, at);
       	    			// Stocked products are expected to be goods (MARFA); the validator records
       	    			// a message otherwise.
       	    			ExportValidator.checkStockTypes( errorList, at,new TIP_STOCK_DEVER[] { TIP_STOCK_DEVER.MARFA }, stock.getLabel() );
       	    			
       	    			cont = cont.replace("%%cotatva%%", vatRateText);
       	    			// A missing debit account is logged and treated as empty, giving an
       	    			// account such as ".2.19" rather than failing.
       	    			if( debitAccount == null )
       	    			{
       	    				Logger.logError( this, "Cont debit null pt produsul " + stock + " tip articol " + at.code);
       	    				debitAccount = "";
       	    			}
       	    			cont = cont.replace("%%cont%%", debitAccount);

       	    			stockAccount = cont;
       	    			int idUnit = stock.getIdUnit();
       	    			ModificationItem unitObj = (ModificationItem) DataRegistry.getInstance().get(EntityType.UNIT, idUnit);
       	    			costAccount = unitObj.unitName;
       	    		}
       	    		else
       	    		{
       	    			String cont = "%%cont%%.%%codmagazie%%";
       	    			Integer ctid = articleTypeByProduct.get(productId);
       	    			// Without an article type the line is skipped. No record is added, and the
       	    			// values left in fieldValuesMap are overwritten by the next line.
       	    			if(ctid == null)
       	    			{
       	    				String err = "Tip articol lipsa pt produsul/id-ul |" + product.getName() + "|" + product.getId()+ "| . Linie de vanzare ignorata!"; 
       	    				Logger.logError(this,err);
       	    				errorList.add(err);
       	    				continue;
       	    			}
       	    			ArticleType ca = (ArticleType) DataRegistry.getInstance().get(EntityType.ARTICLE_TYPE, ctid);
    	    			String debitAccount = ca.debitAccount;
       	    			ExportValidator.checkDebitAccount(errorList, ca);
       	    			String productCode = product.getName();
       	    			
       	    			// Unstocked products are expected to be services or finished products, and
       	    			// their account has no VAT suffix.
       	    			ExportValidator.checkStockTypes(errorList, ca, new TIP_STOCK_DEVER[] { TIP_STOCK_DEVER.SERVICIU , TIP_STOCK_DEVER.PRODUS_FINIT }, productCode );
       	    			if( debitAccount == null )
       	    			{
       	    				Logger.logError( this, "Cont debit null pt produsul " + productCode + " tip articol " + ca.code);
       	    				debitAccount = "";
       	    			}
       	    			cont = cont.replace("%%cont%%", debitAccount);
       	    			
       	    			stockAccount = cont;
       	    		}
       	    		
       	    		String stockCode;
       	    		
       	    		// Stocked products take the warehouse address as code and unstocked ones take
       	    		// the warehouse code, each checked against its own account rule.
       	    		if( line.warehouseId > 0 )
       	    		{
       	    			Warehouse k = (Warehouse) DataRegistry.getInstance().get(EntityType.WAREHOUSE, line.warehouseId);
       	    			
       	    			if( stockId > 0 )
       	    			{
       	    				ExportValidator.checkGoodsAccount(errorList, k);
       	    				stockCode = k.address;
       	    			}
       	    			else
       	    			{
       	    				ExportValidator.checkPrimeMaterialAccount(errorList, k);
       	    				stockCode = k.code;
       	    			}
       	    			
       	    			// The warehouse city name fills GRUPA; an empty value only produces a
       	    			// warning.
       	    			String g = k.cityName;
       	    			
       	    			if( !Validators.correctString(g) )
       	    			{
       	    				Logger.logWarning(this,"SAGA - CENTRU PROFIT (GRUPA) Necompletat pt magazia " + k.name + " si document " + documentNameTxt + " , LINIE document " + line);
       	    			}
       	    			fieldValuesMap.put(SAGA_IESIRE_FIELDS.GRUPA, g);
       	    		}
       	    		else
       	    		{
       	    			// GRUPA is removed so a value set by an earlier line of the same group
       	    			// does not leak into this record.
       	    			stockCode = AppSettings2.getInstance().defaultStockAccount;
       	    			fieldValuesMap.remove(SAGA_IESIRE_FIELDS.GRUPA);
       	    		}
       	   			
       	    		// String.valueOf turns a null code into the text "null" rather than throwing.
       	    		stockAccount = stockAccount.replace("%%codmagazie%%", String.valueOf(stockCode));


       	    		fieldValuesMap.put(SAGA_IESIRE_FIELDS.CONT,stockAccount);

       	     	String pn = product.getName().toUpperCase();
       	     	// The product name is upper-cased and passed through FieldDefinition.normalize
       	     	// before filling DEN_ART.
       	     	fieldValuesMap.put(SAGA_IESIRE_FIELDS.DEN_ART,FieldDefinition.normalize(pn));
       	     	fieldValuesMap.put(SAGA_IESIRE_FIELDS.UM, FieldDefinition.normalize(costAccount));
       	     	fieldValuesMap.put(SAGA_IESIRE_FIELDS.CANTITATE, line.quantity);
       	     	fieldValuesMap.put(SAGA_IESIRE_FIELDS.DEN_TIP, "Nedefinit");


       	     	// TVA_ART holds the whole-number percentage computed above, e.g. 19.0, not the
       	     	// stored fraction.
       	     	fieldValuesMap.put(SAGA_IESIRE_FIELDS.TVA_ART,vatRate);

       	     	double price = line.priceWithVat;
       	     	double vat = line.vatRate;
       	     	// VALOARE gets the rounded ratio of the VAT-inclusive price and the rate as
       	     	// computed by DecimalRounding.ratioRounded.
       	     	double net = DecimalRounding.ratioRounded(price, vat);
       	     	fieldValuesMap.put(SAGA_IESIRE_FIELDS.VALOARE,net);
       	     	
       	     	
       	     	// TVA is whatever remains of the price after VALOARE, rounded to two decimals, so
       	     	// VALOARE plus TVA matches priceWithVat within rounding.
       	     	double nnn = DecimalRounding.round((price - net), 2);
       	     	fieldValuesMap.put(SAGA_IESIRE_FIELDS.TVA, nnn);
       	     	
       	     	// Values are copied out in enum order at this moment, so later changes to
       	     	// fieldValuesMap do not affect this record.
       	     	dbfWriter.addRecord(toRowValues(fieldValuesMap));
       	    	}
       	    	
       	     }
       	     
       	     
       	     
       	     
       	     
       	     // All records are buffered in dbfWriter and written in one pass once every group has
       	     // been processed.
       	     FileOutputStream fis = new FileOutputStream(fullExportPath);
       	     dbfWriter.write(fis);
       	     fis.close();
       	     
       	     // Committing only after a successful write keeps the counter from advancing for files
       	     // that were never produced.
       	     IdSequence.getInstance().commitId("sagaexport_filename_id","sagaexport_filename_id", true, exportId);
       	  
       	     Logger.logDebugVerbose(this, "Export SAGA IESIRI -- END");
       	   
       	     // The returned messages describe skipped lines and missing data; an empty list means
       	     // none were recorded.
       	     return errorList;
  }

  /**
   * Declares one column per SAGA_IESIRE_FIELDS constant in declaration order, named after the
   * constant.
   */
  private static DbfWriter buildFieldLayout()
  {
          List<DbfField> cachedFields = new ArrayList<DbfField>();

          for(SAGA_IESIRE_FIELDS fe: SAGA_IESIRE_FIELDS.values())
          {
              DbfField dbfField = new DbfField();
              dbfField.setType(fe.fieldType);
              dbfField.setName(fe.name());
              // Fields of any other type get only a type and a name, with no length or decimal
              // count set.
              switch(fe.fieldType)
              {
                case 67: // 'C' - caracter
                {
                    dbfField.setLength(fe.fieldLength);
                    break;
                }

                case 78: // 'N' - numeric
                {
                    dbfField.setLength(fe.fieldLength);
                    dbfField.setDecimalCount(fe.decimalsCount);
                    break;
                }
              }
              cachedFields.add(dbfField);
          }
          DbfWriter dbfWriter = new DbfWriter();
          dbfWriter.setFields(ExportValidator.toFieldArray(cachedFields));
          return dbfWriter;
  }

  /**
   * Turns the per-line map into a row ordered like buildFieldLayout's columns, so positions match
   * the declared fields.
   */
  private static Object[] toRowValues(Map<SAGA_IESIRE_FIELDS,Object> fieldValuesMap)
  {
          List<Object> recordValues = new ArrayList<Object>();

          for(SAGA_IESIRE_FIELDS se : SAGA_IESIRE_FIELDS.values())
          {
              // Null or absent values become "" for character fields and 0 for numeric ones, so
              // unset fields such as COD or GRUPA still fill their column.
              if( fieldValuesMap.get(se) != null)
              {
                  recordValues.add(fieldValuesMap.get(se));
              }
              else
              {
                  switch(se.getFieldType())
                  {
                      case 67: // 'C' - caracter
                          recordValues.add("");
                          break;
                      case 78: // 'N' - numeric
                          recordValues.add(0d);
                          break;
                  }
              }
          }
          return recordValues.toArray();
  }
}
