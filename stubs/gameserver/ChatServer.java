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
    /** the keys handed out for image uploads */
    final java.util.Set<String> imageKeys = ConcurrentHashMap.newKeySet();
    /** private messages, in the order sent */
    private final List<Map<String, Object>> privates = new CopyOnWriteArrayList<>();

    ChatServer(State state, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.state = state;
        setReuseAddr(true);
        rooms.add(map("id", 1, "name", "大厅", "password", ""));
        rooms.add(map("id", 2, "name", "计划交流", "password", ""));
        rooms.add(map("id", 3, "name", "贵宾房", "password", "888"));
    }

    void startAndWait() {
        start();
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The rooms as the chat init lists them (their passwords stay here). */
    List<Map<String, Object>> rooms() {
        List<Map<String, Object>> list = new ArrayList<>();
        rooms.forEach(r -> list.add(map("id", r.get("id"), "name", r.get("name"))));
        return list;
    }

    /** A chat user: the init's userInfo and the STOMP user list entry in one. */
    Map<String, Object> chatUser(Account a) {
        return map("fk", fk(a), "userId", String.valueOf(a.userId), "chatUserId", a.userId, "nickName", a.nickname, "account", a.account,
                "avatar", "/image/empty.png", "level", 1, "userType", a.type, "roleId", "1", "privateChat", 1, "status", online(a) ? 1 : 0,
                "customer", 0, "isSpeak", gagged.containsKey(String.valueOf(a.userId)) ? 0 : 1, "isSendImg", 1, "isSendPacket", 1);
    }

    private boolean online(Account a) {
        return users.containsValue(a);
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
            String[] lines = head.split("\r?\n");
            // CONNECT headers come as they are, the others escaped; the first of a repeated header counts
            boolean plain = lines[0].trim().equals("CONNECT") || lines[0].trim().equals("STOMP");
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int c = lines[i].indexOf(':');
                String key = c > 0 ? (plain ? lines[i].substring(0, c) : unescape(lines[i].substring(0, c))) : null;
                if (key != null && !headers.containsKey(key)) headers.put(key, plain ? lines[i].substring(c + 1) : unescape(lines[i].substring(c + 1)));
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
                conn.send("ERROR\nmessage:unknown command " + command + "\n\n\u0000");
                break;
        }
    }

    private void send(WebSocket conn, Map<String, String> h, String body) {
        Account user = users.get(conn);
        String requestId = h.get("requestId");
        Object data = null;
        switch (h.getOrDefault("destination", "")) {
            case "/app/joinRoom": {
                int roomId = Integer.parseInt(h.getOrDefault("roomId", "1"));
                Map<String, Object> room = rooms.stream().filter(r -> r.get("id").equals(roomId)).findFirst().orElse(null);
                if (room == null) {
                    reply(conn, 400, "房间不存在", requestId, null);
                    return;
                }
                String password = "undefined".equals(h.get("password")) ? "" : h.getOrDefault("password", "");
                if (!room.get("password").equals(password)) {
                    reply(conn, 400, "房间密码不正确", requestId, null);
                    return;
                }
                joined.put(conn, roomId);
                List<Object> online = new ArrayList<>();
                joined.forEach((c, r) -> {
                    if (r == roomId && users.get(c) != null) online.add(chatUser(users.get(c)));
                });
                List<Map<String, Object>> all = history.getOrDefault(roomId, new ArrayList<>());
                data = map("roleInfo", map("roomId", roomId, "userId", user == null ? "0" : String.valueOf(user.userId),
                                "isSpeak", user == null || gagged.containsKey(String.valueOf(user.userId)) ? 0 : 1, "isSendImg", 1, "isSendPacket", 1,
                                "isPrivateChat", 1, "isShowOnlineUser", 1, "maxLength", 200),
                        "userList", online, "privateChat", new ArrayList<>(), "chatMessageList", new ArrayList<>(all.subList(Math.max(0, all.size() - 20), all.size())));
                break;
            }
            case "/app/getHistoryMessage": {
                // up to 20 messages of the joined room older than the given one
                long before = Long.parseLong(h.getOrDefault("messageId", "0"));
                List<Map<String, Object>> older = new ArrayList<>();
                history.getOrDefault(joined.getOrDefault(conn, 1), new ArrayList<>()).forEach(m -> {
                    if (before == 0 || (Long) m.get("id") < before) older.add(m);
                });
                List<Object> senders = new ArrayList<>();
                older.stream().map(m -> state.byId(Long.parseLong((String) m.get("userId")))).distinct().forEach(x -> senders.add(chatUser(x)));
                data = map("message", older.subList(Math.max(0, older.size() - 20), older.size()), "userList", senders);
                break;
            }
            case "/app/getUserInfo":
            case "/app/getChatInfo": {
                Account who = state.byId(Long.parseLong(h.getOrDefault("userId", "0").replaceAll("\\D", "0")));
                if (who == null) {
                    reply(conn, 400, "用户不存在", requestId, null);
                    return;
                }
                data = chatUser(who);
                break;
            }
            case "/app/getImageKey":
                data = "k" + messageIds.incrementAndGet();
                imageKeys.add((String) data);
                break;
            case "/app/send":
                roomMessage(conn, user, body);
                return;
            case "/app/sendToUser":
                privateMessage(conn, user, h.get("userId"), body);
                return;
            case "/app/getUserHistoryMessage": {
                if (user == null) break;
                String me = String.valueOf(user.userId), other = h.get("userId");
                List<Map<String, Object>> talk = new ArrayList<>();
                privates.forEach(m -> {
                    if (me.equals(m.get("userId")) && other.equals(m.get("toUserId")) || other.equals(m.get("userId")) && me.equals(m.get("toUserId"))) talk.add(m);
                });
                data = talk;
                break;
            }
            case "/app/revokeUserMessage":
                if (user != null) privates.removeIf(m -> String.valueOf(user.userId).equals(m.get("userId")) && h.getOrDefault("messageId", "").equals(String.valueOf(m.get("id"))));
                break;
            case "/app/addReadRecord":
                break;
            case "/app/collarRedpack":
                grab(conn, user, body.trim());
                return;
            default:
                reply(conn, 404, "no such destination", requestId, null);
                return;
        }
        reply(conn, 200, "", requestId, data);
    }

    /** An answer to a request, on this connection's request topic. */
    private void reply(WebSocket conn, int status, String message, String requestId, Object data) {
        if (requestId == null) return;
        String json = GameServer.GSON.toJson(map("status", status, "message", message, "requestId", requestId, "response", data));
        subscriptions.getOrDefault(conn, Map.of()).forEach((id, dest) -> {
            if (dest.endsWith("/request")) deliver(conn, dest, id, json);
        });
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? (o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString()) : "";
    }

    private Map<String, Object> message(Account user, String chatType, Map<String, Object> content, String roomId) {
        content.put("roomId", roomId);
        content.put("userId", String.valueOf(user.userId));
        content.put("nickName", user.nickname);
        content.put("avatar", "/image/empty.png");
        content.put("level", 1);
        return map("id", messageIds.incrementAndGet(), "fk", fk(user), "userId", String.valueOf(user.userId), "chatType", chatType,
                "content", content, "curTime", State.now(), "chatId", roomId);
    }

    /** The content of a text or an image as the app sends it (SendText: type, content, imgInfo, messageId). */
    private static Map<String, Object> content(JsonObject o) {
        Map<String, Object> content = map("text", str(o, "content"), "messageId", str(o, "messageId"));
        if (o.has("imgInfo") && o.get("imgInfo").isJsonObject()) {
            JsonObject img = o.getAsJsonObject("imgInfo");
            for (String k : new String[]{"img", "thumbnail"}) content.put(k, str(img, k));
            for (String k : new String[]{"img_width", "img_height", "thumbnail_width", "thumbnail_height"}) content.put(k, img.has(k) ? img.get(k).getAsInt() : 0);
        }
        return content;
    }

    private static String chatType(String type) {
        return "image".equals(type) ? "ImageMessage" : "redPacket".equals(type) ? "RedPacketMessage" : "TextMessage";
    }

    /** A text, image or red packet of a user in the room the connection joined. */
    private void roomMessage(WebSocket conn, Account user, String body) {
        if (user == null || "TEST".equals(user.type) || !joined.containsKey(conn)) return;
        if (gagged.containsKey(String.valueOf(user.userId))) {
            toUser(user, "v2_queue", message(user, "SystemMessage", map("text", "您已被禁言"), ""));
            return;
        }
        int roomId = joined.get(conn);
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        Map<String, Object> content = content(o);
        if ("redPacket".equals(str(o, "type"))) {
            // a room manager hands out the site's activity red packet: {"money":.., "count":.., "name":..}
            JsonObject p = JsonParser.parseString(str(o, "content")).getAsJsonObject();
            State.RedPacket packet = new State.RedPacket();
            packet.id = (int) state.ids.incrementAndGet();
            packet.roomId = roomId;
            packet.creator = user.account;
            packet.name = str(p, "name").isEmpty() ? "恭喜发财" : str(p, "name");
            packet.total = p.get("money").getAsDouble();
            packet.count = p.get("count").getAsInt();
            if (packet.total <= 0 || packet.count <= 0 || packet.total < packet.count * 0.01) {
                toUser(user, "v2_queue", message(user, "RedPacketCollarError", map("message", "红包金额不正确"), String.valueOf(roomId)));
                return;
            }
            state.redPackets.put(packet.id, packet);
            content = map("id", String.valueOf(packet.id), "redPacketId", String.valueOf(packet.id), "name", packet.name,
                    "totalMoney", packet.total, "messageId", str(o, "messageId"));
        }
        Map<String, Object> msg = message(user, chatType(str(o, "type")), content, String.valueOf(roomId));
        history.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(msg);
        toRoom(roomId, msg);
    }

    /** A private message: to the other user's and the sender's private topic. */
    private void privateMessage(WebSocket conn, Account user, String toUserId, String body) {
        Account to = toUserId == null ? null : state.byId(Long.parseLong(toUserId.replaceAll("\\D", "0")));
        if (user == null || to == null) return;
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        Map<String, Object> msg = message(user, chatType(str(o, "type")), content(o), "");
        msg.put("toUserId", String.valueOf(to.userId));
        privates.add(msg);
        toUser(to, "private", msg);
        if (to != user) toUser(user, "private", msg);
    }

    private void toUser(Account a, String queue, Object payload) {
        publish("/user/" + fk(a) + "/" + queue, payload);
    }

    /**
     * Grabs a share of a red packet: the last share takes what is left; one share per user. A share
     * goes to the room as RedPacketCollarMessage, a refusal to the user as RedPacketCollarError.
     */
    private synchronized void grab(WebSocket conn, Account user, String id) {
        if (user == null) return;
        State.RedPacket p = state.redPackets.get(Integer.parseInt(id.replaceAll("\\D", "").isEmpty() ? "0" : id.replaceAll("\\D", "")));
        String refusal = p == null ? "红包不存在"
                : p.details.stream().anyMatch(d -> String.valueOf(user.userId).equals(d.get("userId"))) ? "您已经领取过该红包"
                : p.details.size() >= p.count ? "红包已经被领完了" : null;
        if (refusal != null) {
            toUser(user, "v2_queue", message(user, "RedPacketCollarError", map("message", refusal, "redPacketId", id), ""));
            return;
        }
        double left = Math.round((p.total - p.details.stream().mapToDouble(d -> (Double) d.get("money")).sum()) * 100) / 100.0;
        int sharesLeft = p.count - p.details.size();
        double money = sharesLeft == 1 ? left : Math.max(0.01, Math.round(left / sharesLeft * (0.5 + new Random().nextDouble()) * 100) / 100.0);
        // leave at least a cent for each share after this one
        money = Math.round(Math.min(money, left - (sharesLeft - 1) * 0.01) * 100) / 100.0;
        p.details.add(map("id", p.details.size() + 1, "activityId", p.id, "userId", String.valueOf(user.userId), "account", user.account,
                "money", money, "createDatetime", State.now(), "settlementCreatetime", State.now(), "remark", user.nickname + ",/image/empty.png"));
        state.credit(user, money, 6, "抢红包");
        Map<String, Object> msg = message(user, "RedPacketCollarMessage", map("redPacketId", String.valueOf(p.id), "id", String.valueOf(p.id),
                "money", money, "name", p.name, "messageId", "collar" + p.id + "_" + user.userId), String.valueOf(p.roomId));
        history.computeIfAbsent(p.roomId, k -> new CopyOnWriteArrayList<>()).add(msg);
        toRoom(p.roomId, msg);
    }

    /** A shared bet, as a PushCPBetMessage in the first room. */
    void shareBet(Account user, Bet bet) {
        State.Game g = state.game(bet.gameId);
        Map<String, Object> content = map("orderNo", bet.orderNo, "gameId", bet.gameId, "gameName", g.name, "turnNum", bet.turnNum,
                "playCode", bet.playCode, "playName", bet.playCode, "betContent", bet.betInfo, "oneMoney", bet.money, "totalMoney", bet.money,
                "betEndTime", String.valueOf(state.closeTime(g, bet.turnIndex)));
        Map<String, Object> msg = message(user, "PushCPBetMessage", content, "1");
        history.computeIfAbsent(1, k -> new CopyOnWriteArrayList<>()).add(msg);
        toRoom(1, msg);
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

    /** A room's message, to the connections that joined the room (a refused join hears nothing). */
    private void toRoom(int roomId, Object payload) {
        String json = GameServer.GSON.toJson(payload);
        String destination = "/server/v2/message/" + roomId;
        subscriptions.forEach((conn, subs) -> subs.forEach((id, dest) -> {
            if (dest.equals(destination) && Integer.valueOf(roomId).equals(joined.get(conn))) deliver(conn, destination, id, json);
        }));
    }

    private void publish(String destination, Object payload) {
        String json = GameServer.GSON.toJson(payload);
        subscriptions.forEach((conn, subs) -> subs.forEach((id, dest) -> {
            if (dest.equals(destination)) deliver(conn, destination, id, json);
        }));
    }

    /** A MESSAGE frame; header values escaped as STOMP 1.2 asks (\\, \n, \r and the colon). */
    private void deliver(WebSocket conn, String destination, String subscription, String json) {
        if (!conn.isOpen()) return;
        conn.send("MESSAGE\ndestination:" + escape(destination) + "\nsubscription:" + escape(subscription) + "\nmessage-id:" + messageIds.incrementAndGet()
                + "\ncontent-type:application/json\n\n" + json + "\u0000");
    }

    private static String escape(String v) {
        return v.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace(":", "\\c");
    }

    private static String unescape(String v) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c != '\\' || i + 1 == v.length()) {
                b.append(c);
                continue;
            }
            char n = v.charAt(++i);
            b.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 'c' ? ':' : n);
        }
        return b.toString();
    }
}
