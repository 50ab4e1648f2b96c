// Replacement for gson-rmi (not on Maven Central): a call argument or result, kept as JSON until its type is known.
package com.google.code.gsonrmi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public class Parameter {
	JsonElement json;
	Object value;

	public Parameter(Object value) {
		this.value = value;
	}

	public Parameter(JsonElement json) {
		this.json = json;
	}

	public Object getValue(Type type, Gson gson) {
		if (value == null && json != null) value = gson.fromJson(json, type);
		return value;
	}

	public JsonElement toJson(JsonSerializationContext context) {
		return json != null ? json : context.serialize(value);
	}
}
