/*
 * Immutable pair of a numeric type and a text payload. For example, DownloadingDialog posts type 9
 * with the model folder path.
 */
package com.velberen.UltramanAR;

/**
 * Unity 通过 EventBus 发来的消息，type 决定 onEvent 中的处理
 */
public class EventMessage {
    private int type;
    private String message;

    public EventMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
