// Stand-in for the game server's chat: STOMP 1.2 over a WebSocket (path /webchat/websocket), rooms kept in memory.
package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gameserver.State.Account;
import gameserver.State.Bet;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import static gameserver.Routes.map;

public class ChatServer extends WebSocketServer {
    private final State state;
    private final CountDownLatch started = new CountDownLatch(1);
    private final AtomicLong messageIds = new AtomicLong(1);
    /** connection -> (subscription id -> destination) */
    private final Map<WebSocket, Map<String, String>> subscriptions = new ConcurrentHashMap<>();
    private final Map<WebSocket, Account> users = new ConcurrentHashMap<>();
    private final Map<WebSocket, Integer> joined = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> history = new ConcurrentHashMap<>();
    private final Map<String, Boolean> gagged = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> rooms = new ArrayList<>();

    ChatServer(State state, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.state = state;
        setReuseAddr(true);
        rooms.add(map("roomId", 1, "roomName", "大厅", "password", ""));
        rooms.add(map("roomId", 2, "roomName", "计划交流", "password", ""));
    }

    void startAndWait() {
        start();
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    List<Map<String, Object>> rooms() {
        return rooms;
    }

    Map<String, Object> chatUser(Account a) {
        return map("fk", fk(a), "userId", String.valueOf(a.userId), "nickName", a.nickname, "account", a.account, "roleId", "1",
                "isSpeak", gagged.containsKey(String.valueOf(a.userId)) ? 0 : 1, "isSendImg", 1, "isSendPacket", 1);
    }

    static String fk(Account a) {
        return "u" + a.userId;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/webchat/websocket")) conn.close(1008, "no such path");
        subscriptions.put(conn, new ConcurrentHashMap<>());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscriptions.remove(conn);
        users.remove(conn);
        joined.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        for (String raw : text.split("\u0000")) {
            String frame = raw.replaceFirst("^[\r\n]+", "");
            if (frame.isEmpty()) continue;
            int headEnd = frame.indexOf("\n\n");
            String head = headEnd < 0 ? frame : frame.substring(0, headEnd);
            String body = headEnd < 0 ? "" : frame.substring(headEnd + 2);
            String[] lines = head.split("\n");
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int c = lines[i].indexOf(':');
                if (c > 0 && !headers.containsKey(lines[i].substring(0, c))) headers.put(lines[i].substring(0, c), lines[i].substring(c + 1));
            }
            handle(conn, lines[0].trim(), headers, body);
        }
    }

    private void handle(WebSocket conn, String command, Map<String, String> h, String body) {
        switch (command) {
            case "CONNECT":
            case "STOMP":
                Account a = h.get("token") == null ? null : state.sessions.get(h.get("token"));
                if (a != null) users.put(conn, a);
                conn.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000");
                break;
            case "SUBSCRIBE":
                subscriptions.get(conn).put(h.getOrDefault("id", h.get("destination")), h.get("destination"));
                break;
            case "UNSUBSCRIBE":
                subscriptions.get(conn).remove(h.get("id"));
                break;
            case "DISCONNECT":
                conn.close();
                break;
            case "SEND":
                send(conn, h, body);
                break;
            default:
                break;
        }
    }

