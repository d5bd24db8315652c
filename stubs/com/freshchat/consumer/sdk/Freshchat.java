// Small working replacement for the Freshchat SDK (not served): an in-memory store stands for its service.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the user, the user's properties and the messages, and logs what the service would receive.
 */
public class Freshchat {
    public static final String TAG = "Freshchat";
    public static final String ACTION_CONVERSATIONS = "com.freshchat.consumer.sdk.SHOW_CONVERSATIONS";
    public static final String ACTION_FAQS = "com.freshchat.consumer.sdk.SHOW_FAQS";
    private static Freshchat instance;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private final List<FreshchatMessage> sentMessages = new ArrayList<>();
    /** Messages from the support side that the user has not seen yet. */
    private final List<FreshchatMessage> unreadMessages = new ArrayList<>();

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    /**
     * Only logs the ids and stores nothing, so getUser and the unread count stay the same. The SDK
     * instead identifies the user to its service.
     */
    public void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        Log.i(TAG, "identifyUser " + externalId + " " + restoreId);
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        this.user = user;
        Log.i(TAG, "setUser " + user);
    }

    public void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        userProperties.putAll(properties);
        Log.i(TAG, "setUserProperties " + userProperties);
    }

    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.user = new FreshchatUser();
        freshchat.userProperties.clear();
        freshchat.sentMessages.clear();
        freshchat.unreadMessages.clear();
        Log.i(TAG, "resetUser");
    }

    public static void sendMessage(Context context, FreshchatMessage message) {
        getInstance(context).sentMessages.add(message);
        Log.i(TAG, "sendMessage " + message);
    }

    /** Stands for the service: a message from the support side arrives. */
    public void receiveMessage(FreshchatMessage message) {
        unreadMessages.add(message);
    }

    public void getUnreadCountAsync(UnreadCountCallback callback) {
        getUnreadCountAsync(callback, null);
    }

    /**
     * The count comes from the in-memory list, and the callback runs at once on the calling
     * thread. The SDK asks its service and answers later.
     */
    public void getUnreadCountAsync(UnreadCountCallback callback, List<String> tags) {
        int count = 0;
        for (FreshchatMessage message : unreadMessages) {
            if (tags == null || tags.contains(message.tag)) count++;
        }
        callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, count);
    }

    public static void showConversations(Context context) {
        showConversations(context, new ConversationOptions());
    }

    /** Starts the conversations screen; its support messages (with tags, those tagged so) are seen. */
    public static void showConversations(Context context, ConversationOptions options) {
        context.startActivity(new Intent(ACTION_CONVERSATIONS).putExtras(options.extras));
        List<String> tags = options.extras.getStringArrayList("tags");
        Iterator<FreshchatMessage> unread = getInstance(context).unreadMessages.iterator();
        while (unread.hasNext()) {
            String tag = unread.next().tag;
            if (tags == null || tags.contains(tag)) unread.remove();
        }
    }

    public static void showFAQs(Context context, FaqOptions options) {
        context.startActivity(new Intent(ACTION_FAQS).putExtras(options.extras));
    }
}
