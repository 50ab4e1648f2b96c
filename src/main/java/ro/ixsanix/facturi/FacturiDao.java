/*
 * Data access for issued invoices in facturi_emise, together with their items, order links,
 * payments, attached file and e-invoice reference and status. The constructor prepares every
 * statement once on the shared connection. Each method then binds parameters into one of these
 * reused statements, executes it and maps the rows into Invoice, InvoiceItem, ClientTotals and
 * similar objects. Because bound parameters live on the shared statement objects, calls that use
 * the same statement must not interleave. Many queries use the pattern "(column = ? or ? = -1)",
 * binding the same value twice, so passing -1 turns that filter off.
 */
package ro.ixsanix.facturi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import ro.ixsanix.facturi.efactura.EFacturaStatusIncarcareEnum;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppUtils;
import unnamed.CategoryRepository;
import unnamed.ClientTotals;
import unnamed.DatabaseConnection;
import unnamed.Invoice;
import unnamed.InvoiceDueEntry;
import unnamed.InvoiceItem;
import unnamed.InvoiceLine;
import unnamed.InvoiceTypeSummary;

public class FacturiDao implements CategoryRepository {

    /**
     * Connection wrapper used to prepare every statement and to build SQL arrays for the ANY(?)
     * parameters.
     */
    private DatabaseConnection factory;

    public PreparedStatement insertInvoiceStatement;
    
    public PreparedStatement selectNumarStatement;
    public PreparedStatement updateTotalsStatement;
    
    private PreparedStatement selectInvoicesStatement;
    
    
    private PreparedStatement insertItemStatement;
    private PreparedStatement selectItemsStatement;
    private PreparedStatement updateInvoiceStatement;
    private PreparedStatement deleteItemsStatement;
    public PreparedStatement deleteInvoiceStatement;
    private PreparedStatement selectUnpaidStatement;
    private PreparedStatement selectItemPaymentsStatement;
    private PreparedStatement selectClientTotalsStatement;
    private PreparedStatement selectSalesTotalsStatement;
    private PreparedStatement updateStatusStatement;
    private PreparedStatement insertOrderLinkStatement;
    private PreparedStatement selectOrderLinksStatement;
    private PreparedStatement deleteOrderLinkStatement;
    public PreparedStatement updateFileIdStatement;
    private PreparedStatement selectFileStatement;
    public PreparedStatement selectDocumentStatement;
    public PreparedStatement deleteItemStatement;
    private PreparedStatement updateReferenceStatement;
    private PreparedStatement updateEfacturaStatusStatement;
    private PreparedStatement selectReferencesStatement;

