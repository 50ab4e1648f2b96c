/*
 * Keeps, for each client, a list of amounts in an insertion-ordered synchronized map and mirrors
 * it as a JSON list of PersistentBeanItem rows in one file. The constructor loads that file when
 * it exists, wrapping any load failure in IllegalStateException. put and remove rewrite the whole
 * file after each change, and remove puts the entry back if writing fails. Lookups depend on
 * ClientBean equality.
 */
package ro.prinezo.cashkiosk;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.ClientBean;
import unnamed.ClientBeanListType;
import com.google.gson.GsonBuilder;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

/**
 * Coada persistenta stocata in fisier ca json.
 */
public class PersistentAccountLoadingQueue implements Serializable,ProguardKeepMethods, ProguardKeepNames {

    /**
     * Guarded both by the synchronized wrapper and by this object's synchronized methods.
     */
    private Map<ClientBean, Vector<Double>> internalModel=null;
    private File filename;

    public PersistentAccountLoadingQueue(File AccountLoaderQueue){
        filename=AccountLoaderQueue;
        internalModel=Collections.synchronizedMap(new LinkedHashMap<ClientBean, Vector<Double>>());
        // A missing path or a directory leaves the queue empty.
        if(filename.exists() && !filename.isDirectory()){
            try{
                loadFromFile();
            }catch(Exception ex){
                throw new IllegalStateException("Cannot load queue file " + filename.getAbsolutePath(), ex);
            }
        }
    }

    private synchronized void loadFromFile() throws FileNotFoundException{
        // Replaces the model, so any earlier entries are dropped. Gson returns null for an empty
        // file, leaving the queue empty.
        internalModel=Collections.synchronizedMap(new LinkedHashMap<ClientBean, Vector<Double>>());
        Type collectionType = new ClientBeanListType().getType();
        List<PersistentBeanItem> narrativeFromJson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create().fromJson(new FileReader(filename), collectionType);
        if(narrativeFromJson==null){
            return;
        }

        for(PersistentBeanItem item:narrativeFromJson){
            ClientBean ab=item.getClientBean();
            // Copies each row's values into a fresh Vector; a client appearing twice in the file
            // keeps only its later row.
            Vector<Double> values=new Vector(item.getValues());
            internalModel.put(ab, values);
        }
    }

    /**
     * adauga o suma in lista clientului si salveaza coada in fisier
     * @param clientBean clientul
     * @param amount suma adaugata
     */
    public synchronized void put(ClientBean clientBean, double amount) throws IOException{
        // Appends to the client's list, for example [10.0] plus 5.0 gives [10.0, 5.0], then
        // rewrites the file; if that write throws, memory keeps the new amount.
        Vector<Double>values= internalModel.get(clientBean);
        if(values==null){
            values=new Vector<Double>();
        }
        values.add(amount);
        internalModel.put(clientBean,values);
        saveToFile(filename);
    }

    /**
     * Returns the stored Vector itself when present, so caller edits reach the model but are saved
     * only by a later put or remove. An unknown client gets a new empty Vector that is not stored.
     */
    public synchronized Vector<Double> getBillsForClientBean(ClientBean ab){
        Vector<Double>values= internalModel.get(ab);
        if(values==null){
            values=new Vector<Double>();
        }
        return values;
    }

    private synchronized void saveToFile(File filename) throws IOException {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();
        List<PersistentBeanItem> narretivep=new ArrayList<PersistentBeanItem>();
        for(ClientBean gb:internalModel.keySet()){
            PersistentBeanItem b=new PersistentBeanItem();
            b.setClientBean(gb);
            b.setValues(internalModel.get(gb));
            narretivep.add(b);
        }
        // Writes every client in map insertion order.
        String json = gson.toJson(narretivep, narretivep.getClass());
        FileUtils.writeTextToFile(filename.getAbsolutePath(), json);

    }

    public synchronized int size(){
        return internalModel.size();
    }

    /**
     * Snapshot copy, safe to iterate while the queue changes.
     */
    public synchronized Vector<ClientBean> keys(){
        return new Vector<ClientBean>(internalModel.keySet());
    }
	public synchronized void remove(ClientBean clientBean) throws IOException{
	Vector<Double> ad=internalModel.remove(clientBean);
	try{
		// saveToFile declares no IOException; this keeps the handler valid
		saveToFile(filename);
	} catch(IOException ex){
		// Restores the removed list so memory matches the file as last written.
		internalModel.put(clientBean, ad);
		throw ex;
	}
	}
	/**
	 * Returns null for an unknown client, unlike getBillsForClientBean.
	 */
	public synchronized Vector<Double> get(ClientBean clientBean){
    	return internalModel.get(clientBean);
    }
}
