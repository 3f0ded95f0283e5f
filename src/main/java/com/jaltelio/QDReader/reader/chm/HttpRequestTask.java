package com.jaltelio.QDReader.reader.chm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;

final class HttpRequestTask implements Runnable {
	final LocalHttpServer server;
	private final Socket socket;

	HttpRequestTask(LocalHttpServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	@Override
	public final void run() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), "ISO-8859-1"));
			String requestLine = in.readLine();
			String path = null;
			if (requestLine != null) {
				String[] parts = requestLine.split(" ");
				if (parts.length >= 2 && ("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
					path = parts[1];
				}
			}
			byte[] body = null;
			if (path != null) {
				int query = path.indexOf('?');
				if (query >= 0) {
					path = path.substring(0, query);
				}
				path = URLDecoder.decode(path, "UTF-8");
				body = this.server.reader.getEntry(path);
			}
			OutputStream out = this.socket.getOutputStream();
			if (body == null) {
				byte[] message = "404 Not Found".getBytes("ISO-8859-1");
				out.write(("HTTP/1.0 404 Not Found\r\nContent-Type: text/plain\r\nContent-Length: " + message.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
				out.write(message);
			} else {
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + contentType(path) + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
				out.write(body);
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				this.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String contentType(String path) {
		String lower = path.toLowerCase();
		if (lower.endsWith(".htm") || lower.endsWith(".html")) {
			return "text/html";
		} else if (lower.endsWith(".css")) {
			return "text/css";
		} else if (lower.endsWith(".js")) {
			return "application/javascript";
		} else if (lower.endsWith(".gif")) {
			return "image/gif";
		} else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (lower.endsWith(".png")) {
			return "image/png";
		}
		return "application/octet-stream";
	}
}
