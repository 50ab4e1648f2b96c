/*
 * Exposes two remote-callable print operations that turn an order's sale rows into printable items
 * through RestLogic: one prints a bill with payments and optional client details, the other prints
 * kitchen tickets grouped by product section. Both build one item per Sales row with a shared
 * timestamp, resolve each product by parsing its external code as an integer, then print, commit
 * the shared TransactionManager and return true. A SQLException rolls back and returns false. The
 * pool is released in finally on every path. A single static instance is kept, replaced by each
 * getFirstInstance call.
 */
package ro.prinezo.android.printserver;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.android.foodtablet.dao.Clients;
import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Plata;
import ro.prinezo.android.foodtablet.dao.Produs;
import ro.prinezo.android.foodtablet.dao.Sales;
import ro.prinezo.android.foodtablet.dao.Sectie;
import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.PrintSettings;
import unnamed.AppContext;
import unnamed.Agent;
import unnamed.AgentRegistry;
import unnamed.ClientEntry;
import unnamed.TransactionManager;
import unnamed.PaymentRowsProvider;
import unnamed.OrderLabelProvider;
import unnamed.Category2;
import unnamed.ProductCatalog;
import unnamed.AppSettings2;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public class RealImplPrintServer extends GSONEntity implements ProguardKeepMethods {
	/**
	 * Holds the most recently created server; each getFirstInstance call overwrites it.
	 */
	private static RealImplPrintServer deverFoodGsonServer;
	/**
	 * Taken from the TransactionManager singleton when the instance is built; both print methods
	 * commit, roll back and release through it.
	 */
	private TransactionManager pool=TransactionManager.getInstance();
	/**
	 * Private, so instances come only from getFirstInstance.
	 */
	private RealImplPrintServer(String database, String username, String password,Integer port) throws InvocationTargetException, URISyntaxException {
		super(database, username, password, port);
	}

	/**
	 * Gson used for this entity, with adapters for Exception and Parameter values; the date
	 * pattern is read from AppSettings2 once, when this method runs.
	 */
	@Override
	public final Gson buildGson() {
		return new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).registerTypeAdapter(Exception.class, new ExceptionSerializer()).registerTypeAdapter(Parameter.class, new ParameterSerializer())
        .setDateFormat(AppSettings2.getInstance().dateFormat).create();
	}

	/**
	 * Synchronized so concurrent calls cannot interleave the assignment. If the constructor
	 * throws, the trace is printed and the previously stored instance is returned, which is null
	 * on the first call.
	 */
	public static synchronized RealImplPrintServer getFirstInstance(String database, String username, String password,Integer port) {
		try {
			deverFoodGsonServer= new RealImplPrintServer(database, username, password,port);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return deverFoodGsonServer;
	}

	@RMI
    public Boolean printNota(Orders order, String protocolAngajat, String sursaProtocol, Collection<Sales>listaProduseComanda, Boolean nota, Integer nrGrupNota, Clients client, Collection<Plata> listaPlati,String caseie){
		try{
			PaymentRowsProvider rp=new PaymentRowsProvider(listaPlati);
            RestLogic l=RestLogic.getInstance();
			ClientEntry c=l.getClientEntry(protocolAngajat);

            // The agent named on the bill comes from the order's user id, not from
            // protocolAngajat, and the order must carry a user.
            int userId=order.getId_user().getId();

            Agent username=AgentRegistry.getInstance().getAgent(userId);
			String mesaj="";
			String clientInfo="";
            Client client1=null;
            // A null client leaves name and phone empty; the address is never filled here and
            // stays empty.
            if(client!=null)
                client1 = AppContext.getInstance().getClient(client.getId());
			String clientName="";
			String clientPhone="";
			String clientAddress="";
			// Name and phone are each printed only when their AppSettings2 flag is set.
			if(client1 !=null){
				if(AppSettings2.getInstance().showClientName)
					clientName=client1.toString();
				if(AppSettings2.getInstance().showClientPhone)
					clientPhone=client1.getTelefoane(", ");
			}

			// One timestamp is shared by every item on this bill.
			long time=System.currentTimeMillis();
			Vector listaCumparaturi=new Vector();
			for(Sales s:listaProduseComanda){
				// -1 marks a row without a serving entry.
				int id_servire=-1;
				if(s.getId_servire()!=null){
					id_servire=s.getId_servire().getId();
				}
				double redus=s.getPret_redus();
                String cod_extern=s.getId_produs().getCod_extern();
                // A non-numeric external code throws NumberFormatException, which the SQLException
                // handler does not catch, so nothing is rolled back here, though finally still
                // releases the pool.
                Product product=ProductCatalog.getInstance().getProduct(Integer.parseInt(cod_extern));
                // Quantity goes in the second argument with 0 in the third and the reduced price
                // is used; printBonMarcaj swaps these two positions and uses the original price.
                Object comanda=l.createSaleItem(product, s.getQuantity(), 0, s.getMod_preparare(), -1, s.getPlatouNr(), -1, -1, id_servire, time, redus,"",nrGrupNota);
				listaCumparaturi.add(comanda);
			}
			int idComanda=order.getId();
			Vector<String> barcodeTipple=new Vector<String>();
            int codLocatieExterna=-1;

            // The message, client info, barcode list and external location are passed empty or as
            // -1; the address is passed twice.
            l.printBill(listaCumparaturi, username, c,mesaj, clientInfo, null, order.isProtocol(), idComanda, clientName, clientPhone, clientAddress, rp, sursaProtocol, barcodeTipple,codLocatieExterna, nota,nrGrupNota,"",clientAddress,order.getStart_date());
			// Reached only when printBill returns without a SQLException.
			pool.commit();
			return true;

        }catch(SQLException ex){
            Logger.logException(this, ex);
            try{
                // keeps the SQLException handler valid even if rollback declares none
                pool.rollback();
            }catch(SQLException ex1){
                Logger.logException(this, ex);
            }
            return false;
        }finally{
            // Runs after success, after a rollback, and when a non-SQL exception propagates.
            pool.release();
        }
	}
	@RMI
    public Boolean printBonMarcaj(Orders order, String protocolAngajat, String sursaProtocol, Collection<Sales>listaProduseComanda, String caseie){

        try {
            RestLogic l=RestLogic.getInstance();
            ClientEntry c=l.getClientEntry(protocolAngajat);

            // Label provider built once from the order and shared by every section's ticket.
            OrderLabelProvider ep=new OrderLabelProvider(order);

	        long time=System.currentTimeMillis();
	        // Groups items by the section returned from getSection, so each section gets its own
	        // ticket; Hashtable iteration order is unspecified, so sections do not print in input
	        // order.
	        Hashtable<Category2, Vector>ht=new Hashtable<Category2, Vector>();
	        for(Sales s:listaProduseComanda){
	            Produs p=s.getId_produs();
	            Sectie sectie=p.getId_categorie().getId_sectie();
                Category2 cat=ProductCatalog.getInstance().getSection(sectie.getId());
	            Vector lista1=ht.get(cat);
	            if(lista1==null){
	                lista1=new Vector();
	                ht.put(cat, lista1);
	            }
	            double cant=s.getQuantity();
	            int nrPlatou=s.getPlatouNr();
	            // Uses the original price here, where printNota uses the reduced one.
	            double redus=s.getPret_original();

                String cod_extern=p.getCod_extern();
	            Product product=ProductCatalog.getInstance().getProduct(Integer.parseInt(cod_extern));
	            String modPreparare=s.getMod_preparare();
	            int siid=-1;
	            if(s.getId_servire()!=null)
	                siid=s.getId_servire().getId();
	            // Group number is fixed at 0 for kitchen items.
	            Object comanda=l.createSaleItem(product, 0, cant, modPreparare, -1, nrPlatou, -1, -1, siid, time, redus,"",0);
	            lista1.add(comanda);
	        }

	        // Used only for its size, the number of sections.
	        final Vector<Category2>cats = new Vector<Category2>(ht.keySet());
    		int count=0;
	        for(final Category2 lista:ht.keySet()){
	            final Vector catItems=ht.get(lista);
	            // true only for the last category printed
	            final boolean sdc=((++count)==cats.size());
                // The lambda ignores its argument and returns the captured flag; with three
                // sections count runs 1, 2, 3 and only the third call gets true.
                l.printKitchenOrder(catItems, order.getId_user().getId(), sursaProtocol, lista,c, null, value -> sdc, order.isProtocol(), ep, new String[]{"","","","",},null,new PrintSettings());
	        }
	        // One commit after all sections have printed.
	        pool.commit();
	        return true;
	    } catch (SQLException ex) {
	        Logger.logException(this, ex);
	        try{
	            // keeps the SQLException handler valid even if rollback declares none
	            pool.rollback();
	        }catch(SQLException ex1){
	            Logger.logException(this, ex);
	        }
	        return false;
	    }finally{
	        pool.release();
	    }
    }



}
