/*
 * Static entry points that pass requests from the script side to the Freshchat SDK, each using the
 * context held by SDKWrapper. String arguments arrive as JSON text and are parsed into tag lists,
 * property maps or option builders before the SDK call; a null options string selects the
 * unfiltered or default behaviour. Only getUnreadCount reports back: it builds a
 * cc.ni.onJavaCallback script and hands it to NativeBridge.evalJsString, which runs it later on
 * the GL thread. JSON and SDK exceptions are not caught here and reach the caller.
 */
package org.cocos2dx.bridge;

import android.content.Context;
import android.util.Log;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreshChatBridge {
    private static final String TAG = FreshChatBridge.class.getName();

    /**
     * 获取指定会话未读消息总数
     * @param optionsString 字符串化后的标签数组或null
     * @throws JSONException
     */
    public static void getUnreadCount(String optionsString) throws JSONException {
        Context context = SDKWrapper.getInstance().getContext();
        // A null argument asks for the unread total without any tag filter. The method returns
        // right after starting that request, so the parsing below runs only for a non-null string.
        if (null == optionsString) {
            Freshchat.getInstance(context).getUnreadCountAsync(new UnreadCountCallback() {
                @Override
                public void onResult(FreshchatCallbackStatus freshchatCallbackStatus, int i) {
                    // The callback's status is not checked, so whatever count the SDK hands back
                    // goes to the script, for example
                    // cc.ni.onJavaCallback('fresh_chat_unread','3').
                    NativeBridge.evalJsString(String.format(Locale.getDefault(),
                            "cc.ni.onJavaCallback('%s','%d')", "fresh_chat_unread", i));
                    Log.i(TAG, "=>>>>>>>>>>>> Get unread count Success: " + i);
                }
            });
            return;
        }

        // The string must be a JSON array, or JSONException is thrown before the SDK is called.
        // Each element is turned into text with toString, so '["vip", 7]' becomes the tags "vip"
        // and "7". An empty array gives an empty tag list.
        JSONArray jsonArray = new JSONArray(optionsString);
        int length = jsonArray.length();
        List<String> tags = new ArrayList<>();
        for (int j = 0; j < length; j++) {
            Object tag = jsonArray.get(j);
            tags.add(tag.toString());
        }

        Freshchat.getInstance(context).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus freshchatCallbackStatus, int i) {
                NativeBridge.evalJsString(String.format(Locale.getDefault(),
                        "cc.ni.onJavaCallback('%s','%d')", "fresh_chat_unread", i));
                Log.i(TAG, "=>>>>>>>>>>>> Get unread count Success: " + i);
            }
        }, tags);
    }

    /**
     * 识别用户
     * @param externalId 唯一的用户id
     * @throws MethodNotAllowedException
     */
    public static void identifyUser(String externalId) throws MethodNotAllowedException {
        // Links the SDK user to the given external id, with null passed as the second argument.
        Freshchat.getInstance(SDKWrapper.getInstance().getContext())
                .identifyUser(externalId,null);
    }

    /**
     * 重置用户信息
     */
    public static void resetUserInfo() {
        Freshchat.resetUser(SDKWrapper.getInstance().getContext());
    }

    /**
     * 发送消息
     * @param tag   标签
     * @param message 消息内容
     */
    public static void sendMessage(String tag, String message) {
        Freshchat.sendMessage(SDKWrapper.getInstance().getContext(),
                new FreshchatMessage().setTag(tag).setMessage(message));
    }

    /**
     * 设置用户信息
     * @param name   姓名
     * @param email  邮箱
     * @param phone  手机号
     * @throws MethodNotAllowedException
     */
    public static void setUserInfo(String name, String email, String phone) throws MethodNotAllowedException {
        Context context = SDKWrapper.getInstance().getContext();
        // The current user object is fetched, three of its fields are overwritten, and the same
        // object is passed back to setUser.
        FreshchatUser freshchatUser = Freshchat.getInstance(context).getUser();
        freshchatUser.setFirstName(name);
        freshchatUser.setEmail(email);
        // The phone number is always paired with the fixed country code string "+91", whatever
        // number the caller passes.
        freshchatUser.setPhone("+91", phone);

        Freshchat.getInstance(context).setUser(freshchatUser);
    }

    /**
     * 设置用户预设字段数据
     * @param jsonString 字符串化后的参数对象
     * @throws MethodNotAllowedException
     */
    public static void setUserProperties(String jsonString) throws MethodNotAllowedException, JSONException {
        Context context = SDKWrapper.getInstance().getContext();
        // The string must be a JSON object, and each of its keys becomes one property. getString
        // returns each value as text, so {"level":5,"vip":true} gives level→"5" and vip→"true". An
        // empty object sends an empty map.
        JSONObject jsonObject = new JSONObject(jsonString);
        Map<String, String> properties = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
                properties.put(key, jsonObject.getString(key));
        }
        Freshchat.getInstance(context).setUserProperties(properties);
    }

    /**
     * 显示会话界面
     * @param optionsString 字符串化后的参数对象或null
     * @throws JSONException
     */
    public static void showConversations(String optionsString) throws JSONException {
        Context context = SDKWrapper.getInstance().getContext();
        // Without options the full conversation list is shown.
        if (null == optionsString) {
            Freshchat.showConversations(context);
        }
        else {
            // With options the string must be an object holding a "tags" array and a "title"
            // string, for example {"tags":["payment"],"title":"Payments"}. If either key is
            // missing, getJSONArray or getString throws JSONException and nothing is shown.
            JSONObject jsonObject = new JSONObject(optionsString);
            JSONArray tagsJSONArray = jsonObject.getJSONArray("tags");
            int tagsLength = tagsJSONArray.length();
            List<String> tags = new ArrayList<>();
            for (int i = 0; i < tagsLength; i++) {
                Object tag = tagsJSONArray.get(i);
                tags.add(tag.toString());
            }
            Freshchat.showConversations(context, new ConversationOptions()
                    .filterByTags(tags,jsonObject.getString("title")));
        }
    }

    /**
     * 显示常见问题界面
     * @param optionsString 对象或null
     * @throws JSONException
     */
    public static void showFAQs(String optionsString) throws JSONException {
        Context context = SDKWrapper.getInstance().getContext();
        FaqOptions faqOptions;
        if (null == optionsString) {
            // Both branches start from the same four display settings: categories shown as a grid,
            // and contact-us shown on the app bar, on the FAQ screens and after an answer is
            // marked not helpful.
            faqOptions = new FaqOptions()
                    .showFaqCategoriesAsGrid(true)
                    .showContactUsOnAppBar(true)
                    .showContactUsOnFaqScreens(true)
                    .showContactUsOnFaqNotHelpful(true);
        }
        else {
            JSONObject jsonObject = new JSONObject(optionsString);
            faqOptions = new FaqOptions()
                    .showFaqCategoriesAsGrid(true)
                    .showContactUsOnAppBar(true)
                    .showContactUsOnFaqScreens(true)
                    .showContactUsOnFaqNotHelpful(true);

            // Each filter is applied only when its title key is present, and then the matching
            // tags key is required. For example, {"category_title":"Help"} without "category_tags"
            // throws JSONException.
            if (jsonObject.has("category_title")) {
                JSONArray categorytagsJSONArray = jsonObject.getJSONArray("category_tags");
                int categoryTagsLength = categorytagsJSONArray.length();
                List<String> categoryTags = new ArrayList<>();
                for (int i = 0; i < categoryTagsLength; i++) {
                    Object tag = categorytagsJSONArray.get(i);
                    categoryTags.add(tag.toString());
                }
                faqOptions = faqOptions.filterByTags(categoryTags,
                        jsonObject.getString("category_title"),
                        FaqOptions.FilterType.CATEGORY);
            }

            // The article filter uses the same builder method as the category filter, told apart
            // only by the FilterType argument. It is chained onto the options built so far.
            if (jsonObject.has("article_title")) {
                JSONArray articletagsJSONArray = jsonObject.getJSONArray("article_tags");
                int articleTagsLength = articletagsJSONArray.length();
                List<String> articleTags = new ArrayList<>();
                for (int i = 0; i < articleTagsLength; i++) {
                    Object tag = articletagsJSONArray.get(i);
                    articleTags.add(tag.toString());
                }
                faqOptions = faqOptions.filterByTags(articleTags,
                        jsonObject.getString("article_title"),
                        FaqOptions.FilterType.ARTICLE);
            }

            // The contact filter reads "contact_tags" and "contact_title" in the same way and is
            // passed to filterContactUsByTags.
            if (jsonObject.has("contact_title")) {
                JSONArray contactTagsJSONArray = jsonObject.getJSONArray("contact_tags");
                int contactTagsLength = contactTagsJSONArray.length();
                List<String> contactTags = new ArrayList<>();
                for (int i = 0; i < contactTagsLength; i++) {
                    Object tag = contactTagsJSONArray.get(i);
                    contactTags.add(tag.toString());
                }
                faqOptions = faqOptions.filterContactUsByTags(contactTags,
                        jsonObject.getString("contact_title"));
            }
        }
        // Opens the FAQ screen with the default settings plus any filters present in the options.
        Freshchat.showFAQs(context, faqOptions);
    }
}
