// Stand-in for the ProGuard-generated adapter of Categorie: see proguard.optimize.gson.ReflectiveTypeAdapter.
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedCategorieTypeAdapter extends ReflectiveTypeAdapter<Categorie> {
	public OptimizedCategorieTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Categorie.class);
	}
}
