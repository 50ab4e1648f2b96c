/*
 * Counts bills and their total held in a validator plus fiscal receipts issued, saving the whole
 * object as JSON to a file after every change and reloading the counters in the constructor. All
 * access is synchronized. A null path turns off both loading and saving.
 */
package ro.prinezo.cashkiosk;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;

import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.AccesLogMessages;
import unnamed.DialogUtils;
import unnamed.UiStrings;
import unnamed.StringUtils;
import com.google.gson.GsonBuilder;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public class ValidatorStateBean implements Serializable,ProguardKeepMethods, ProguardKeepNames {
    private Double summInValidator =0.0;
    private int billsInValidator =0;
    private int fiscalBons=0;
    private String persistentFile;

    /**
     * Compares the sum, the bill count and the file path; the fiscal receipt count is not part of
     * equality, and hashCode uses the same three fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValidatorStateBean casaie = (ValidatorStateBean) o;

        if (billsInValidator != casaie.billsInValidator) return false;
        if (persistentFile != null ? !persistentFile.equals(casaie.persistentFile) : casaie.persistentFile != null)
            return false;
        return summInValidator != null ? summInValidator.equals(casaie.summInValidator) : casaie.summInValidator == null;

    }

    @Override
    public int hashCode() {
        int result = summInValidator != null ? summInValidator.hashCode() : 0;
        result = 31 * result + billsInValidator;
        result = 31 * result + (persistentFile != null ? persistentFile.hashCode() : 0);
        return result;
    }

    public ValidatorStateBean(String persistentStateFile){
        persistentFile=persistentStateFile;
        loadState();
    }

    /**
     * The JSON also contains the file path. Write failures are only logged, so in-memory counters
     * stay updated even when the file is stale.
     */
    private synchronized void saveState(){
        try {
            // keeps the IOException handler valid even if the write declares none
            if(persistentFile!=null){
                String json=new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create().toJson(this, getClass());
                FileUtils.writeTextToFile(persistentFile, json);
            }
        } catch (IOException e) {
            Logger.logException(this, e);
        }
    }

    /**
     * A missing file leaves all counters at zero.
     */
    private synchronized void loadState(){
        if(persistentFile==null){
            return;
        }
        File f1=new File(persistentFile);
        if(f1.exists()&&f1.isFile()){
            try {
                ValidatorStateBean ab=(new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create()).fromJson(new FileReader(persistentFile),getClass());
                // Only the three counters are copied; the path stays the one given to the
                // constructor.
                summInValidator =ab.summInValidator;
                fiscalBons=ab.fiscalBons;
                billsInValidator =ab.billsInValidator;
            } catch (IOException e) {
                Logger.logException(this, e);
            }
        }else if(f1.isDirectory()){
            // File.delete removes only an empty directory; otherwise the user is shown an error
            // asking them to delete it and restart, and the program exits.
            if(!f1.delete()){
                DialogUtils.showError(AccesLogMessages.frame,"Stergeti directorul "+persistentFile+" si reporniti programul",UiStrings.eroare);
                StringUtils.exit();
            }
        }
    }

    public synchronized int getBillsInValidator(){
        return billsInValidator;
    }

    public synchronized Double getSummInValidator(){
        return summInValidator;
    }

    public synchronized void addBill(double amount){
        billsInValidator++;
        // For example a sum of 50.0 and 2 bills become 60.0 and 3 bills after addBill(10.0).
        summInValidator +=amount;
        saveState();
    }

    public synchronized void returnBill(double amount){
        // Neither value is bounded, so more returns than adds make both negative.
        billsInValidator--;
        summInValidator -=amount;
        saveState();
    }

    /**
     * Clears all three counters, including fiscal receipts, and saves.
     */
    public synchronized void reset(){
        billsInValidator =0;
        summInValidator =0.0;
        fiscalBons=0;
        saveState();
    }

    public synchronized void addFiscalBon(){
        this.fiscalBons++;
        saveState();
    }

    public synchronized int getFiscalBons(){
        return fiscalBons;
    }


}
