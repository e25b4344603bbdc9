package com.tencent.game.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.game.Jobs;
import com.tencent.game.chat.client.LifecycleEvent;
import com.tencent.game.chat.client.Stomp;
import com.tencent.game.chat.client.StompClient;
import com.tencent.game.chat.client.StompHeader;
import com.tencent.game.chat.client.StompMessage;
import com.tencent.game.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The other user of a chat room: an account of its own on the server, joined to a room through the
 * app's own STOMP client; it keeps what the room's topic and its request topic bring.
 */
final class ChatPeer {
    final StompClient client;
    final String userId;
    final String fk;
    final String token;
    final BlockingQueue<JsonObject> room = new LinkedBlockingQueue<>();
    final BlockingQueue<JsonObject> replies = new LinkedBlockingQueue<>();

    private ChatPeer(String token, JsonObject init) throws Exception {
        JsonObject user = init.getAsJsonObject("userInfo");
        userId = user.get("userId").getAsString();
        fk = user.get("fk").getAsString();
        this.token = token;
        client = Stomp.over(Stomp.ConnectionProvider.OKHTTP, init.get("chatUrl").getAsString() + "/webchat/websocket");
        BlockingQueue<LifecycleEvent> events = new LinkedBlockingQueue<>();
        client.lifecycle().subscribe(events::add);
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("token", token));
        client.connect(headers);
        LifecycleEvent event = events.poll(Jobs.PATIENCE, TimeUnit.MILLISECONDS);
        if (event == null || event.getType() != LifecycleEvent.Type.OPENED) {
            throw new AssertionError("peer not connected: " + (event == null ? "no event" : event.getType()));
        }
        client.topic("/user/" + fk + "/request").subscribe(m -> replies.add(json(m)));
    }

    /** Opens (or logs in) the account and connects it to the chat. */
    static ChatPeer connect(String account) throws Exception {
        String base = Jobs.server().getUrl();
        OkHttpClient http = new OkHttpClient();
        String token = null;
        for (String path : new String[]{"/api/user/register", "/api/user/login"}) {
            Request request = new Request.Builder().url(base + path)
                    .post(new FormBody.Builder().add("account", account).add("password", StringUtil.md5("secret1")).build()).build();
            try (Response response = http.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    token = JsonParser.parseString(response.body().string()).getAsJsonObject().get("token").getAsString();
                    break;
                }
            }
        }
        Request init = new Request.Builder().url(base + "/api/chat/init?type=2").header("Cookie", "token=" + token).build();
        try (Response response = http.newCall(init).execute()) {
            return new ChatPeer(token, JsonParser.parseString(response.body().string()).getAsJsonObject());
        }
    }

    /** Posts a form to the server's path as this user, and returns the answer's body. */
    String post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(Jobs.server().getUrl() + path).header("Cookie", "token=" + token).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Joins the room (its topic first, then the join request) and returns the join's answer. */
    JsonObject join(int roomId, String password) throws Exception {
        client.topic("/server/v2/message/" + roomId).subscribe(m -> room.add(json(m)));
        Thread.sleep(100);
        return request("/app/joinRoom", "roomId", String.valueOf(roomId), "password", password);
    }

    /** Sends a request with these headers and waits for its answer on the request topic. */
    JsonObject request(String destination, String... headerPairs) throws Exception {
        String requestId = "r" + System.nanoTime();
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", destination));
        headers.add(new StompHeader("requestId", requestId));
        for (int i = 0; i < headerPairs.length; i += 2) {
            headers.add(new StompHeader(headerPairs[i], headerPairs[i + 1]));
        }
        client.send(new StompMessage("SEND", headers, "")).blockingAwait();
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        while (System.currentTimeMillis() < end) {
            JsonObject reply = replies.poll(100, TimeUnit.MILLISECONDS);
            if (reply != null && requestId.equals(reply.get("requestId").getAsString())) {
                return reply;
            }
        }
        throw new AssertionError("no answer to " + destination);
    }

    /** Sends to a destination a body such as the app's SendText. */
    void send(String destination, String body, String... headerPairs) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", destination));
        for (int i = 0; i < headerPairs.length; i += 2) {
            headers.add(new StompHeader(headerPairs[i], headerPairs[i + 1]));
        }
        client.send(new StompMessage("SEND", headers, body)).blockingAwait();
    }

    /** The next message on that queue of the given chat type, waited for up to Jobs.PATIENCE. */
    static JsonObject next(BlockingQueue<JsonObject> from, String chatType) throws InterruptedException {
        return next(from, chatType, Jobs.PATIENCE);
    }

    /** The next message on that queue of the given chat type, or null after the given time. */
    static JsonObject next(BlockingQueue<JsonObject> from, String chatType, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            JsonObject m = from.poll(100, TimeUnit.MILLISECONDS);
            if (m != null && chatType.equals(m.get("chatType").getAsString())) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject json(StompMessage m) {
        return JsonParser.parseString(m.getPayload()).getAsJsonObject();
    }
}
