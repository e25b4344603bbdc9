/*
 * Runs STOMP over one OkHttp WebSocket at a time. connect opens the socket, and the Listener sends
 * CONNECT on open and passes frames from the current socket to onFrame. On CONNECTED, onFrame
 * marks the client connected, replays the stored SUBSCRIBE frames and starts heartbeats. Each
 * topic subscription gets its own numeric id and filters the shared MESSAGE stream by that id, and
 * mSubscriptions keeps its SUBSCRIBE frame so the subscription is restored after a reconnect.
 * Closing, failure and ERROR frames all end in onSocketClosed, which acts only on the current
 * socket, so a replaced socket emits nothing.
 */
package com.tencent.game.chat.client;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 基于 OkHttp WebSocket 的 STOMP 1.2 客户端。
 * connect() 打开 WebSocket 并发送 CONNECT 帧，收到 CONNECTED 后 isConnected() 为 true 并发出 OPENED；
 * topic() 订阅时发送 SUBSCRIBE，取消时发送 UNSUBSCRIBE，按 subscription 帧头把 MESSAGE 帧分给各订阅；
 * send() 发送一个帧；连接断开时发出 CLOSED。
 */
public class StompClient {

    private static final String TAG = "StompClient";
    private static final String SUPPORTED_VERSIONS = "1.2";

    /**
     * Shared by every client and created lazily in client() with no read timeout, so OkHttp does
     * not drop a quiet socket.
     */
    private static OkHttpClient sOkHttpClient;

    private final String mUri;
    /**
     * Serialized because events come from OkHttp threads and from callers of disconnect; a
     * PublishProcessor drops any event emitted while nobody is subscribed.
     */
    private final FlowableProcessor<LifecycleEvent> mLifecycleProcessor = PublishProcessor.<LifecycleEvent>create().toSerialized();
    private final FlowableProcessor<StompMessage> mMessageProcessor = PublishProcessor.<StompMessage>create().toSerialized();
    /**
     * Ids start at 1 and are never reused within one client.
     */
    private final AtomicInteger mSubscriptionId = new AtomicInteger();
    /**
     * Guarded by its own monitor; insertion order makes the replay after CONNECTED follow the
     * original subscribe order.
     */
    private final Map<String, StompMessage> mSubscriptions = new LinkedHashMap<>();

    private WebSocket mWebSocket;
    private List<StompHeader> mConnectHeaders;
    /**
     * Volatile because OkHttp threads write it while callers of send and isConnected read it.
     */
    private volatile boolean mConnected;
    private int mClientHeartbeat;
    private Disposable mHeartbeatDisposable;

    StompClient(String uri) {
        mUri = uri;
    }

