// Stand-in for the ProGuard-generated adapter of Location: see proguard.optimize.gson.ReflectiveTypeAdapter.
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedLocationTypeAdapter extends ReflectiveTypeAdapter<Location> {
	public OptimizedLocationTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Location.class);
	}
}
