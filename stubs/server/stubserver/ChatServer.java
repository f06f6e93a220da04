// Stand-in backend: the UDP chat server (login, heartbeat, logout, relayed messages with acks, queued delivery).
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChatServer {
	public static final int NOTICE_SENDER = 100, GOODNIGHT_SENDER = 101;

	private static class Peer {
		SocketAddress address;
		long lastSeen;
	}

	private final StubServer s;
	private final State st;
	private final DatagramSocket socket;
	private final Map<Integer, Peer> peers = new HashMap<>();
	/** Test switch: withholds the acks (command 103) of sent messages, as a lost answer would. */
	public volatile boolean holdAcks;

	ChatServer(StubServer s, int port) throws IOException {
		this.s = s;
		this.st = s.state;
		socket = new DatagramSocket(new InetSocketAddress(s.host, port));
	}

	public int port() {
		return socket.getLocalPort();
	}

	void start() {
		Thread t = new Thread(this::run, "stubserver-chat");
		t.setDaemon(true);
		t.start();
	}

	void stop() {
		socket.close();
	}

	public boolean online(int uid) {
		synchronized (st) {
			Peer p = peers.get(uid);
			return p != null && State.now() - p.lastSeen <= st.limit("chat_session_seconds");
		}
	}

	private void run() {
		byte[] buf = new byte[65536];
		while (!socket.isClosed()) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(p);
				handle(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8), p.getSocketAddress());
			} catch (IOException | JSONException e) {
				if (!socket.isClosed()) e.printStackTrace();
			}
		}
	}

	private void handle(String text, SocketAddress from) throws JSONException {
		JSONObject o = new JSONObject(text);
		int uid = o.optInt("uid"), command = o.optInt("command");
		synchronized (st) {
			if (!st.chatAuth(uid, o.optString("access_token"))) {
				send(from, Req.obj("errno", 4, "command", command + 100));
				return;
			}
			if (command == 4) {
				peers.remove(uid);
				send(from, Req.obj("errno", 0, "command", 104));
				return;
			}
			boolean wasOnline = online(uid);
			Peer p = new Peer();
			p.address = from;
			p.lastSeen = State.now();
			peers.put(uid, p);
			if (command == 3) {
				if (!holdAcks) send(from, Req.obj("errno", 0, "command", 103, "ackid", o.optInt("reqid")));
				int recv = o.optInt("recv_id");
				if (st.user(recv) != null && !st.blocked(recv, uid)) push(uid, recv, o.optInt("type", 1), o.optString("content"));
			} else if (command == 103) {
				for (State.ChatMsg m : st.chats) if (m.recvId == uid && m.id == o.optInt("ackid")) m.acked = true;
			} else if (command == 1 || command == 2) {
				send(from, Req.obj("errno", 0, "command", command + 100));
			}
			flush(uid, command == 2 || !wasOnline);
		}
	}

	public State.ChatMsg push(int sendId, int recvId, int type, String content) {
		synchronized (st) {
			State.ChatMsg m = new State.ChatMsg();
			m.id = st.next();
			m.sendId = sendId;
			m.recvId = recvId;
			m.type = type;
			m.content = content;
			st.chats.add(m);
			if (online(recvId)) deliver(m);
			return m;
		}
	}

	public void notice(int recv, State.User actor, int type, String content, String extraText, String extraPicture,
			JSONObject channel, int showId) {
		if (recv == actor.uid || st.blocked(recv, actor.uid)) return;
		Map<String, Object> n = new LinkedHashMap<>();
		n.put("type", type);
		n.put("content", content);
		n.put("time", State.now());
		n.put("uid", actor.uid);
		n.put("nickname", actor.nickname);
		n.put("avatar", actor.avatar);
		n.put("extra_text", extraText);
		n.put("extra_picture", extraPicture);
		if (channel != null) n.put("channel", channel);
		n.put("show_id", showId);
		push(NOTICE_SENDER, recv, 2, new JSONObject(n).toString());
	}

	private void flush(int uid, boolean all) {
		long now = State.now();
		for (State.ChatMsg m : st.chats)
			if (m.recvId == uid && !m.acked && (all || now - m.lastSent >= st.limit("chat_resend_seconds"))) deliver(m);
	}

	private void deliver(State.ChatMsg m) {
		m.lastSent = State.now();
		send(peers.get(m.recvId).address, Req.obj("errno", 0, "command", 3, "reqid", m.id, "send_id", m.sendId,
				"recv_id", m.recvId, "type", m.type, "content", m.content, "time", m.time));
	}

	private void send(SocketAddress to, JSONObject packet) {
		byte[] b = packet.toString().getBytes(StandardCharsets.UTF_8);
		try {
			socket.send(new DatagramPacket(b, b.length, to));
		} catch (IOException e) {
			if (!socket.isClosed()) e.printStackTrace();
		}
	}
}
