// Replacement for gson-rmi (not on Maven Central): the result or error of a call, with the call's id.
package com.google.code.gsonrmi;

public class RpcResponse {
	public Parameter result;
	public RpcError error;
	public Parameter id;
}
