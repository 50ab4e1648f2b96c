// Stand-in for the ProGuard-generated adapter of Menu_choice: see proguard.optimize.gson.ReflectiveTypeAdapter.
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedMenu_choiceTypeAdapter extends ReflectiveTypeAdapter<Menu_choice> {
	public OptimizedMenu_choiceTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Menu_choice.class);
	}
}
