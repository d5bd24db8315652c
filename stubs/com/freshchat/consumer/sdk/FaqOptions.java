// Small working replacement for the Freshchat SDK (not served): an in-memory store stands for its service.
package com.freshchat.consumer.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FaqOptions {
    public enum FilterType { CATEGORY, ARTICLE }

    final Bundle extras = new Bundle();

    public FaqOptions showFaqCategoriesAsGrid(boolean show) {
        extras.putBoolean("faq_categories_as_grid", show);
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean show) {
        extras.putBoolean("contact_us_on_app_bar", show);
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean show) {
        extras.putBoolean("contact_us_on_faq_screens", show);
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean show) {
        extras.putBoolean("contact_us_on_faq_not_helpful", show);
        return this;
    }

    /** Filters the FAQ screens by tags; the extras are named after the type, such as category_tags. */
    public FaqOptions filterByTags(List<String> tags, String title, FilterType type) {
        return filter(type.name().toLowerCase(), tags, title);
    }

    public FaqOptions filterContactUsByTags(List<String> tags, String title) {
        return filter("contact", tags, title);
    }

    private FaqOptions filter(String name, List<String> tags, String title) {
        extras.putStringArrayList(name + "_tags", new ArrayList<>(tags));
        extras.putString(name + "_title", title);
        return this;
    }
}
