/*
 * Combines an icon ImageView and a single-line TextView inside a LinearLayout that is centred in
 * this RelativeLayout. The constructor's Position decides both the order of the two children and
 * whether the inner layout is vertical, and gives the icon a fixed iconSize square. The remaining
 * methods either forward to the icon, the text or the inner layout, or call the same method on the
 * base class. Each returns this, so calls can be chained without losing the ImageTextView type.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ImageTextView extends RelativeLayout {
    public LinearLayout layoutClient;
    public ImageView icon;
    public TextView text;

    public ImageTextView(Context context, String text, int iconSize, Position position) {
        super(context);
        // The inner layout is added before its children and centred with Pos().toCenter(), so the
        // icon and text move together as one block.
        add(layoutClient = new LinearLayout(context), new Pos().toCenter());
        icon = new ImageView(context);
        // this.text is needed here because the parameter text names the caption string.
        this.text = new TextView(context).txt(text).singleLine(true);
        // LEFT and RIGHT leave layoutClient as constructed and differ only in the order of the add
        // calls; TOP and BOTTOM call vertical() first. The icon always gets PosLi(iconSize,
        // iconSize), while the text gets PosLi() with no size. A null position throws
        // NullPointerException from the switch, and any other value adds neither child.
        switch (position) {
            case LEFT:
                this.layoutClient.add(icon, new PosLi(iconSize, iconSize).toVcenter());
                this.layoutClient.add(this.text, new PosLi().toVcenter());
                break;
            case TOP:
                // The vertical cases use toHcenter where the horizontal cases use toVcenter.
                this.layoutClient.vertical();
                this.layoutClient.add(icon, new PosLi(iconSize, iconSize).toHcenter());
                this.layoutClient.add(this.text, new PosLi().toHcenter());
                break;
            case RIGHT:
                this.layoutClient.add(this.text, new PosLi().toVcenter());
                this.layoutClient.add(icon, new PosLi(iconSize, iconSize).toVcenter());
                break;
            case BOTTOM:
                this.layoutClient.vertical();
                this.layoutClient.add(this.text, new PosLi().toHcenter());
                this.layoutClient.add(icon, new PosLi(iconSize, iconSize).toHcenter());
                break;
        }
    }

    /**
     * Forwards to the inner layout rather than to this view; pos further down applies to
     * ImageTextView itself.
     */
    public ImageTextView layoutClientPos(Pos pos) {
        this.layoutClient.pos(pos);
        return this;
    }

    /**
     * The icon overloads differ only in the source they pass on to the matching icon.res.
     */
    public ImageTextView icon(String name) {
        icon.res(name);
        return this;
    }

    public ImageTextView icon(Drawable drawable) {
        icon.res(drawable);
        return this;
    }

    public ImageTextView icon(Bitmap bitmap) {
        icon.res(bitmap);
        return this;
    }

    public ImageTextView icon(int resId) {
        icon.res(resId);
        return this;
    }

    /**
     * Uses this.icon because the parameter has the same name as the field.
     */
    public ImageTextView icon(Icon icon) {
        this.icon.res(icon);
        return this;
    }

    /**
     * Passes both ids through to icon.res unchanged.
     */
    public ImageTextView icon(int resId, int resDef) {
        icon.res(resId, resDef);
        return this;
    }

    /**
     * Pads only the icon child; padding further down applies to this whole view.
     */
    public ImageTextView iconPadding(int padding) {
        icon.padding(padding);
        return this;
    }

    public ImageTextView iconPadding(int pl, int pt, int pr, int pb) {
        icon.padding(pl, pt, pr, pb);
        return this;
    }

    public ImageTextView text(CharSequence text) {
        this.text.txt(text);
        return this;
    }

    public ImageTextView textPadding(int pl, int pt, int pr, int pb) {
        this.text.padding(pl, pt, pr, pb);
        return this;
    }

    public ImageTextView textPadding(int padding) {
        this.text.padding(padding);
        return this;
    }

    public ImageTextView textColor(int color) {
        text.color(color);
        return this;
    }

    /**
     * Forwards to icon.color; textColor sets the caption colour separately.
     */
    public ImageTextView iconColor(int color) {
        icon.color(color);
        return this;
    }

    /**
     * Forwards both colours to text.color, which decides how disColor is used.
     */
    public ImageTextView textColor(int color, int disColor) {
        text.color(color, disColor);
        return this;
    }

    public ImageTextView textSize(float size) {
        text.size(size);
        return this;
    }

    /**
     * The overrides from here on call the base method and return this, so a chain such as new
     * ImageTextView(...).onClick(l).padding(8) stays typed as ImageTextView.
     */
    @Override
    public ImageTextView onClick(View.OnClickListener listener) {
        super.onClick(listener);
        return this;
    }

    @Override
    public ImageTextView onLongClick(View.OnLongClickListener listener) {
        super.onLongClick(listener);
        return this;
    }

    @Override
    public ImageTextView onTouch(View.OnTouchListener listener) {
        super.onTouch(listener);
        return this;
    }

    @Override
    public ImageTextView visible(int value) {
        super.visible(value);
        return this;
    }

    @Override
    public ImageTextView enabled(boolean enabled) {
        super.enabled(enabled);
        return this;
    }

    @Override
    public ImageTextView clickable(boolean clickable) {
        super.clickable(clickable);
        return this;
    }

    @Override
    public ImageTextView longClickable(boolean clickable) {
        super.longClickable(clickable);
        return this;
    }

    @Override
    public ImageTextView rotation(float rotation) {
        super.rotation(rotation);
        return this;
    }

    @Override
    public ImageTextView alpha(float alpha) {
        super.alpha(alpha);
        return this;
    }

    /**
     * Sets this view's own layout parameters, unlike layoutClientPos.
     */
    @Override
    public ImageTextView pos(android.view.ViewGroup.LayoutParams pos) {
        super.pos(pos);
        return this;
    }

    @Override
    public ImageTextView back(int normal) {
        super.back(normal);
        return this;
    }

    @Override
    public ImageTextView back(int normal, int value) {
        super.back(normal, value);
        return this;
    }

    @Override
    public ImageTextView back(Drawable normal) {
        super.back(normal);
        return this;
    }

    @Override
    public ImageTextView back(Drawable normal, Drawable value) {
        super.back(normal, value);
        return this;
    }

    /**
     * Pads the outer RelativeLayout around the centred inner layout.
     */
    @Override
    public ImageTextView padding(int pl, int pt, int pr, int pb) {
        super.padding(pl, pt, pr, pb);
        return this;
    }

    @Override
    public ImageTextView padding(int value) {
        super.padding(value);
        return this;
    }

    @Override
    public ImageTextView id(int id) {
        super.id(id);
        return this;
    }

    @Override
    public ImageTextView tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public ImageTextView tag(int id, Object tag) {
        super.tag(id, tag);
        return this;
    }

    @Override
    public ImageTextView minHeight(int minHeight) {
        super.minHeight(minHeight);
        return this;
    }

    @Override
    public ImageTextView minWidth(int minWidth) {
        super.minWidth(minWidth);
        return this;
    }

    @Override
    public ImageTextView ani(Ani ani) {
        super.ani(ani);
        return this;
    }
}
