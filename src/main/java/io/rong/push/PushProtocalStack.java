package io.rong.push;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Framing of the push protocol, MQTT style: one header byte (type in the high four bits), the
 * body length as a 7-bit variable-length number, then the body. Strings are UTF-8 with a two-byte
 * length in front.
 */
public class PushProtocalStack {

	public static abstract class Message {

		public enum Type {
			CONNECT(1), CONNACK(2), PUBLISH(3), PINGREQ(12), PINGRESP(13), DISCONNECT(14);

			final int code;

			Type(int code) {
				this.code = code;
			}

			/**
			 * Returns null for a code with no constant, e.g. 4 or 15; readMessage then skips that
			 * body.
			 */
			static Type valueOf(int code) {
				for (Type type : values()) {
					if (type.code == code) {
						return type;
					}
				}
				return null;
			}
		}

		private final Type type;

		protected Message(Type type) {
			this.type = type;
		}

		public Type getType() {
			return type;
		}

		/** Writes the body; messages without a body write nothing. */
		protected void writeBody(DataOutputStream out) throws IOException {
		}

		/** Reads a body of the given length. */
		protected void readBody(DataInputStream in, int length) throws IOException {
			// By default the whole body is consumed, so the stream stays aligned on the next
			// header.
			in.skipBytes(length);
		}
	}

	public static class ConnectMessage extends Message {
		private String[] fields;

		/** Device id, protocol version, token and device information, in that order. */
		public ConnectMessage(String deviceId, String version, String token, String info) {
			super(Type.CONNECT);
			// This array order is the wire order. A null field goes out as an empty string.
			fields = new String[] { deviceId, version, token, info };
		}

		@Override
		protected void writeBody(DataOutputStream out) throws IOException {
			for (String field : fields) {
				writeString(out, field);
			}
		}
	}

	public static class ConnAckMessage extends Message {

		public enum ConnectionStatus {
			ACCEPTED, UNACCEPTABLE_PROTOCOL_VERSION, IDENTIFIER_REJECTED, SERVER_UNAVAILABLE,
			BAD_USERNAME_OR_PASSWORD, NOT_AUTHORIZED
		}

		private ConnectionStatus status;

		ConnAckMessage() {
			super(Type.CONNACK);
		}

		public ConnectionStatus getStatus() {
			return status;
		}

		@Override
		protected void readBody(DataInputStream in, int length) throws IOException {
			// The first body byte is ignored. The second indexes ConnectionStatus, so 0 is
			// ACCEPTED. Bytes after these two are skipped.
			in.readByte();
			int code = in.readUnsignedByte();
			ConnectionStatus[] all = ConnectionStatus.values();
			// A code of 6 or more fails the read instead of mapping to a wrong status.
			if (code >= all.length) {
				throw new IOException("unknown CONNACK status " + code);
			}
			status = all[code];
			in.skipBytes(length - 2);
		}
	}

	public static class PublishMessage extends Message {
		private byte[] data;

		PublishMessage() {
			super(Type.PUBLISH);
		}

		public String getDataAsString() {
			return data == null ? null : new String(data, UTF8);
		}

		@Override
		protected void readBody(DataInputStream in, int length) throws IOException {
			// The topic in front of the payload is not used: each payload names its own package.
			byte[] topic = new byte[in.readUnsignedShort()];
			in.readFully(topic);
			// The payload is what follows the two-byte topic length and the topic. A body of 20
			// with a 5-byte topic leaves 13 bytes.
			data = new byte[length - 2 - topic.length];
			in.readFully(data);
		}
	}

	public static class PingReqMessage extends Message {
		public PingReqMessage() {
			super(Type.PINGREQ);
		}
	}

	public static class PingRespMessage extends Message {
		public PingRespMessage() {
			super(Type.PINGRESP);
		}
	}

	public static class DisconnectMessage extends Message {
		public DisconnectMessage() {
			super(Type.DISCONNECT);
		}
	}

	/** Reads whole messages from a stream. */
	public static class MessageInputStream {
		private final DataInputStream in;

		public MessageInputStream(InputStream in) {
			this.in = new DataInputStream(in);
		}

		/**
		 * Blocks until a message has arrived. The end of the stream throws EOFException. A message
		 * of an unknown type is skipped and gives null.
		 */
		public Message readMessage() throws IOException {
			int header = in.read();
			if (header < 0) {
				throw new EOFException("connection closed");
			}
			int length = 0;
			int multiplier = 1;
			int digit;
			// Each length byte carries seven bits, least significant first, and a set high bit
			// means another byte follows. 0xC1 0x02 gives 65 + 2*128 = 321.
			do {
				digit = in.readUnsignedByte();
				length += (digit & 0x7f) * multiplier;
				multiplier *= 128;
			} while ((digit & 0x80) != 0);

			Message message;
			// The type is the high four bits of the header; the low four are ignored.
			Message.Type type = Message.Type.valueOf(header >> 4);
			if (type == Message.Type.CONNACK) {
				message = new ConnAckMessage();
			} else if (type == Message.Type.PUBLISH) {
				message = new PublishMessage();
			} else if (type == Message.Type.PINGRESP) {
				message = new PingRespMessage();
			} else {
				// Types this side never receives, or unknown ones, are skipped so the next read
				// starts on a header.
				in.skipBytes(length);
				return null;
			}
			message.readBody(in, length);
			return message;
		}
	}

	/** Writes whole messages to a stream; one writer may be shared by several threads. */
	public static class MessageOutputStream {
		private final OutputStream out;

		public MessageOutputStream(OutputStream out) {
			this.out = out;
		}

		/**
		 * Synchronized so one message's header, length and body never interleave with another
		 * thread's. The body is buffered first because its length goes out before it.
		 */
		public synchronized void writeMessage(Message message) throws IOException {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			message.writeBody(new DataOutputStream(body));
			int length = body.size();
			out.write(message.getType().code << 4);
			// This is the reverse of the read loop: 321 becomes 0xC1 0x02, and a length of 0 still
			// writes one byte.
			do {
				int digit = length % 128;
				length /= 128;
				out.write(length > 0 ? digit | 0x80 : digit);
			} while (length > 0);
			body.writeTo(out);
			out.flush();
		}
	}

	static final java.nio.charset.Charset UTF8 = java.nio.charset.Charset.forName("UTF-8");

	static void writeString(DataOutputStream out, String value) throws IOException {
		// Null is sent as an empty string, preceded by a two-byte byte count.
		byte[] bytes = (value == null ? "" : value).getBytes(UTF8);
		out.writeShort(bytes.length);
		out.write(bytes);
	}

}
