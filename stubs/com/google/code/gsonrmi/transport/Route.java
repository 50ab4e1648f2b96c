// Replacement for gson-rmi (not on Maven Central): the address of a message end, as a list of hops.
package com.google.code.gsonrmi.transport;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

public class Route {
	public List<URI> hops;

	public Route(URI... hops) {
		this.hops = Arrays.asList(hops);
	}
}
