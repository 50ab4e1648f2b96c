// Stand-in for the ProGuard-generated adapter of Files: see proguard.optimize.gson.ReflectiveTypeAdapter.
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedFilesTypeAdapter extends ReflectiveTypeAdapter<Files> {
	public OptimizedFilesTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Files.class);
	}
}
