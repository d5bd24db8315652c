// Small working replacement for the Freshchat SDK (not served): an in-memory store stands for its service.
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
