/*
 * Part of the back-end stand-in (see StubServer): the push navigation server and the push server that
 * io.rong.push talks to (RongCloud's, which can't be had here). Navigation (HTTP, www.push-nav.example) names
 * the push server; the push server is a TCP socket speaking the framing the app's PushProtocalStack reads
 * (header byte with the type in the high four bits, 7-bit variable-length body length, body): CONNECT gets a
 * CONNACK, PINGREQ a PINGRESP, and publish() sends a PUBLISH to the device, kept until it connects.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushEndpoints {

	static final int CONNECT = 1, CONNACK = 2, PUBLISH = 3, PINGREQ = 12, PINGRESP = 13, DISCONNECT = 14;
	static final int ACCEPTED = 0, IDENTIFIER_REJECTED = 2;

	/** When false the server reads pings and leaves them unanswered, as a stalled server does. */
	public static volatile boolean answerPings = true;

	/** Reports of apps gone from a device (tId, deviceId, appId, packageName). */
	public static final List<Map<String, String>> uninstalled = new ArrayList<Map<String, String>>();

	private static final Map<String, Connection> online = new LinkedHashMap<String, Connection>();
	private static final Map<String, List<String>> pending = new LinkedHashMap<String, List<String>>();
	private static final Map<String, Integer> connects = new LinkedHashMap<String, Integer>();
	private static final Map<String, Integer> pings = new LinkedHashMap<String, Integer>();
	private static ServerSocket pushServer;

	public static void register() throws IOException {
		pushServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread("push-server") {
			@Override
			public void run() {
				while (true) {
					try {
						new Connection(pushServer.accept()).start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();

		StubServer.register("/push/navi.json", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				if (request.param("deviceId") == null || request.param("deviceId").isEmpty()) {
					reply.put("code", 400);
				} else {
					reply.put("code", 200);
					reply.put("server", "www.push-nav.example:" + pushServer.getLocalPort());
				}
				return Json.write(reply);
			}
		});
		StubServer.register("/push/uninstalled.json", new StubServer.Endpoint() {
			@Override
			public String handle(StubServer.Request request) {
				Map<String, String> report = new LinkedHashMap<String, String>();
				for (String key : new String[] { "tId", "deviceId", "appId", "packageName" }) {
					report.put(key, request.param(key));
				}
				synchronized (uninstalled) {
					uninstalled.add(report);
				}
				return Replies.ok(null);
			}
		});
	}

	/** Sends a push payload (JSON text) to the device now, or when it next connects. */
	public static void publish(String deviceId, String payload) {
		synchronized (online) {
			Connection connection = online.get(deviceId);
			if (connection != null && connection.sendPublish(payload)) {
				return;
			}
			if (!pending.containsKey(deviceId)) {
				pending.put(deviceId, new ArrayList<String>());
			}
			pending.get(deviceId).add(payload);
		}
	}

	/** Accepted CONNECTs from the device so far. */
	public static int connects(String deviceId) {
		synchronized (online) {
			Integer n = connects.get(deviceId);
			return n == null ? 0 : n;
		}
	}

	/** PINGREQs received from the device so far. */
	public static int pings(String deviceId) {
		synchronized (online) {
			Integer n = pings.get(deviceId);
			return n == null ? 0 : n;
		}
	}

	private static void count(Map<String, Integer> counter, String deviceId) {
		Integer n = counter.get(deviceId);
		counter.put(deviceId, n == null ? 1 : n + 1);
	}

	static class Connection extends Thread {
		private final Socket socket;
		private final OutputStream out;
		private String deviceId;

		Connection(Socket socket) throws IOException {
			super("push-connection");
			setDaemon(true);
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int header = in.read();
					if (header < 0) {
						break;
					}
					int length = 0, multiplier = 1, digit;
					do {
						digit = in.readUnsignedByte();
						length += (digit & 0x7f) * multiplier;
						multiplier *= 128;
					} while ((digit & 0x80) != 0);
					byte[] body = new byte[length];
					in.readFully(body);
					int type = header >> 4;
					if (type == CONNECT) {
						connect(new DataInputStream(new java.io.ByteArrayInputStream(body)));
					} else if (type == PINGREQ && deviceId != null) {
						synchronized (online) {
							count(pings, deviceId);
						}
						if (answerPings) {
							send(PINGRESP, new byte[0]);
						}
					} else if (type == DISCONNECT) {
						break;
					}
				}
			} catch (IOException e) {
				// the device went away
			}
			close();
		}

		/** CONNECT carries device id, protocol version, token and device information. */
		private void connect(DataInputStream body) throws IOException {
			String id = readString(body);
			if (id.isEmpty()) {
				send(CONNACK, new byte[] { 0, IDENTIFIER_REJECTED });
				socket.close();
				return;
			}
			synchronized (online) {
				Connection old = online.put(id, this);
				if (old != null && old != this) {
					old.socket.close();
				}
				deviceId = id;
				count(connects, id);
				send(CONNACK, new byte[] { 0, ACCEPTED });
				List<String> queued = pending.remove(id);
				if (queued != null) {
					for (String payload : queued) {
						sendPublish(payload);
					}
				}
			}
		}

		boolean sendPublish(String payload) {
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				DataOutputStream data = new DataOutputStream(body);
				byte[] topic = "push".getBytes(StandardCharsets.UTF_8);
				data.writeShort(topic.length);
				data.write(topic);
				data.write(payload.getBytes(StandardCharsets.UTF_8));
				send(PUBLISH, body.toByteArray());
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		private synchronized void send(int type, byte[] body) throws IOException {
			out.write(type << 4);
			int length = body.length;
			do {
				int digit = length % 128;
				length /= 128;
				out.write(length > 0 ? digit | 0x80 : digit);
			} while (length > 0);
			out.write(body);
			out.flush();
		}

		private void close() {
			synchronized (online) {
				if (deviceId != null && online.get(deviceId) == this) {
					online.remove(deviceId);
				}
			}
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		private static String readString(DataInputStream in) throws IOException {
			byte[] bytes = new byte[in.readUnsignedShort()];
			in.readFully(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		}
	}
}