    public FacturiDao(DatabaseConnection factory) {
        this.factory = factory;
        this.buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        
    	// A reference is returned only when both its e-invoice status and its invoice status are
    	// in the bound arrays, and the reference is neither null nor empty.
    	this.selectReferencesStatement = this.factory.prepareStatement("select efactura_reference from facturi_emise where efactura_status = ANY(?) and status_factura = ANY(?) and efactura_reference is not null and length(efactura_reference)>0");
    	this.updateReferenceStatement = this.factory.prepareStatement("update facturi_emise set efactura_reference = ? where id = ?");
    	// Keyed by reference rather than id, so every invoice row that shares the reference gets
    	// the new status.
    	this.updateEfacturaStatusStatement = this.factory.prepareStatement("update facturi_emise set efactura_status = ? where efactura_reference = ?");
    			
        this.updateStatusStatement     = this.factory.prepareStatement("update facturi_emise set status_factura = ? where id = ?");
        
        
        // Per client, sums the item value with VAT, the value without VAT and the VAT amount over
        // invoices with status 1 in the half-open range [from, to). Binding -1 to the subcategory
        // pair includes products of every subcategory. The inner join to products leaves out items
        // whose product row is missing.
        this.selectSalesTotalsStatement     = this.factory.prepareStatement("select sum(facturi_emise_items.sell_price * facturi_emise_items.quantity) as total_cu_tva, sum(facturi_emise_items.sell_price_fara_tva * facturi_emise_items.quantity) as total_fara_tva, sum(facturi_emise_items.valoare_tva) as total_tva, id_client from facturi_emise "
                + "inner join facturi_emise_items on facturi_emise.id = facturi_emise_items.id_factura "
                + "inner join products on facturi_emise_items.id_product = products.id "
                + "where facturi_emise.status = 1 and facturi_emise.dateadd >= ? and facturi_emise.dateadd < ? and (products.id_subcategory = ? OR ? = -1 ) "
                + "group by id_client");
                
                
		// Only invoices with status_factura 2, 3 or 4 and status 1 count. The client pair uses the
		// -1 pattern, and the dates form the half-open range [start, end).
		this.selectClientTotalsStatement = this.factory.prepareStatement( "select sum(total_general), id_client from facturi_emise "
                + "where status_factura in (2, 3, 4) and status = 1 and dateadd >= ? and dateadd < ? and (id_client = ? OR ? = -1) "
                + "group by id_client");

       

        // For one invoice, lists each item's product label, value (quantity times sell price) and
        // paid total from the payments subquery. That subquery yields SQL NULL when an item has no
        // payments. The inner join to documente drops invoices that have no document row.
        this.selectItemPaymentsStatement = this.factory.prepareStatement("select products.label as product, "
                + "( "
                + "select sum(facturi_emise_plati.platit) from facturi_emise_plati "
                + "where facturi_emise_items.id = facturi_emise_plati.id_facturi_emise_items "
                + ") as incasat, "
                + "facturi_emise_items.quantity * facturi_emise_items.sell_price as valoare, "
                + "facturi_emise_items.id as id_entry "
                + "from facturi_emise_items "
                + "inner join products on facturi_emise_items.id_product = products.id "
                + "inner join facturi_emise on facturi_emise_items.id_factura = facturi_emise.id "
                + "inner join documente on facturi_emise.id = documente.id_factura_emisa "
                + "where (documente.fiscal = ? or ? = -1) and facturi_emise_items.id_factura = ?");
                
		// Unpaid invoices of one client with plata = 0 and status_factura 2, 3 or 4. The amount
		// paid so far defaults to 0 through coalesce. Rows are ordered oldest first, with the id
		// breaking ties on the same date.
		this.selectUnpaidStatement = this.factory.prepareStatement("select facturi_emise.*, "
                + " coalesce( ( select sum(suma) from fisa_plati where fisa_plati.id_factura_emisa = facturi_emise.id ), 0) as suma_achitata "
                + "from facturi_emise "
                + "inner join documente on facturi_emise.id = documente.id_factura_emisa "
                + "where status_factura in (2, 3, 4) and (documente.fiscal = ? or ? = -1) and facturi_emise.plata = 0 and id_client = ? "
                + "order by dateadd, facturi_emise.id");
		
		this.selectItemsStatement = this.factory.prepareStatement("select * from facturi_emise_items where id_factura = ? order by id");
                
		this.insertItemStatement  = this.factory.prepareStatement("insert into facturi_emise_items ( id_factura, id_product, quantity, sell_price, sell_price_fara_tva, valoare_tva, id_magazie, produs_factura, produs_line_1 ) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		
		// status is fixed to 1 inside the SQL, so 17 columns take only 16 placeholders.
		this.insertInvoiceStatement = this.factory.prepareStatement("insert into facturi_emise ( id_client, valoare, serie_factura, numar, dateadd, status, total_tva, total_general, id_agent, scadenta, status_factura, numar_tipizat, numar_auto, id_societatea_noastra, detalii_plata, customer_specific_headers, delegat ) values ( ?, ?, ?, ?, ?, 1, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) ");

		// Sixteen placeholders, with the invoice id last. updateInvoice binds them strictly by
		// position.
		this.updateInvoiceStatement   = this.factory.prepareStatement("update facturi_emise set id_client = ?, valoare = ?, serie_factura = ?, numar = ?, dateadd = ?, scadenta = ?, total_tva = ?, total_general = ?, status_factura = ?, numar_tipizat = ?, numar_auto = ?, id_societatea_noastra = ? , detalii_plata = ?, customer_specific_headers = ?, delegat = ? where id = ?");
		
	
        // numar is stored as text, so it is converted to a number for a numeric ordering: "10"
        // sorts above "9". A null number counts as 0, and the highest number comes first.
        this.selectNumarStatement    = this.factory.prepareStatement("select to_number(coalesce(numar,'0'), '99999999999999999999') as nr_fact from facturi_emise where serie_factura = ? order by nr_fact desc");
        this.updateTotalsStatement = this.factory.prepareStatement("update facturi_emise set valoare = ?, total_tva = ?, total_general = ? where id = ?");

        // Aggregates the linked orders into a comma-separated list of human order ids ('-' when
        // there are none) and an array of order ids. With the left joins, an invoice with no
        // orders gets an array holding a single NULL. "documente.fiscal is null" lets invoices
        // without a document row pass the fiscal filter. The search text is matched with LIKE
        // against the number or the series. e-invoice statuses must be in the bound array.
        this.selectInvoicesStatement = this.factory.prepareStatement("select fe_.*, "
                + " coalesce(string_Agg(o_.human_orderid::text, ',') , '-') as nr_comanda_ , "
                + " array_agg(o_.id) as order_ids_ "
                + "from facturi_emise fe_ "
                + "left outer join documente on fe_.id = documente.id_factura_emisa "
                + "left outer join facturi_emise_orders feo_ on feo_.id_factura = fe_.id "
                + "left outer join orders o_ on feo_.id_order = o_.id "
                + "where (documente.fiscal = ? or ? = -1 or documente.fiscal is null) and dateadd >=? and dateadd < ? and "
                + "(fe_.id_client = ? or ? = -1) and (id_agent = ? or ? = -1) and (status_Factura = ? or ? = -1) and "
                + "( ( numar like ?) or (serie_factura like ?) ) AND (fe_.id_societatea_noastra = ? or ? = -1) and (fe_.id = ? or ? = -1) "
                + "and efactura_status = ANY ( ? )  "
                + "group by fe_.id order by dateadd, numar");

      
		this.deleteItemsStatement = this.factory.prepareStatement("delete from facturi_emise_items where id_factura = ?");
		
		this.deleteInvoiceStatement = this.factory.prepareStatement("delete from facturi_emise where id = ?");

		this.insertOrderLinkStatement = this.factory.prepareStatement("insert into facturi_emise_orders (id_order, id_factura) values (?,?)");
		
		this.selectOrderLinksStatement = this.factory.prepareStatement("select * from facturi_emise_orders where id_factura = ANY(?)");

		// Passing -1 as the invoice id removes the order's link to every invoice.
		this.deleteOrderLinkStatement = this.factory.prepareStatement("delete from facturi_emise_orders where id_order = ? and ( id_factura = ? OR ? = -1 ) ");

		this.updateFileIdStatement = this.factory.prepareStatement("update facturi_emise set file_id = ? where id = ?");

		// Finds the file attached to an invoice through its file_id column.
		this.selectFileStatement = this.factory.prepareStatement("select files.id, files.title from files "
				+ "inner join facturi_emise on facturi_emise.file_id = files.id "
				+ "where facturi_emise.id = ?");

        // Rows come from the items table, so a document id appears once for each item of its
        // invoice.
        this.selectDocumentStatement = this.factory.prepareStatement("select documente.id as id_document from facturi_emise_items "
                + "inner join facturi_emise on facturi_emise.id = facturi_emise_items.id_factura "
                + "inner join facturi_emise_orders on facturi_emise_orders.id_factura = facturi_emise.id "
                + "inner join orders on orders.id = facturi_emise_orders.id_order "
                + "inner join documente on documente.id_factura_emisa = facturi_emise.id "
                + "where orders.id = ? and documente.comanda_type = ?");

		this.deleteItemStatement = this.factory.prepareStatement("delete from facturi_emise_items where id = ?");
        
	
    }
    
    
    /**
     * Stores the e-invoice reference of one invoice, identified by its id.
     */
    public final void updateReference(String reference, int id) throws SQLException {
    	this.updateReferenceStatement.setString(1, reference);
    	this.updateReferenceStatement.setInt(2, id);
    	this.updateReferenceStatement.execute();
    }

    /**
     * Stores the status's numeric code. A null status throws NullPointerException before anything
     * is bound.
     */
    public final void updateEfacturaStatus(EFacturaStatusIncarcareEnum status, String reference) throws SQLException {
    	this.updateEfacturaStatusStatement.setInt(1, status.getCode());
    	this.updateEfacturaStatusStatement.setString(2, reference);
    	this.updateEfacturaStatusStatement.execute();
    }
    
    /**
     * Both client placeholders are bound to -1, which disables the client filter. The map
     * therefore holds one entry per client that has qualifying invoices in [t1, t2). For example,
     * client 7 with invoices of 100 and 50 yields the entry 7 -> total 150.
     */
    public final Hashtable<Integer,ClientTotals> getClientTotals(int id_client_, Timestamp t1, Timestamp t2 )  throws SQLException {
        int key;
        Hashtable<Integer,ClientTotals> clientTotals;
        clientTotals = new Hashtable<Integer,ClientTotals>();

        this.selectClientTotalsStatement.setTimestamp( 1, t1 );
        this.selectClientTotalsStatement.setTimestamp( 2, t2 );
        this.selectClientTotalsStatement.setInt( 3, -1 );
        this.selectClientTotalsStatement.setInt( 4, -1 );
        
        ResultSet rs = this.selectClientTotalsStatement.executeQuery();
        while ( rs.next() ) {
                ClientTotals clientTotal = new ClientTotals();
                // Column 1 is the sum(total_general) aggregate, which has no alias, so it is read
                // by position.
                clientTotal.total = rs.getDouble(1);
                key = rs.getInt("id_client");
                clientTotal.clientId = key;
                clientTotals.put( key, clientTotal );
        }
        rs.close();
        
        return clientTotals;
        
    }
    
    /**
     * Totals are read by position in the order they are selected: with VAT, without VAT, then VAT.
     * They are keyed by client id. A subcategory of -1 includes every product.
     */
    public final Hashtable<Integer,InvoiceTypeSummary> getSalesTotals( Timestamp from, Timestamp to, int subcategoryID )  throws SQLException {
        int key;

        Hashtable<Integer,InvoiceTypeSummary> rez = new Hashtable<>();

        this.selectSalesTotalsStatement.setTimestamp( 1, from );
        this.selectSalesTotalsStatement.setTimestamp( 2, to );
        this.selectSalesTotalsStatement.setInt( 3, subcategoryID );
        this.selectSalesTotalsStatement.setInt( 4, subcategoryID );
        
        ResultSet rs = this.selectSalesTotalsStatement.executeQuery();
        while ( rs.next() ) {
            InvoiceTypeSummary summary = new InvoiceTypeSummary();
            key = rs.getInt("id_client");
            summary.totalCuTva = rs.getDouble(1);
            summary.totalFaraTva = rs.getDouble(2);
            summary.totalTva = rs.getDouble(3);
            rez.put( key, summary );
        }
        rs.close();
        
        return rez;

    }
    
    public final void insertOrderLink( int id_order_, int id_factura_ ) throws SQLException {
         
        // The order id comes first in the INSERT column list, matching this binding order.
        this.insertOrderLinkStatement.setInt( 1, id_order_ );
        this.insertOrderLinkStatement.setInt( 2, id_factura_ );
        
        this.insertOrderLinkStatement.execute();
         
     }

    /**
     * Removes every item of the given invoice; the invoice row itself stays.
     */
    public final void deleteItems( int id_factura_ ) throws SQLException {
        this.deleteItemsStatement.setInt( 1, id_factura_ );
        this.deleteItemsStatement.execute();
        
    }
    
    public final void updateStatus( int id_factura_, int statusFactura ) throws SQLException {
       
        // The SQL takes the new status first and the id second, which is the reverse of the
        // method's parameter order.
        this.updateStatusStatement.setInt( 1, statusFactura );
        this.updateStatusStatement.setInt( 2, id_factura_ );
        this.updateStatusStatement.execute();
        
    }
    
    /**
     * Values are bound by position to the UPDATE columns, not by their parameter names. In order:
     * count -> id_client, quantity -> valoare, delegate -> serie_factura, clientID -> numar,
     * invoiceDate -> dateadd, paymentDate -> scadenta, priceWithoutTVA -> total_tva,
     * totalWithoutTVA -> total_general, invoiceStatus -> status_factura, primaryInvoiceNumber ->
     * numar_tipizat, backupInvoiceNumber -> numar_auto. invoiceID selects the row.
     */
    public final void updateInvoice(int count, double quantity, double priceWithoutTVA, double totalWithoutTVA, String delegate, int clientID,
    		Timestamp invoiceDate, Timestamp paymentDate, int invoiceStatus, String primaryInvoiceNumber, String backupInvoiceNumber, int invoiceID,
    		int mainCompanyID, String paymentDetails, StructuredAddress clientStructuredAddress, Delegat deliveryGuy
    	 ) throws SQLException {

        
        this.updateInvoiceStatement.setInt( 1, count );
        this.updateInvoiceStatement.setDouble( 2, quantity );
        this.updateInvoiceStatement.setString( 3, delegate );
        this.updateInvoiceStatement.setInt( 4, clientID );
        this.updateInvoiceStatement.setTimestamp( 5, invoiceDate );
        this.updateInvoiceStatement.setTimestamp( 6, paymentDate );
        this.updateInvoiceStatement.setDouble( 7, priceWithoutTVA );
        this.updateInvoiceStatement.setDouble( 8, totalWithoutTVA );
        this.updateInvoiceStatement.setInt( 9, invoiceStatus );
        this.updateInvoiceStatement.setString( 10, primaryInvoiceNumber );
        this.updateInvoiceStatement.setString( 11, backupInvoiceNumber );
        // A company id of zero or below is stored as SQL NULL. For example, 0 gives NULL and 5
        // gives 5.
        if ( mainCompanyID > 0 ) {
            this.updateInvoiceStatement.setInt( 12, mainCompanyID );
        }
        else{
            this.updateInvoiceStatement.setNull( 12, Types.INTEGER );
        }
        this.updateInvoiceStatement.setString( 13, paymentDetails );
        // The address and the delegat are converted to JSON objects and bound as Types.OTHER, so
        // the driver sends them without forcing a text type.
        this.updateInvoiceStatement.setObject( 14, AppUtils.toJsonObject(clientStructuredAddress), Types.OTHER );
        this.updateInvoiceStatement.setObject( 15, AppUtils.toJsonObject(deliveryGuy), Types.OTHER );
        this.updateInvoiceStatement.setInt( 16, invoiceID );
            
        this.updateInvoiceStatement.execute();
        
    }

    /**
     * Positional binding into facturi_emise_items: factoryID fills id_magazie, productLabel fills
     * produs_factura and productId1 fills produs_line_1.
     */
    public final void insertItem( int invoiceID, int productID, double quantity,
    		double sellPrice, double sellPriceWithoutTVA, double tva,
    		int factoryID, String productLabel, String productId1
    	 )  throws SQLException {
        
        this.insertItemStatement.setInt( 1, invoiceID );
        this.insertItemStatement.setInt( 2, productID );
        this.insertItemStatement.setDouble( 3, quantity );
        this.insertItemStatement.setDouble( 4, sellPrice );
        this.insertItemStatement.setDouble( 5, sellPriceWithoutTVA );
        this.insertItemStatement.setDouble( 6, tva );
        this.insertItemStatement.setInt( 7, factoryID );
        this.insertItemStatement.setString(8, productLabel);
        this.insertItemStatement.setString(9, productId1);
        this.insertItemStatement.execute();
        
    }
    
    /**
     * Returns the invoice's items as InvoiceItem objects in id order. A SQLException is rethrown
     * unchecked through sneakyThrow, so this method declares no checked exception.
     */
    public final Vector getItems( int id_factura_ ) {

        int id;
        double quantity;
        int magazie;
        Vector items = new Vector();
        
        try {
            
            this.selectItemsStatement.setInt( 1, id_factura_ );
            
            ResultSet rs = this.selectItemsStatement.executeQuery();
            
            while ( rs.next() ) {
                
                quantity = rs.getDouble("quantity");
				magazie = rs.getInt("id_magazie");
                id = rs.getInt("id_product");
                double price = rs.getDouble("sell_price");
                double pFaraTVA = rs.getDouble("sell_price_fara_tva");
                double tva_suma_ = rs.getDouble("valoare_tva");
                int id_factura = rs.getInt("id_factura");

                InvoiceItem object = new InvoiceItem(quantity, magazie, id, price, pFaraTVA, tva_suma_, rs.getString("produs_factura"), rs.getString("produs_line_1"));
                // The row id is not a constructor argument, so it is assigned after construction.
                object.id = rs.getInt("id");

                items.add(object);
            }
            
            rs.close();
        
            return items;
            
        } catch ( SQLException e ) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler that this
            // path ends.
            throw sneakyThrow(e);
        }

    }
    
