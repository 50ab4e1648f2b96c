// Stand-in for the ProGuard-generated adapter of Sectie: see proguard.optimize.gson.ReflectiveTypeAdapter.
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedSectieTypeAdapter extends ReflectiveTypeAdapter<Sectie> {
	public OptimizedSectieTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Sectie.class);
	}
}
