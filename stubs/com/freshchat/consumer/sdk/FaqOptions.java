// Part of the Freshchat SDK stand-in (see Freshchat.java).
package com.freshchat.consumer.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FaqOptions {
    public enum FilterType { CATEGORY, ARTICLE }

    final Bundle extras = new Bundle();

    public FaqOptions showFaqCategoriesAsGrid(boolean show) {
        return flag("faq_categories_as_grid", show);
    }

    public FaqOptions showContactUsOnAppBar(boolean show) {
        return flag("contact_us_on_app_bar", show);
    }

    public FaqOptions showContactUsOnFaqScreens(boolean show) {
        return flag("contact_us_on_faq_screens", show);
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean show) {
        return flag("contact_us_on_faq_not_helpful", show);
    }

    /** Filters the FAQ screens by tags; the extras are named after the type, such as category_tags. */
    public FaqOptions filterByTags(List<String> tags, String title, FilterType type) {
        return filter(type.name().toLowerCase(), tags, title);
    }

    public FaqOptions filterContactUsByTags(List<String> tags, String title) {
        return filter("contact", tags, title);
    }

    private FaqOptions flag(String name, boolean show) {
        extras.putBoolean(name, show);
        return this;
    }

    private FaqOptions filter(String name, List<String> tags, String title) {
        extras.putStringArrayList(name + "_tags", new ArrayList<>(tags));
        extras.putString(name + "_title", title);
        return this;
    }
}
