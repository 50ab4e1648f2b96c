/*
 * Provides a lazily created singleton that holds the TransactionManager connection, plus a factory
 * for Gson instances set up for RMI parameters and exceptions.
 */
package unnamed;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public final class GsonRmiManager
{
	private static GsonRmiManager instance = null;
	public TransactionManager connection = TransactionManager.getInstance();
	
	private GsonRmiManager()
	{
		
	}
	
    public static synchronized GsonRmiManager getInstance()
	{
		// getInstance is synchronized, so concurrent first calls still create only one instance.
		if(instance == null)
		{
			instance = new GsonRmiManager();
		}
		return instance;
	}
    
    public static Gson createGson()
	{
		// Each call builds a new Gson. Dates use an underscore-separated pattern down to
		// milliseconds, and output is pretty-printed.
		Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).registerTypeAdapter(Exception.class, new ExceptionSerializer())
		.registerTypeAdapter(Parameter.class, new ParameterSerializer())
		.setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS")
		.setPrettyPrinting()
		.create();
		return gson;
	}
}
