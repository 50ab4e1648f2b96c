// Stand-in for the ProGuard-generated adapter of RpcError: see proguard.optimize.gson.ReflectiveTypeAdapter.
package com.google.code.gsonrmi;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedRpcErrorTypeAdapter extends ReflectiveTypeAdapter<RpcError> {
	public OptimizedRpcErrorTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, RpcError.class);
	}
}
