// Replacement for gson-rmi (not on Maven Central): writes an exception as its class and message.
package com.google.code.gsonrmi.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ExceptionSerializer implements JsonSerializer<Exception> {
	public JsonElement serialize(Exception src, Type type, JsonSerializationContext context) {
		JsonObject o = new JsonObject();
		o.addProperty("type", src.getClass().getName());
		o.addProperty("message", src.getMessage());
		return o;
	}
}