    /**
     * The given invoice ids are sent as one int array and matched with ANY. With no ids the array
     * is empty, nothing matches and the result is empty. An order linked to several of the given
     * invoices appears once per link.
     */
    public final Vector<Integer> findOrderIds( Integer... id_factura ) throws SQLException {

        Vector<Integer> orderIds;
        orderIds = new Vector<>();
        
        this.selectOrderLinksStatement.setArray( 1, this.factory.createArray("int", id_factura ) );
        
        ResultSet rs = this.selectOrderLinksStatement.executeQuery();
        
        while ( rs.next() ) {

            orderIds.add( rs.getInt("id_order") );

        }
        
        rs.close();

        return orderIds;
        
    }

	public final void deleteOrderLink(int id_order_, int id_factura_) throws SQLException {

		// The invoice id is bound twice to feed the "( id_factura = ? OR ? = -1 )" pair.
		this.deleteOrderLinkStatement.setInt(1, id_order_);
		this.deleteOrderLinkStatement.setInt(2, id_factura_);
        this.deleteOrderLinkStatement.setInt(3, id_factura_);
		this.deleteOrderLinkStatement.execute();

	}

    /**
     * Lists invoices that match every filter. Numeric filters take -1 for "any", and fiscal is
     * mapped as 2 -> 1, 3 -> 0, anything else -> no filter. Returns a raw Vector of Invoice. A
     * SQLException is rethrown unchecked.
     */
    public final Vector<Invoice> getInvoices(int idClient, Timestamp start, Timestamp end, 
                                             int idAgent, int statusFactura,  String search, 
                                             int fiscal, int idSocietateNoastra, int idFactura, List<EFacturaStatusIncarcareEnum> efacturaStatusList ) {
        
        try {
            
            // A null or empty status list means every e-invoice status. The set drops duplicate
            // codes before they are bound.
            efacturaStatusList = efacturaStatusList == null || efacturaStatusList.size() <= 0 ? Arrays.asList(EFacturaStatusIncarcareEnum.values()) : efacturaStatusList;
            final Set<Integer> listaStatusuriEfactura = efacturaStatusList.stream().map(EFacturaStatusIncarcareEnum::getCode).collect(Collectors.toSet());

            int fiscalAux;

            switch ( fiscal ) {

                case 2:
                    fiscalAux = 1;
                    break;

                case 3:
                    fiscalAux = 0;
                    break;

                default: 
                    fiscalAux = -1;
                    break;
            }
            
            this.selectInvoicesStatement.setInt( 1, fiscalAux );
            this.selectInvoicesStatement.setInt( 2, fiscalAux );
            this.selectInvoicesStatement.setTimestamp( 3, start );
            this.selectInvoicesStatement.setTimestamp( 4, end );
            this.selectInvoicesStatement.setInt( 5, idClient );
            this.selectInvoicesStatement.setInt( 6, idClient );
            this.selectInvoicesStatement.setInt( 7, idAgent );
            this.selectInvoicesStatement.setInt( 8, idAgent );
            this.selectInvoicesStatement.setInt( 9, statusFactura );
            this.selectInvoicesStatement.setInt( 10, statusFactura );
            // The search text is wrapped in % for a substring match. An empty search gives "%%",
            // which matches any non-null number or series.
            this.selectInvoicesStatement.setString( 11, "%" + search + "%" );
            this.selectInvoicesStatement.setString( 12, "%" + search + "%" );
            this.selectInvoicesStatement.setInt( 13, idSocietateNoastra );
            this.selectInvoicesStatement.setInt( 14, idSocietateNoastra );
            this.selectInvoicesStatement.setInt( 15, idFactura );
            this.selectInvoicesStatement.setInt( 16, idFactura );
            
            // This array is built on the raw JDBC connection with the "INTEGER" element type. It
            // feeds "efactura_status = ANY ( ? )".
            this.selectInvoicesStatement.setArray( 17, this.factory.connection.createArrayOf("INTEGER", listaStatusuriEfactura.toArray()) );

            int id_;
            Timestamp dateAdd, scadenta;
            String serieFactura;
            int numar;
            double valoare;
            double totalTva;
            double totalGeneral;
            int statusFact;
            String numarTipizat;
            String numarAuto;
            String detaliiPlata;
            String referinta;
            EFacturaStatusIncarcareEnum statusIncarcare;
            String comanda;
            int clientId_;
            StructuredAddress structuredAddress_;
            Delegat delegat_;
            int idSocietateNoastra_;

            Vector items = new Vector();
            
            ResultSet rs = this.selectInvoicesStatement.executeQuery();
            
            while ( rs.next() ) {
                
                
                clientId_ = rs.getInt("id_client");
                id_ = rs.getInt("id");
                dateAdd = rs.getTimestamp("dateadd");
                scadenta = rs.getTimestamp("scadenta");
                serieFactura = rs.getString("serie_factura");
                // A "0" is prepended and non-digits are stripped before parsing. A null number
                // becomes "0null", then "0", then 0. "A12" becomes "012", then 12. More digits
                // than an int holds make parseInt throw NumberFormatException.
                numar = Integer.parseInt( ("0" + rs.getString("numar")).replaceAll("\\D", "") );
                valoare = rs.getDouble("valoare");
                totalTva = rs.getDouble("total_tva");
                totalGeneral = rs.getDouble("total_general");
                statusFact = rs.getInt("status_factura");
                numarTipizat = rs.getString("numar_tipizat");
                numarAuto = rs.getString("numar_auto");
                detaliiPlata = rs.getString("detalii_plata");
                referinta = rs.getString("efactura_reference");
                statusIncarcare = EFacturaStatusIncarcareEnum.byCode(rs.getInt("efactura_status"));
                
                idSocietateNoastra_ = rs.getInt("id_societatea_noastra");
                
                // Zero or negative company ids are normalized to -1, the same "none" value the
                // query filters use.
                if ( idSocietateNoastra_ <= 0 ) {
                    idSocietateNoastra_ = -1;
                }
                
                comanda = rs.getString("nr_comanda_");
                
                structuredAddress_ = (StructuredAddress) AppUtils.fromJson(rs.getString("customer_specific_headers"), StructuredAddress.class);
                
                String serializedDelegat = rs.getString("delegat");
                // Starts from an empty Delegat, so the invoice still gets one if parsing below
                // fails.
                delegat_ = new Delegat();
                try { 
                    delegat_ = (Delegat) AppUtils.fromJson( serializedDelegat, Delegat.class );
                }
                catch ( IllegalArgumentException ex ) {
                    ex.printStackTrace();
                    Logger.logWarning( this, "Cannot read from delegat field . From DB : \"" + serializedDelegat + "\"" );
                }

                // The array_agg result holds one NULL when an invoice has no linked orders.
                // Skipping nulls leaves such invoices with an empty order list.
                Integer[] orderIdsPlain = (Integer[]) rs.getArray("order_ids_").getArray();
                Vector<Integer> orderIds = new Vector<>();
                for(int i=0;i<orderIdsPlain.length; i++) {
                    Integer orderId = orderIdsPlain[i];
                    if(orderId != null) {
                        orderIds.add(orderId);
                    }
                }
                
                Invoice object = new Invoice();
                
                object.valoare = valoare;
                object.scadenta = scadenta;
                object.id = id_;
                object.totalGeneral = totalGeneral;
                object.totalTva = totalTva;
                object.dateAdd = dateAdd;
                object.orderIds = orderIds;
                
                object.serieFactura = serieFactura;
                object.numar = numar;
                object.clientId = clientId_;
                object.statusFactura = statusFact;
                object.efacturaStatus = statusIncarcare;
                
                object.numarTipizat = numarTipizat;
                object.numarAuto = numarAuto;
                object.detaliiPlata = detaliiPlata;
                
                object.idSocietateNoastra = idSocietateNoastra_;
                
                object.nrComanda = comanda;
                
                object.structuredAddress = structuredAddress_;
                
                object.delegat = delegat_;
                
                items.add(object);
            }
            
            rs.close();
        
            return items;
            
        } catch ( SQLException e ) {
            throw sneakyThrow(e);
        }

    }


