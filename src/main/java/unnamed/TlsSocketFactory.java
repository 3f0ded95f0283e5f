/*
 * SSL socket factory for Apache HttpClient whose sockets come from its own TLS SSLContext. That
 * context uses the platform's default key managers, trust managers and random source. The
 * truststore passed in configures only the superclass.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
	/**
	 * Built after super() and before the constructor body; getInstance may throw
	 * NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {

		super(truststore);

		sslContext.init(null, null, null);
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {

		// Layers TLS over an already connected socket, then checks the host with the superclass
		// verifier, which throws an IOException on a mismatch.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public final Socket createSocket() throws IOException {

		// Returns an unconnected socket from the same context and leaves connecting to the caller.
		return sslContext.getSocketFactory().createSocket();
	}
}