    /**
     * 客户端每 ms 毫秒发一次心跳（服务器在 CONNECTED 里同意时）
     */
    public StompClient withClientHeartbeat(int ms) {
        mClientHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        // Late subscribers see only later events, and the buffer keeps a slow subscriber from
        // failing with a backpressure error.
        return mLifecycleProcessor.onBackpressureBuffer();
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void connect(List<StompHeader> headers) {
        // The headers are stored before the check, so a call made while a socket exists only
        // replaces the headers that reconnect will use. They are read when the socket opens.
        mConnectHeaders = headers;
        synchronized (this) {
            if (mWebSocket != null) {
                return;
            }
            Request request = new Request.Builder().url(mUri).build();
            mWebSocket = client().newWebSocket(request, new Listener());
        }
    }

    public void reconnect() {
        // closeSocket emits no CLOSED event, and the old socket's later callbacks are ignored
        // because it is no longer mWebSocket.
        closeSocket();
        connect(mConnectHeaders);
    }

    public void disconnect() {
        WebSocket webSocket = mWebSocket;
        if (webSocket != null && mConnected) {
            // DISCONNECT is sent only after CONNECTED has arrived, and the socket is closed
            // straight after it without waiting for any reply.
            webSocket.send(new StompMessage("DISCONNECT", new ArrayList<>(), null).compile());
        }
        // CLOSED is emitted only when a socket existed, so repeated calls emit it once.
        if (closeSocket()) {
            mLifecycleProcessor.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }
    }

    public Flowable<StompMessage> topic(String destinationPath) {
        return topic(destinationPath, null);
    }

    public Flowable<StompMessage> topic(String destinationPath, List<StompHeader> headerList) {
        // defer creates a fresh id for every subscriber of the returned Flowable, so subscribing
        // twice opens two server subscriptions.
        return Flowable.defer(() -> {
            String id = String.valueOf(mSubscriptionId.incrementAndGet());
            return mMessageProcessor
                    .filter(message -> id.equals(message.findHeader(StompHeader.SUBSCRIPTION)))
                    .onBackpressureBuffer()
                    .doOnSubscribe(subscription -> {
                        List<StompHeader> headers = new ArrayList<>();
                        headers.add(new StompHeader(StompHeader.ID, id));
                        headers.add(new StompHeader(StompHeader.DESTINATION, destinationPath));
                        headers.add(new StompHeader(StompHeader.ACK, "auto"));
                        if (headerList != null) {
                            headers.addAll(headerList);
                        }
                        StompMessage frame = new StompMessage("SUBSCRIBE", headers, null);
                        // The frame is stored before sending, so a subscription made before
                        // CONNECTED, when sendFrame returns false, is still sent on CONNECTED. The
                        // lock keeps this from racing the replay in onFrame.
                        synchronized (mSubscriptions) {
                            mSubscriptions.put(id, frame);
                            sendFrame(frame);
                        }
                    })
                    .doOnCancel(() -> {
                        List<StompHeader> headers = new ArrayList<>();
                        headers.add(new StompHeader(StompHeader.ID, id));
                        // Removing the frame stops later replays; if the client is not connected,
                        // the UNSUBSCRIBE is dropped without notice.
                        synchronized (mSubscriptions) {
                            mSubscriptions.remove(id);
                            sendFrame(new StompMessage("UNSUBSCRIBE", headers, null));
                        }
                    });
        });
    }

    public Completable send(StompMessage stompMessage) {
        return Completable.fromAction(() -> {
            // The checks and the send run only when the Completable is subscribed, and failures
            // reach the subscriber as errors.
            if (!mConnected) {
                throw new IllegalStateException("not connected");
            }
            if (!sendFrame(stompMessage)) {
                throw new IllegalStateException("send failed");
            }
        });
    }

    private boolean sendFrame(StompMessage stompMessage) {
        WebSocket webSocket = mWebSocket;
        // Returns false without sending until CONNECTED has been seen, and also when OkHttp
        // refuses the frame.
        return mConnected && webSocket != null && webSocket.send(stompMessage.compile());
    }

    /**
     * 关闭当前连接；返回之前是否有连接
     */
    private synchronized boolean closeSocket() {
        stopHeartbeat();
        boolean had = mWebSocket != null;
        if (mWebSocket != null) {
            // Code 1000 is a normal closure; the socket's later onClosed reaches onSocketClosed,
            // which ignores it because mWebSocket is already null.
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
        mConnected = false;
        return had;
    }

    private void onFrame(WebSocket webSocket, String text) {
        StompMessage message = StompMessage.from(text);
        if (message == null) {
            return;
        }
        switch (message.getStompCommand()) {
            case "CONNECTED":
                synchronized (mSubscriptions) {
                    // This is set before the replay because sendFrame refuses to send until it is
                    // true.
                    mConnected = true;
                    for (StompMessage frame : mSubscriptions.values()) {
                        sendFrame(frame);
                    }
                }
                startHeartbeat(webSocket, message.findHeader(StompHeader.HEART_BEAT));
                mLifecycleProcessor.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                break;
            case "MESSAGE":
                mMessageProcessor.onNext(message);
                break;
            case "ERROR":
                Log.e(TAG, "ERROR frame: " + message.findHeader(StompHeader.MESSAGE) + " " + message.getPayload());
                mLifecycleProcessor.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, message.findHeader(StompHeader.MESSAGE)));
                // STOMP 规定服务器发送 ERROR 后关闭连接
                onSocketClosed(webSocket);
                break;
            default:
                break;
        }
    }

