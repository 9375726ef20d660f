/*
 * Static helpers that append a divider panel in Color.LINE to a LinearLayout: horizontal lines
 * span the full width at 1 px tall, and vertical lines span the full height at 1 px wide, with
 * optional margins. The shorter overloads pass 0 for any margin they omit.
 */
package com.project.library.base;

import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;

public class Func
{
    public static void addLine(LinearLayout layout, int marginTop, int marginBottom)
    {
        // The thickness is a raw 1 rather than a dp value, unlike the dp-scaled sizes used
        // elsewhere.
        layout.add(new Panel(layout.context).back(Color.LINE), new PosLi(Pos.MATCH, 1).top(marginTop).bottom(marginBottom));
    }

    public static void addLine(LinearLayout layout, int marginTop)
    {
        addLine(layout, marginTop, 0);
    }

    public static void addLine(LinearLayout layout)
    {
        addLine(layout, 0, 0);
    }

    public static void addLineVertical(LinearLayout layout, int marginLeft, int marginRight)
    {
        layout.add(new Panel(layout.context).back(Color.LINE), new PosLi(1, Pos.MATCH).left(marginLeft).right(marginRight));
    }

    public static void addLineVertical(LinearLayout layout, int marginLeft)
    {
        addLineVertical(layout, marginLeft, 0);
    }

    public static void addLineVertical(LinearLayout layout)
    {
        addLineVertical(layout, 0, 0);
    }
}
