/*
 * Central palette and drawable factories. Each color pair (main, button, icon) is the start and
 * end of a left-to-right gradient Style, and each selector variant pairs that gradient with a copy
 * whose colors pass through Color.setAlpha with 200. BigButton turns a pair into a white-text
 * TextView. The color fields are public and non-final, so reassigning them changes everything
 * built afterward, such as BaseDialog buttons that read MAIN on each call.
 */
package com.project.library.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.custom.Res;
import android.support.tool.Color;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.View;

public class Theme
{
    public static int MAIN = Res.DeepGreen;
    public static int MAINS = Res.LightGreen;
    public static int BUTTON = 0xff00afad;
    public static int BUTTONS = 0xff00b6b4;
    public static int ICON = 0xfffec459;
    public static int ICONS = 0xffffca68;

    /**
     * Text color used by MessageToast labels.
     */
    public static int FONT = Color.WHITE;
    public static int FONTS = 0xaaffffff;

    // Left-to-right gradient from c0 to c1
    public static Style background(int c0, int c1, int radius)
    {
        return new Style(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{c0, c1}).radius(radius);
    }

    public static Selector backgroundselector(int c0, int c1, int radius)
    {
        // The second style is the same gradient with both end colors at alpha 200 out of 255.
        return new Selector(new Style(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{c0, c1}).radius(radius),
                new Style(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.setAlpha(c0, 200), Color.setAlpha(c1, 200)}).radius(radius));
    }

    public static Style main(int radius)
    {
        return background(MAIN, MAINS, radius);
    }

    public static Selector mainselector(int radius)
    {
        return backgroundselector(MAIN, MAINS, radius);
    }

    public static Selector grayselector(int radius)
    {
        return backgroundselector(Color.GRAY, Color.LIGHTGRAY, radius);
    }

    public static Style button(int radius)
    {
        return background(BUTTON, BUTTONS, radius);
    }

    public static Selector buttonselector(int radius)
    {
        return backgroundselector(BUTTON, BUTTONS, radius);
    }

    public static Style icon(int radius)
    {
        return background(ICON, ICONS, radius);
    }

    public static Selector iconselector(int radius)
    {
        return backgroundselector(ICON, ICONS, radius);
    }

    public static BigButton mainBigButton(Context context, String text, View.OnClickListener listener)
    {
        return new BigButton(context, text, MAIN, MAINS, listener);
    }

    public static BigButton bigButton(Context context, String text, View.OnClickListener listener)
    {
        return new BigButton(context, text, BUTTON, BUTTONS, listener);
    }

    public static BigButton iconBigButton(Context context, String text, View.OnClickListener listener)
    {
        return new BigButton(context, text, ICON, ICONS, listener);
    }

    public static class BigButton extends TextView
    {
        public BigButton(Context context, String text, int color, int colors, View.OnClickListener listener)
        {
            super(context);
            txt(text).toCenter().color(Color.WHITE);
            // Uses Selector's two-color constructor directly rather than backgroundselector, with
            // a 30 dp radius.
            back(new Selector(color, colors, dp(30))).padding(dp(10));
            onClick(listener);
        }
    }
}
