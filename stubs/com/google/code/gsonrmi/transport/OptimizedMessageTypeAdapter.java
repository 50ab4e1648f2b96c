// Stand-in for the ProGuard-generated adapter of Message: see proguard.optimize.gson.ReflectiveTypeAdapter.
package com.google.code.gsonrmi.transport;

import com.google.gson.Gson;

import proguard.optimize.gson.ReflectiveTypeAdapter;
import unnamed.FieldNameIndexAdapter;
import unnamed.JsonNameAdapter;

public final class OptimizedMessageTypeAdapter extends ReflectiveTypeAdapter<Message> {
	public OptimizedMessageTypeAdapter(Gson gson, FieldNameIndexAdapter reader, JsonNameAdapter writer) {
		super(gson, Message.class);
	}
}
