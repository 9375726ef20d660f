package com.mivirix.distribution.view;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The scrolling content of a ScrollLayout panel. ScrollLayout moves the panel and leaves the
 * content's own scrolling to it while the panel is fully up.
 */
public class ContentScrollView extends ScrollView {
    /**
     * Only the code constructor exists, so this view is built in code, not inflated from layout
     * XML.
     */
    public ContentScrollView(Context context) {
        super(context);
    }
}