	/**
	 * Both lists are bound as int arrays for ANY. A null list throws NullPointerException at
	 * toArray, and an empty list matches no rows.
	 */
	public final List<String> getReferences(List<Integer> listaStatusuriEfactura, List<Integer> listaStatusFactura) throws SQLException {


		this.selectReferencesStatement.setArray(1, this.factory.connection.createArrayOf("int", listaStatusuriEfactura.toArray()));
		this.selectReferencesStatement.setArray(2, this.factory.connection.createArrayOf("int", listaStatusFactura.toArray()));

		List<String> lista = new Vector<>();

		ResultSet rs = this.selectReferencesStatement.executeQuery();

		while (rs.next()) {
			lista.add(rs.getString(1));
		}

		rs.close();

		return lista;

	}

    public final Vector<InvoiceDueEntry> getUnpaidInvoices( int clientId, int fiscal ) throws SQLException {
        
        // input
        int id_client_;

        // output
            int id_factura;
            double valoare, suma_achitata;
            Timestamp date, deadline;
            String serie;
        
        // temporary
        int fiscalAux;

        // result
        Vector<InvoiceDueEntry> entries;
        
        entries = new Vector<>();
        
        // Same fiscal mapping as getInvoices: 2 selects fiscal documents (1), 3 selects non-fiscal
        // (0), and any other value disables the filter with -1.
        switch ( fiscal ) {
            
            case 2:
                fiscalAux = 1;
                break;
                
            case 3:
                fiscalAux = 0;
                break;
                
            default:
                fiscalAux = -1;
                break;
                
        }
        
        // bind
       
        id_client_ = clientId;

        this.selectUnpaidStatement.setInt( 1, fiscalAux );
        this.selectUnpaidStatement.setInt( 2, fiscalAux );
        // There is no -1 pair for the client, so exactly one client's invoices are returned.
        this.selectUnpaidStatement.setInt( 3, id_client_ );

        // execute
        ResultSet rs = this.selectUnpaidStatement.executeQuery();

        // fetch results
        while ( rs.next() ) {
            
            // output
            date = rs.getTimestamp("dateadd");
            suma_achitata = rs.getDouble("suma_achitata");
            // The amount due is taken from total_general, the invoice total.
            valoare = rs.getDouble("total_general");
            serie = rs.getString("numar");
            id_factura = rs.getInt("id");
            deadline = rs.getTimestamp("scadenta");
            
            InvoiceDueEntry entry = new InvoiceDueEntry();
            entry.date = date;
            entry.sumaAchitata = suma_achitata;
            entry.valoare = valoare;
            // Runs only after both the value and the paid amount are set on the entry.
            entry.computeRest();
            // entry.numar receives the invoice's numar column, which is held in the local named
            // serie.
            entry.numar = serie;
            entry.idFactura = id_factura;
            entry.scadenta = deadline;
            entries.add(entry);
            
        }
        
        // close result
        rs.close();
        
        return entries;
        
    }
    
