// Replacement for gson-rmi (not on Maven Central): calls the target's @RMI method named by a request, with the request's params.
package com.google.code.gsonrmi;

import com.google.code.gsonrmi.annotations.RMI;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class RpcHandler {
	private final Object target;
	private final Gson gson;

	public RpcHandler(Object target, Gson gson) {
		this.target = target;
		this.gson = gson;
	}

	public RpcResponse handle(RpcRequest request) {
		RpcResponse response = new RpcResponse();
		response.id = request.id;
		Parameter[] params = request.params == null ? new Parameter[0] : request.params;
		for (Method m : target.getClass().getMethods()) {
			if (!m.isAnnotationPresent(RMI.class) || !m.getName().equals(request.method) || m.getParameterCount() != params.length) continue;
			Type[] types = m.getGenericParameterTypes();
			Object[] args = new Object[params.length];
			try {
				for (int i = 0; i < args.length; i++) args[i] = params[i] == null ? null : params[i].getValue(types[i], gson);
			} catch (RuntimeException e) {
				response.error = new RpcError(RpcError.INVALID_PARAMS, e.toString(), null);
				return response;
			}
			try {
				response.result = new Parameter(m.invoke(target, args));
			} catch (InvocationTargetException e) {
				response.error = new RpcError(RpcError.INTERNAL_ERROR, e.getCause().toString(), null);
			} catch (IllegalAccessException e) {
				response.error = new RpcError(RpcError.INTERNAL_ERROR, e.toString(), null);
			}
			return response;
		}
		response.error = new RpcError(RpcError.METHOD_NOT_FOUND, request.method, null);
		return response;
	}
}
