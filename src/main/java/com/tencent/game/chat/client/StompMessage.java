package com.tencent.game.chat.client;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个 STOMP 1.2 帧：命令、帧头和正文。compile() 编码成发往服务器的文本，from() 解析服务器发来的文本。
 */
public class StompMessage {

    private static final char TERMINATE = '\u0000';

    private final String mStompCommand;
    private final List<StompHeader> mStompHeaders;
    private final String mPayload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        mStompCommand = stompCommand;
        mStompHeaders = stompHeaders == null ? new ArrayList<>() : stompHeaders;
        mPayload = payload;
    }

    public String getStompCommand() {
        return mStompCommand;
    }

    public List<StompHeader> getStompHeaders() {
        return mStompHeaders;
    }

    public String getPayload() {
        return mPayload;
    }

    public String findHeader(String key) {
        for (StompHeader header : mStompHeaders) {
            if (header.getKey().equals(key)) {
                return header.getValue();
            }
        }
        return null;
    }

    /**
     * CONNECT 与 CONNECTED 帧的帧头不转义，其余帧按 STOMP 1.2 转义 \ : 换行 回车
     */
    public String compile() {
        boolean escape = !"CONNECT".equals(mStompCommand) && !"CONNECTED".equals(mStompCommand);
        StringBuilder builder = new StringBuilder();
        builder.append(mStompCommand).append('\n');
        for (StompHeader header : mStompHeaders) {
            builder.append(escape ? escape(header.getKey()) : header.getKey())
                    .append(':')
                    .append(escape ? escape(header.getValue()) : header.getValue())
                    .append('\n');
        }
        builder.append('\n');
        if (mPayload != null) {
            builder.append(mPayload);
        }
        builder.append(TERMINATE);
        return builder.toString();
    }

    /**
     * 解析一个帧；心跳（只有换行）返回 null
     */
    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        int pos = 0;
        // 帧前可能带有心跳换行
        while (pos < data.length() && (data.charAt(pos) == '\n' || data.charAt(pos) == '\r')) {
            pos++;
        }
        int lineEnd = data.indexOf('\n', pos);
        if (lineEnd < 0) {
            return null;
        }
        String command = stripCr(data.substring(pos, lineEnd));
        boolean unescape = !"CONNECTED".equals(command) && !"CONNECT".equals(command);
        pos = lineEnd + 1;
        List<StompHeader> headers = new ArrayList<>();
        while (pos < data.length()) {
            lineEnd = data.indexOf('\n', pos);
            if (lineEnd < 0) {
                lineEnd = data.length();
            }
            String line = stripCr(data.substring(pos, lineEnd));
            pos = lineEnd + 1;
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon);
            String value = line.substring(colon + 1);
            headers.add(new StompHeader(unescape ? unescape(key) : key, unescape ? unescape(value) : value));
        }
        String payload = "";
        if (pos < data.length()) {
            int end = data.indexOf(TERMINATE, pos);
            payload = data.substring(pos, end < 0 ? data.length() : end);
        }
        return new StompMessage(command, headers, payload);
    }

    private static String stripCr(String line) {
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case ':':
                    builder.append("\\c");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }

    private static String unescape(String value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                switch (next) {
                    case 'c':
                        builder.append(':');
                        break;
                    case 'n':
                        builder.append('\n');
                        break;
                    case 'r':
                        builder.append('\r');
                        break;
                    default:
                        builder.append(next);
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "StompMessage{command='" + mStompCommand + "', headers=" + mStompHeaders + ", payload='" + mPayload + "'}";
    }
}