    public final Vector<InvoiceLine> getItemPayments(int id_factura_, int fiscal) throws SQLException {

        // input
        int id_factura;
        
        // temporary
        int fiscalAux;
        
        int id_entry;
        String produs;
        double valoare;
        double incasat;
        
        // result
        Vector<InvoiceLine> items = new Vector();
        
        switch ( fiscal ) {
            
            case 2:
                fiscalAux = 1;
                break;
                
            case 3:
                fiscalAux = 0;
                break;
                
            default:
                fiscalAux = -1;
                break;
            
        }

        id_factura = id_factura_;

        this.selectItemPaymentsStatement.setInt( 1, fiscalAux );
        this.selectItemPaymentsStatement.setInt( 2, fiscalAux );
        // Both fiscal placeholders get the mapped value, and the third placeholder selects the
        // invoice.
        this.selectItemPaymentsStatement.setInt( 3, id_factura );

        ResultSet rs = this.selectItemPaymentsStatement.executeQuery();

        while ( rs.next() ) {

            produs = rs.getString("product");
            valoare = rs.getDouble("valoare");
            // Items with no payments have incasat as SQL NULL, which getDouble returns as 0.
            incasat = rs.getDouble("incasat");
            id_entry = rs.getInt("id_entry");
            
            InvoiceLine invoiceLine = new InvoiceLine(produs, id_entry, valoare, incasat);
            
            items.add( invoiceLine );
            
        }
        
        rs.close();
    
        return items;
        
    }
   
    /**
     * The argument is bound to facturi_emise.id, so it must be an invoice id. Returns a table with
     * "id" and "title" keys, or an empty table when the invoice has no attached file.
     */
    public final Hashtable getFile(int orderId_) throws SQLException {

        int id;
        String title;

        this.selectFileStatement.setInt(1, orderId_);
        Hashtable file = new Hashtable();

        ResultSet rs = this.selectFileStatement.executeQuery();

        while (rs.next()) {

            id = rs.getInt("id");
            title = rs.getString("title");
            file.put("id", id);
            file.put("title", title);

        }
		return file;

	}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased at run time,
        // so the original checked exception propagates unchanged. The declared RuntimeException
        // return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
