/*
 * Carries a single text message, fixed at construction since msg has no setter.
 */
package com.example.kingnew.javabean;

/**
 * An event posted on the EventBus; the message tells the subscribers what changed.
 */
public class MessageEvent {
    private String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
