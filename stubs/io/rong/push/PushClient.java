/*
 * Stand-in for io.rong.push.PushClient, the push SDK's socket client (an obfuscated outside class in the
 * original, so the one-letter names the code calls are kept: a(host, port, callback) connects, a() pings,
 * b() disconnects). It speaks the framing of io.rong.push.PushProtocalStack over TCP to the push server
 * replacement in stubs/server/PushEndpoints.java.
 */
package io.rong.push;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PushClient {

	public interface ConnectStatusCallback {
		void onConnected(PushProtocalStack.ConnAckMessage msg);

		void onDisconnected(IOException e);
	}

	public interface ClientListener {
		void messageArrived(PushProtocalStack.PublishMessage msg);
	}

	public interface PingSuccessListener {
		void onSuccess();

		void onFailure();
	}

	private final String deviceId;
	private final String version;
	private final String token;
	private final String info;
	private final ClientListener clientListener;
	private final PingSuccessListener pingListener;

	private Socket socket;
	private PushProtocalStack.MessageOutputStream messageWriter;
	volatile PushProtocalStack.MessageInputStream messageReader;
	volatile ConnectStatusCallback listener;

	public PushClient(String deviceId, String version, String token, String info, ClientListener clientListener,
			PingSuccessListener pingListener) {
		this.deviceId = deviceId;
		this.version = version;
		this.token = token;
		this.info = info;
		this.clientListener = clientListener;
		this.pingListener = pingListener;
	}

	/** Connects and sends CONNECT; the CONNACK reaches the callback from the read thread. */
	public void a(String host, int port, ConnectStatusCallback callback) throws IOException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), 10000);
		messageWriter = new PushProtocalStack.MessageOutputStream(socket.getOutputStream());
		listener = callback;
		messageWriter.writeMessage(new PushProtocalStack.ConnectMessage(deviceId, version, token, info));
		messageReader = new PushProtocalStack.MessageInputStream(socket.getInputStream());
		new PushReadThread(this).start();
	}

	/** Sends PINGREQ; the PINGRESP reaches the PingSuccessListener. */
	public void a() throws IOException {
		if (messageWriter == null) {
			throw new IOException("not connected");
		}
		messageWriter.writeMessage(new PushProtocalStack.PingReqMessage());
	}

	/** Sends DISCONNECT and closes. A disconnect asked for here is not reported to the callback. */
	public void b() {
		listener = null;
		if (socket == null) {
			return;
		}
		try {
			messageWriter.writeMessage(new PushProtocalStack.DisconnectMessage());
		} catch (IOException e) {
			// the connection is already gone
		}
		try {
			socket.close();
		} catch (IOException e) {
			// nothing more to close
		}
	}

	public void handleMessage(PushProtocalStack.Message message) {
		switch (message.getType()) {
		case CONNACK:
			ConnectStatusCallback callback = listener;
			if (callback != null) {
				callback.onConnected((PushProtocalStack.ConnAckMessage) message);
			}
			break;
		case PUBLISH:
			clientListener.messageArrived((PushProtocalStack.PublishMessage) message);
			break;
		case PINGRESP:
			pingListener.onSuccess();
			break;
		default:
			break;
		}
	}
}
