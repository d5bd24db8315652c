// Part of the Freshchat SDK stand-in (see Freshchat.java).
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS
}