    private void send(WebSocket conn, Map<String, String> h, String body) {
        Account user = users.get(conn);
        String destination = h.getOrDefault("destination", "");
        String requestId = h.get("requestId");
        Object data = null;
        switch (destination) {
            case "/app/joinRoom": {
                int roomId = Integer.parseInt(h.getOrDefault("roomId", "1"));
                joined.put(conn, roomId);
                List<Object> online = new ArrayList<>();
                joined.forEach((c, r) -> {
                    if (r == roomId && users.get(c) != null) online.add(chatUser(users.get(c)));
                });
                data = map("roomId", roomId, "userList", online);
                break;
            }
            case "/app/getHistoryMessage":
                data = history.getOrDefault(joined.getOrDefault(conn, 1), new ArrayList<>());
                break;
            case "/app/getUserInfo":
            case "/app/getChatInfo":
                data = user == null ? null : chatUser(user);
                break;
            case "/app/getImageKey":
                data = "k" + messageIds.incrementAndGet();
                break;
            case "/app/send":
                roomMessage(conn, user, body);
                return;
            case "/app/sendToUser": {
                if (user == null) return;
                JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                Map<String, Object> msg = message(user, "text", map("text", str(o, "content"), "messageId", str(o, "messageId")), "");
                String to = str(o, "toUser").isEmpty() ? str(o, "userId") : str(o, "toUser");
                publish("/user/u" + to + "/private", msg);
                publish("/user/" + fk(user) + "/private", msg);
                return;
            }
            case "/app/collarRedpack":
                data = grab(conn, user, body.trim());
                break;
            default:
                break;
        }
        if (user != null && requestId != null) {
            publish("/user/" + fk(user) + "/request", map("status", 200, "requestId", requestId, "data", data));
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? (o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString()) : "";
    }

    private Map<String, Object> message(Account user, String chatType, Map<String, Object> content, String roomId) {
        content.put("roomId", roomId);
        return map("id", messageIds.incrementAndGet(), "fk", fk(user), "userId", String.valueOf(user.userId), "chatType", chatType,
                "content", content, "curTime", State.now(), "chatId", roomId, "nickName", user.nickname);
    }

    /** A text, image or red packet message of a user in the room the connection joined. */
    private void roomMessage(WebSocket conn, Account user, String body) {
        if (user == null || "TEST".equals(user.type)) return;
        if (gagged.containsKey(String.valueOf(user.userId))) return;
        int roomId = joined.getOrDefault(conn, 1);
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        String type = str(o, "type").isEmpty() ? "text" : str(o, "type");
        Map<String, Object> content = map("text", str(o, "content"), "messageId", str(o, "messageId"));
        if (type.equals("redPacket")) {
            JsonObject p = JsonParser.parseString(str(o, "content")).getAsJsonObject();
            State.RedPacket packet = new State.RedPacket();
            packet.id = (int) state.ids.incrementAndGet();
            packet.roomId = roomId;
            packet.creator = user.account;
            packet.total = p.get("money").getAsDouble();
            packet.count = p.get("count").getAsInt();
            state.credit(user, -packet.total, 6, "发红包");
            state.redPackets.put(packet.id, packet);
            content.put("hongbaoId", String.valueOf(packet.id));
            content.put("totalMoney", packet.total);
        } else if (type.equals("img")) {
            content.put("img", str(o, "content"));
        }
        Map<String, Object> msg = message(user, type, content, String.valueOf(roomId));
        history.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(msg);
        publish("/server/v2/message/" + roomId, msg);
    }

    /** Grabs a share of a red packet: the last share takes what is left; one share per user. */
    private synchronized Object grab(WebSocket conn, Account user, String id) {
        State.RedPacket p = state.redPackets.get(Integer.parseInt(id.replaceAll("\\D", "").isEmpty() ? "0" : id.replaceAll("\\D", "")));
        if (user == null || p == null) return map("reuslt", "fail");
        if (p.details.stream().anyMatch(d -> String.valueOf(user.userId).equals(d.get("userId")))) return map("reuslt", "received");
        if (p.details.size() >= p.count) return map("reuslt", "empty");
        double left = p.total - p.details.stream().mapToDouble(d -> (Double) d.get("money")).sum();
        int sharesLeft = p.count - p.details.size();
        double money = sharesLeft == 1 ? left : Math.max(0.01, Math.round(left / sharesLeft * (0.5 + new Random().nextDouble()) * 100) / 100.0);
        money = Math.round(Math.min(money, left) * 100) / 100.0;
        p.details.add(map("userId", String.valueOf(user.userId), "account", user.account, "money", money, "createDatetime", State.now()));
        state.credit(user, money, 6, "抢红包");
        return map("reuslt", "success", "money", money, "id", p.id);
    }

    void shareBet(Account user, Bet bet) {
        Map<String, Object> content = map("orderNo", bet.orderNo, "totalMoney", bet.money, "text", bet.betInfo,
                "betEndTime", String.valueOf(state.closeTime(state.game(bet.gameId), bet.turnIndex)));
        Map<String, Object> msg = message(user, "bet_order", content, "1");
        history.computeIfAbsent(1, k -> new CopyOnWriteArrayList<>()).add(msg);
        publish("/server/v2/message/1", msg);
    }

    void moderate(String op, int roomId, String mid, String uid) {
        switch (op) {
            case "removeMessage":
                history.getOrDefault(roomId, new ArrayList<>()).removeIf(m -> String.valueOf(m.get("id")).equals(mid));
                break;
            case "removeAll":
                history.remove(roomId);
                break;
            case "speak":
                if (uid != null && gagged.remove(uid) == null) gagged.put(uid, true);
                break;
            case "kick":
                users.forEach((c, a) -> {
                    if (String.valueOf(a.userId).equals(uid)) joined.remove(c);
                });
                break;
            default:
                break;
        }
    }

    private void publish(String destination, Object payload) {
        String json = GameServer.GSON.toJson(payload);
        subscriptions.forEach((conn, subs) -> subs.forEach((id, dest) -> {
            if (dest.equals(destination) && conn.isOpen()) {
                conn.send("MESSAGE\ndestination:" + destination + "\nsubscription:" + id + "\nmessage-id:" + messageIds.incrementAndGet()
                        + "\ncontent-type:application/json\n\n" + json + "\u0000");
            }
        }));
    }
}
