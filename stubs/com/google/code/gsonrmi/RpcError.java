// Replacement for gson-rmi (not on Maven Central): the error of a failed call.
package com.google.code.gsonrmi;

public class RpcError {
	public static final int METHOD_NOT_FOUND = -32601;
	public static final int INVALID_PARAMS = -32602;
	public static final int INTERNAL_ERROR = -32603;
	public int code;
	public String message;
	public Parameter data;

	public RpcError(int code, String message, Parameter data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}
}
