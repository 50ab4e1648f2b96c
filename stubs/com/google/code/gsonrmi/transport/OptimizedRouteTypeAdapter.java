// Stand-in for the ProGuard-generated adapter of Route: see proguard.optimize.gson.ReflectiveTypeAdapter.
package com.google.code.gsonrmi.transport;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedRouteTypeAdapter extends ReflectiveTypeAdapter<Route> {
	public OptimizedRouteTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Route.class);
	}
}
