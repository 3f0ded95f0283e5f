package com.jaltelio.QDReader.reader.chm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The app's own HTTP server on 127.0.0.1 that hands a CHM book's pages to the WebView.
 */
public final class LocalHttpServer implements Runnable {
	private final ServerSocket serverSocket;
	final ChmReader reader;
	private final Thread thread;
	private volatile boolean running = true;

	public LocalHttpServer(String port, ChmReader reader) throws IOException {
		this.reader = reader;
		this.serverSocket = new ServerSocket(Integer.parseInt(port), 10, InetAddress.getByName("127.0.0.1"));
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public final void run() {
		while (this.running) {
			try {
				Socket socket = this.serverSocket.accept();
				Thread worker = new Thread(new HttpRequestTask(this, socket));
				worker.setDaemon(true);
				worker.start();
			} catch (IOException e) {
				if (this.running) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void stop() {
		this.running = false;
		try {
			this.serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
