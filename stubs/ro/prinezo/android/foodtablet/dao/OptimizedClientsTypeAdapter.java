// Stand-in for the ProGuard-generated adapter of Clients: see proguard.optimize.gson.ReflectiveTypeAdapter.
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedClientsTypeAdapter extends ReflectiveTypeAdapter<Clients> {
	public OptimizedClientsTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Clients.class);
	}
}
