// Stand-in for the ProGuard-generated adapter of Orders: see proguard.optimize.gson.ReflectiveTypeAdapter.
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedOrdersTypeAdapter extends ReflectiveTypeAdapter<Orders> {
	public OptimizedOrdersTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Orders.class);
	}
}
