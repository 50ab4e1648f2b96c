// Replacement for gson-rmi (not on Maven Central): a loopback socket; each line is a Message carrying an RpcRequest, answered by a Message carrying the RpcResponse.
package com.google.code.gsonrmi.transport;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.RpcHandler;
import com.google.code.gsonrmi.RpcRequest;
import com.google.code.gsonrmi.RpcResponse;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class TcpTransport extends Thread {
	private final ServerSocket server;
	private final RpcHandler handler;
	private final Gson gson;
	private final Route self;

	public TcpTransport(int port, Route self, RpcHandler handler, Gson gson) throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.self = self;
		this.handler = handler;
		this.gson = gson;
		setDaemon(true);
		start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void run() {
		while (true) {
			try {
				Socket s = server.accept();
				new Thread(() -> serve(s)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try (Socket socket = s;
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = in.readLine()) != null) {
				Message m = gson.fromJson(line, Message.class);
				RpcResponse r = handler.handle((RpcRequest) m.content.getValue(RpcRequest.class, gson));
				out.write(gson.toJson(new Message(self, Collections.singletonList(m.src), new Parameter(r), "RpcResponse")).replace("\n", "") + "\n");
				out.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
