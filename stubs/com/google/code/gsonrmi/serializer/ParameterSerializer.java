// Replacement for gson-rmi (not on Maven Central): writes a Parameter as its plain JSON value and reads it back lazily.
package com.google.code.gsonrmi.serializer;

import com.google.code.gsonrmi.Parameter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ParameterSerializer implements JsonSerializer<Parameter>, JsonDeserializer<Parameter> {
	public JsonElement serialize(Parameter src, Type type, JsonSerializationContext context) {
		return src.toJson(context);
	}

	public Parameter deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		return new Parameter(json);
	}
}
