// Part of the Freshchat SDK stand-in (see Freshchat.java).
package com.freshchat.consumer.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ConversationOptions {
    final Bundle extras = new Bundle();

    public ConversationOptions filterByTags(List<String> tags, String title) {
        extras.putStringArrayList("tags", new ArrayList<>(tags));
        extras.putString("title", title);
        return this;
    }
}