    /**
     * 服务器心跳 "sx,sy"：sy 为 0 表示服务器不要客户端心跳，否则按两者的较大值发送
     */
    private void startHeartbeat(WebSocket webSocket, String serverHeartbeat) {
        stopHeartbeat();
        if (mClientHeartbeat <= 0 || serverHeartbeat == null) {
            return;
        }
        // For example, with a client value of 10000 and a server value of "0,20000", serverWants
        // is 20000 and a newline goes out every 20000 ms; "5000,0" sends nothing.
        String[] parts = serverHeartbeat.split(",");
        if (parts.length != 2) {
            return;
        }
        int serverWants;
        try {
            serverWants = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (serverWants <= 0) {
            return;
        }
        long interval = Math.max(mClientHeartbeat, serverWants);
        // The heartbeat writes to the socket captured at CONNECTED, on an io thread, until
        // stopHeartbeat disposes it.
        mHeartbeatDisposable = Flowable.interval(interval, interval, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe(tick -> webSocket.send("\n"));
    }

    private void stopHeartbeat() {
        if (mHeartbeatDisposable != null && !mHeartbeatDisposable.isDisposed()) {
            mHeartbeatDisposable.dispose();
        }
        mHeartbeatDisposable = null;
    }

    /**
     * 只处理当前连接的关闭；已被 disconnect/reconnect 替换的旧连接不再发事件
     */
    private void onSocketClosed(WebSocket webSocket) {
        synchronized (this) {
            if (webSocket != mWebSocket) {
                return;
            }
            stopHeartbeat();
            // cancel drops the socket at once, even if a close handshake is under way.
            mWebSocket.cancel();
            mWebSocket = null;
            mConnected = false;
        }
        mLifecycleProcessor.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    private List<StompHeader> connectHeaders() {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.VERSION, SUPPORTED_VERSIONS));
        // Advertises the client's send interval and asks for no heartbeats from the server, since
        // the second value is 0.
        headers.add(new StompHeader(StompHeader.HEART_BEAT, mClientHeartbeat + ",0"));
        // ws and wss are mapped to http and https so HttpUrl can parse the URI and give its host;
        // HttpUrl.get throws on a URI it cannot parse.
        String host = okhttp3.HttpUrl.get(mUri.replaceFirst("^ws", "http")).host();
        headers.add(new StompHeader(StompHeader.HOST, host));
        if (mConnectHeaders != null) {
            // Caller headers are appended after the defaults, so they add to them and do not
            // replace them.
            headers.addAll(mConnectHeaders);
        }
        return headers;
    }

    private static synchronized OkHttpClient client() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .build();
        }
        return sOkHttpClient;
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // CONNECT is sent on every opened socket, and the client counts as connected only once
            // CONNECTED arrives.
            webSocket.send(new StompMessage("CONNECT", connectHeaders(), null).compile());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Frames from a replaced socket are dropped.
            if (webSocket == mWebSocket) {
                onFrame(webSocket, text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close at once and ends the connection without waiting for
            // onClosed, which is then ignored.
            webSocket.close(1000, null);
            onSocketClosed(webSocket);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            onSocketClosed(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.e(TAG, "connection failed: " + t);
            // ERROR is reported only for the current socket, and onSocketClosed applies the same
            // check before emitting CLOSED.
            if (webSocket == mWebSocket) {
                mLifecycleProcessor.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, t));
            }
            onSocketClosed(webSocket);
        }
    }
}
