/*
 * Extends a tool button into a list row that can carry extra widgets: an animated toggle and an
 * edit field on the right, or a gray end-aligned value text across the middle. Each setter stores
 * its widget in a public field and returns this, so the setters chain after construction, and a 15
 * dp left spacer is added once in the constructor.
 */
package com.mivirix.distribution.view;

import android.content.Context;
import android.support.tool.Color;
import android.support.ui.EditText;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.TextView;
import android.support.widget.AniToggle;
import android.support.widget.ToolButton;
import android.view.Gravity;

/**
 * 可附加开关、输入框或数值的列表项按钮
 */
public class ItemButton extends ToolButton {
    public AniToggle boxToggle;
    public TextView textValue;
    public EditText textEdit;

    /**
     * Hook that the constructor calls before the left spacer is added; a subclass override runs
     * before that subclass's own field initializers.
     */
    public void onInit() {
    }

    public ItemButton(Context c, String text) {
        // Height 0 is passed straight through to the tool button.
        this(c, text, 0);
    }

    public ItemButton(Context c, String text, int height) {
        super(c, text, height);
        onInit();
        left(new Panel(c), dp(15));
    }

    @Override
    public ItemButton arrow() {
        super.arrow();
        return this;
    }

    public ItemButton toggle(boolean checked) {
        right(boxToggle = new AniToggle(
                context, dp(40), dp(20), dp(1)).check(checked),
                Pos.CONTENT, 0, 0, dp(15), 0);
        return this;
    }

    public ItemButton edit(String hint) {
        right(textEdit = new EditText(context).hint(hint), Pos.CONTENT);
        // The background is cleared and 15 dp of right padding keeps the typed text off the row
        // edge.
        textEdit.size(sp(12)).back(0).padding(0, 0, dp(15), 0);
        return this;
    }

    public ItemButton value(String text) {
        center(textValue = new TextView(context)
                .txt(text).color(Color.GRAY).size(sp(12)), Pos.MATCH);
        textValue.gravity(Gravity.CENTER_VERTICAL | Gravity.END);
        // The arrow field is read when value() runs, so the extra 20 dp of right padding depends
        // on whether an arrow exists at that moment.
        if (null == arrow) textValue.padding(0, 0, dp(20), 0);
        return this;
    }
}
