/*
 * Exposes a receipt-printing service over Gson RMI. The GSONEntity base is built from a central
 * address, label, secure code and service id, and buildGson supplies the Gson used for its
 * messages. printBonFiscal is the remote entry point. It turns incoming sale and payment beans
 * into the restaurant logic's sale items and payment lines, prints a receipt, and then commits or
 * rolls back the TransactionManager held by the instance. The constructor is private, so instances
 * come only from getFirstInstance, which keeps the latest one in a static field.
 */
package ro.prinezo.android.gsoncasaserver;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.android.foodtablet.DeverFood.utils.gson.beans.Payment;
import ro.prinezo.android.foodtablet.DeverFood.utils.gson.beans.SaleUpper;
import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.AppSettings2;
import unnamed.CardOwner;
import unnamed.CardOwnerRegistry;
import unnamed.EcrPaymentLine;
import unnamed.NullStatsProvider;
import unnamed.ProductCatalog;
import unnamed.TransactionManager;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public class RealImplCasaGSONServer extends GSONEntity implements ProguardKeepMethods {
    private static RealImplCasaGSONServer deverFoodGsonCasa = null;
    /**
     * The transaction pool is captured when the instance is created. Each call to printBonFiscal
     * ends by releasing it, after either a commit or a rollback.
     */
    private TransactionManager pool=TransactionManager.getInstance();

    private RealImplCasaGSONServer(String iCentralAddress,String iLabel,String iSecureCode,Integer iServiceId) throws InvocationTargetException, URISyntaxException {
        super(iCentralAddress, iLabel, iSecureCode, iServiceId);
    }

    @Override
    public final Gson buildGson() {
        // Registers the optimized adapter factory plus serializers for Exception and Parameter.
        // The date pattern is read from AppSettings2 at the moment buildGson runs.
        return new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).
                registerTypeAdapter(Exception.class, new ExceptionSerializer()).
                registerTypeAdapter(Parameter.class, new ParameterSerializer()).setDateFormat(AppSettings2.getInstance().dateFormat).create();
    }

    /**
     * Each call builds a new instance and replaces the stored one. If the constructor throws, the
     * stack trace is printed and the previously stored instance is returned, which is null on the
     * first call.
     */
    public static RealImplCasaGSONServer getFirstInstance(String iCentralAddress,String iLabel,String iSecureCode,Integer iServiceId){
        try {
            deverFoodGsonCasa = new RealImplCasaGSONServer(iCentralAddress,iLabel,iSecureCode,iServiceId);

        } catch (InvocationTargetException e) {

            e.printStackTrace();
        } catch (URISyntaxException e1) {

            e1.printStackTrace();
        }
        return deverFoodGsonCasa;
    }

    @RMI
    public String printBonFiscal(Vector<SaleUpper> sales,Vector<Payment> plati,Vector<String> lines,String orderid,String userName,String clientPhoneNr,Double tipSum,String clientAddress,String clientName){
        try {

            // Each SaleUpper is resolved to a catalog product by its id and rebuilt as a sale item
            // with its quantity, its price and the current time. sales must be non-null; a null
            // vector throws out of the method, with release still running in finally.
            Vector sales2=new Vector();
            for (SaleUpper salesUpper:sales){
                Product findProduct = ProductCatalog.getInstance().getProduct(salesUpper.getIdProduct());
                Object buildSaleLine = RestLogic.getInstance().createSaleItem(findProduct,salesUpper.getQuantity(),0.0,"",-1,-1,-1,-1,-1,System.currentTimeMillis() ,salesUpper .getPrice(),"",0);
                sales2.add(buildSaleLine);
            }
            Vector<EcrPaymentLine> plati2=new Vector<EcrPaymentLine>();
            // Payments are optional: a null vector gives an empty list of payment lines.
            if (plati!=null){
                for (Payment payment:plati){
                    String id = payment.getPayMode();
                    // A pay mode is looked up first as a card owner code and, only if that fails,
                    // as a name.
                    CardOwner cardOwner=CardOwnerRegistry.getInstance().findByCode(id);
                    if (cardOwner==null){
                        cardOwner=CardOwnerRegistry.getInstance().findByName(id);
                    }
                    if (cardOwner!=null){
                        Double suma=payment.getSumAmount();
                        // The payment sum is passed twice, as the amount and as the last argument,
                        // together with the owner's id, its ECR mapping and the payment's two
                        // product lines.
                        EcrPaymentLine makeFPayment = new EcrPaymentLine(cardOwner.id,suma,cardOwner.ecrMapping,payment.getProductLine1(),payment.getProductLine2(),0,suma);
                        makeFPayment.label=cardOwner.label;
                        plati2.add(makeFPayment);
                    } else {
                        // An unmatched pay mode is only logged, and the receipt is printed without
                        // that payment.
                        Logger.logWarning(this, "Am primit un payment "+id+" suma "+payment.getSumAmount()+" dar nu l-am gasit in server !!");
                    }
                }
            }

            String totalCantitate = "";
            String numarBon = "";
            NullStatsProvider statsProvider = new NullStatsProvider();
            RestLogic.getInstance().printReceipt(sales2, plati2,userName,lines,clientName,"",statsProvider,totalCantitate, numarBon);
            // The commit happens only after printReceipt returns. An SQLException from either call
            // leads to the rollback below.
            pool.commit();
        } catch (SQLException e) {
            // The exception is logged and the transaction rolled back, and the caller then gets
            // the same empty result as on success.
            Logger.logException(this, e);
            try {
                pool.rollback();
            } catch (SQLException e1) {
                // a failed rollback is ignored
            }
        } finally{
            // Runs on every path, including unchecked exceptions, so the pool is released once per
            // call.
            pool.release();
        }
        // The result is an empty string both on success and after an SQLException, so the outcome
        // is visible only in the log.
        return "";

    }
}
