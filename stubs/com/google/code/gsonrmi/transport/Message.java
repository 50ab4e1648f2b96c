// Replacement for gson-rmi (not on Maven Central): what travels over the socket: source, destinations and content.
package com.google.code.gsonrmi.transport;

import com.google.code.gsonrmi.Parameter;

import java.util.List;

public class Message {
	public Route src;
	public List<Route> dests;
	public Parameter content;
	public String contentType;

	public Message(Route src, List<Route> dests, Parameter content, String contentType) {
		this.src = src;
		this.dests = dests;
		this.content = content;
		this.contentType = contentType;
	}
}
