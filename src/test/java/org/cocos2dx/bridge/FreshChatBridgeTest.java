/*
 * Runs FreshChatBridge against the in-memory Freshchat store under Robolectric, and reads results
 * from the JS callback log and from the lines Freshchat writes to the log. Each test starts from a
 * reset user with three unread support messages, two tagged vip and one tagged other, so counts by
 * tag can be traced.
 */
package org.cocos2dx.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatMessage;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FreshChatBridgeTest {
    private ShadowActivity activity;
    private Freshchat freshchat;

    @Before
    public void start() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity = shadowOf(app);
        // resetUser empties the shared store before the three messages are queued, so the counts
        // below start from known numbers.
        Freshchat.resetUser(app);
        freshchat = Freshchat.getInstance(app);
        for (String tag : new String[] {"vip", "vip", "other"}) {
            freshchat.receiveMessage(new FreshchatMessage().setTag(tag).setMessage("hi"));
        }
    }

    private void assertUnread(String tags, int count) throws JSONException {
        FreshChatBridge.getUnreadCount(tags);
        // The unread count is expected back through the JS callback, not as a return value, with
        // the number passed as a quoted string.
        assertEquals("cc.ni.onJavaCallback('fresh_chat_unread','" + count + "')", Logs.js());
    }

    @Test
    public void unreadCountByTagsUntilSeenInTheScreen() throws JSONException {
        // ["vip"] counts the two vip messages; null means no tag filter and counts all three.
        assertUnread("[\"vip\"]", 2);
        assertUnread(null, 3);
        FreshChatBridge.showConversations("{\"tags\":[\"vip\"],\"title\":\"VIP\"}");
        Intent screen = activity.getNextStartedActivity();
        assertEquals(Freshchat.ACTION_CONVERSATIONS, screen.getAction());
        assertEquals(Arrays.asList("vip"), screen.getStringArrayListExtra("tags"));
        assertEquals("VIP", screen.getStringExtra("title"));
        // Opening the vip conversations marked the two vip messages as seen, leaving only the
        // message tagged other.
        assertUnread(null, 1);
        try {
            // Without a title the JSON is rejected, and the check below shows that no screen was
            // started for it.
            FreshChatBridge.showConversations("{\"tags\":[\"vip\"]}");
            fail();
        } catch (JSONException expected) {
            assertNull(activity.getNextStartedActivity());
        }
    }

    @Test
    public void showFaqsStartsTheScreenWithItsFilters() throws JSONException {
        // The extra names come from FaqOptions: the category filter gives category_* extras and
        // the contact filter gives contact_* extras. The grid flag is expected to be turned on.
        FreshChatBridge.showFAQs("{\"category_title\":\"Cards\",\"category_tags\":[\"c\"],"
                + "\"contact_title\":\"Help\",\"contact_tags\":[\"h\"]}");
        Intent screen = activity.getNextStartedActivity();
        assertEquals(Freshchat.ACTION_FAQS, screen.getAction());
        assertEquals("Cards", screen.getStringExtra("category_title"));
        assertEquals(Arrays.asList("h"), screen.getStringArrayListExtra("contact_tags"));
        assertTrue(screen.getBooleanExtra("faq_categories_as_grid", false));
    }

    @Test
    public void userCallsReachTheStore() throws Exception {
        FreshChatBridge.setUserInfo("Ann", "ann@example.com", "98765");
        // The phone is expected to go out with the country code +91 before the number.
        assertEquals("setUser Ann <ann@example.com> +91 98765", Logs.last(Freshchat.TAG));
        FreshChatBridge.setUserProperties("{\"level\":5}");
        // The property map holds strings, so the JSON number 5 is logged as level=5.
        assertEquals("setUserProperties {level=5}", Logs.last(Freshchat.TAG));
        FreshChatBridge.identifyUser("u1");
        // No restore id is passed, so null is logged.
        assertEquals("identifyUser u1 null", Logs.last(Freshchat.TAG));
        FreshChatBridge.sendMessage("vip", "hello");
        assertEquals("sendMessage vip: hello", Logs.last(Freshchat.TAG));
        FreshChatBridge.resetUserInfo();
        // Reset also clears the unread messages, so the count drops from three to zero.
        assertUnread(null, 0);
    }
}
