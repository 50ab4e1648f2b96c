// Stand-in for the ProGuard-generated adapter of RpcResponse: see proguard.optimize.gson.ReflectiveTypeAdapter.
package com.google.code.gsonrmi;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedRpcResponseTypeAdapter extends ReflectiveTypeAdapter<RpcResponse> {
	public OptimizedRpcResponseTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, RpcResponse.class);
	}
}
