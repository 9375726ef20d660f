package com.mivirix.distribution.base;

import android.os.Bundle;
import android.support.tool.Color;

/**
 * A screen with a white title bar and dark title text above its content.
 */
public class BaseWhiteTitleActivity extends BaseThemeTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The white colours are applied after super.onCreate, so they replace whatever the base
        // screen set on these views.
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        // The status area is painted white as well, so it runs on into the title bar.
        layoutState.back(Color.WHITE);
        layoutTitle.back(Color.WHITE);
        textTitle.color(Color.FONT);
    }

    @Override
    protected int exitColor() {
        return 0xFF6E6E6E;
    }
}
