// Replacement for gson-rmi (not on Maven Central): a call of a named @RMI method.
package com.google.code.gsonrmi;

public class RpcRequest {
	public String method;
	public Parameter[] params;
	public Parameter id;
}
