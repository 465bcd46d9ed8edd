/*
 * The two createSocket overrides take sockets from a TLS SSLContext, not from the truststore
 * passed to the superclass. The context is initialized with null arguments, so it uses the
 * platform's default key and trust managers. The no-argument overload cannot declare checked
 * exceptions and rethrows them through sneakyThrow.
 */
package net.sourceforge.gallarel;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

class DefaultTrustSocketFactory extends SSLSocketFactory {
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public DefaultTrustSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);

		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket() {
		try {
			return sslContext.getSocketFactory().createSocket();
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

	/**
	 * The cast to T is unchecked and erased, so the caller's inferred T lets the original checked
	 * exception propagate unwrapped. The RuntimeException return type only lets callers write
	 * throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable t) throws T {
		throw (T) t;
	}
}
