package com.tencent.game.rxevent;

/**
 * Event: the chat socket's state changed; the status is an action name, the message is shown.
 */
public class SocketStatusEvent {
    private String socketStatus;
    private String statusMsg;

    public SocketStatusEvent(String socketStatus, String statusMsg) {
        this.socketStatus = socketStatus;
        this.statusMsg = statusMsg;
    }

    public String getSocketStatus() {
        return socketStatus;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
