// Stand-in for the ProGuard-generated adapter of Promotions: see proguard.optimize.gson.ReflectiveTypeAdapter.
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedPromotionsTypeAdapter extends ReflectiveTypeAdapter<Promotions> {
	public OptimizedPromotionsTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Promotions.class);
	}
}
