// Part of the Freshchat SDK stand-in (see Freshchat.java).
package com.freshchat.consumer.sdk;

public class FreshchatMessage {
    String tag;
    String message;

    public FreshchatMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FreshchatMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        return tag + ": " + message;
    }
}
