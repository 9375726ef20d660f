/*
 * A tappable form row that looks like an input: a left icon, a centred text view that shows the
 * hint until text is set, and a grey icon on the right, all on a ripple background. value() reads
 * whatever text the caller has put into the text view.
 */
package com.project.library.view;

import android.content.Context;
import android.support.tool.Color;
import android.support.ui.Icon;
import android.support.ui.ImageView;
import android.support.ui.Pos;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.support.ui.ToolLayout;

public class InputButton extends ToolLayout {

    public ImageView icon;
    public TextView text;

    public InputButton(Context context, String hint, int leftIconImage) {
        // Passes style 0 on to ToolLayout.
        this(context, 0, hint, leftIconImage);
    }

    public InputButton(Context context, int style, String hint, int leftIconImage) {
        super(context, style);
        icon = leftImage(leftIconImage).back(0);
        center(text = new TextView(context).hint(hint).toVcenter().back(0), Pos.MATCH);
        text.setHintTextColor(Color.LIGHTGRAY);
        // Allows the text to wrap onto a second line rather than stay on one.
        text.maxLines(2);
        rightImage(new Icon.Into(context, 0xFFAAAAAA, dp(1.6f)), dp(18));
        back(new StyleRipple(Color.PRESS));
    }

    public String value() {
        // The text is trimmed, so a value made only of spaces comes back empty.
        return text.getText().toString().trim();
    }

}
