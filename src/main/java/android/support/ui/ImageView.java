/*
 * Extends the platform image view with chainable setters that return the same view. It offers two
 * ways to show content: an Icon painted straight onto the canvas, or a bitmap, drawable or
 * resource held by the platform view. onMeasure stores the smaller side of the measured size, and
 * onDraw hands that size to the icon only while no drawable is set, which is why res(Icon) clears
 * the drawable first. The url methods build a Glide request through urlInit and let a callback add
 * a placeholder, transition or transform before targeting this view. back(Drawable) and
 * padding(...) share the stored padding fields.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.attach.Call;
import android.support.tool.Image;
import android.support.tool.Screen;
import android.support.tool.Sys;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class ImageView extends android.widget.ImageView {
    /**
     * Created in every constructor; dp and sp hand their conversion to it.
     */
    public Screen screen;
    /**
     * onDraw paints this instead of the platform image while it is non-null and no drawable is
     * set. color() passes its color here rather than changing the bitmap.
     */
    public Icon icon;
    /**
     * Smaller of the measured width and height, refreshed on each measure pass, so a 120 by 80
     * pixel measure gives 80. It stays zero until the first measure.
     */
    protected int drawWidth;
    /**
     * The padding last given to padding(...), which back(Drawable) reapplies. The deprecated
     * setPadding goes straight to the platform and leaves these unchanged.
     */
    private int pLeft = 0, pTop = 0, pRight = 0, pBottom = 0;

    public ImageView(Context context) {
        super(context);
        initClass(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClass(context);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClass(context);
    }

    /**
     * All three constructors end here, so screen is set before the constructor returns.
     */
    private void initClass(Context context) {
        this.screen = new Screen(context);
    }

    public int dp(float value) {
        return screen.dp(value);
    }

    public float sp(float value) {
        return screen.sp(value);
    }

    /**
     * The casts truncate toward zero, so 10.7 becomes 10 and -0.5 becomes 0; round first if
     * rounding is needed.
     */
    public void layout(float l, float t, float r, float b) {
        super.layout((int) l, (int) t, (int) r, (int) b);
    }

    public void layout(double l, double t, double r, double b) {
        super.layout((int) l, (int) t, (int) r, (int) b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so the measured size is already set.
        drawWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The icon is drawn only while no drawable is set.
        if (icon != null && getDrawable() == null) {
            icon.drawIcon(canvas, drawWidth, this);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * With an icon set, the color goes to the icon and a redraw is requested, since the icon is
     * painted in onDraw. Otherwise an Image is built from this view, Image.replace is given the
     * color, and its result goes to the matching res overload, which replaces the current content.
     */
    public ImageView color(int color) {
        if (icon != null) {
            icon.color(color);
            invalidate();
        } else {
            res(new Image(this).replace(color));
        }
        return this;
    }

    /**
     * Clears the drawable first, because onDraw paints the icon only while getDrawable() is null;
     * invalidate then schedules that paint.
     */
    public ImageView res(Icon icon) {
        setImageDrawable(null);
        this.icon = icon;
        invalidate();
        return this;
    }

    /**
     * Leaves icon as it is. The non-null drawable makes onDraw take the platform path, and the
     * icon shows again only if the drawable is later cleared.
     */
    public ImageView res(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Wraps both bitmaps in a Selector and hands it to the res overload that accepts it.
     */
    public ImageView res(Bitmap normalBitmap, Bitmap pressedBitmap) {
        res(new Selector(normalBitmap, pressedBitmap));
        return this;
    }

    public ImageView res(int resId) {
        super.setImageResource(resId);
        return this;
    }

    public ImageView res(int normalResId, int pressedResId) {
        return res(new Selector(getContext(), normalResId, pressedResId));
    }

    public ImageView res(Drawable drawable) {
        super.setImageDrawable(drawable);
        return this;
    }

    /**
     * Uses only the Image's bitmap field.
     */
    public ImageView res(Image image) {
        return res(image.bitmap);
    }

    /**
     * Builds an Image from the context and the given name, then shows its bitmap through
     * res(Image).
     */
    public ImageView res(String resName) {
        return res(new Image(getContext(), resName));
    }

    /**
     * Creates a Glide request for url tied to this view's context. Nothing loads until the
     * callback calls into on the builder, as each callback below does with this view.
     */
    public ImageView urlInit(String url, Call<RequestBuilder<Drawable>> rb) {
        rb.run(Glide.with(getContext()).load(url));
        return this;
    }

    /**
     * Cross-fades the loaded image in over 300 ms, with no placeholder.
     */
    public ImageView url(String url) {
        return urlInit(url, new Call<RequestBuilder<Drawable>>() {
            public void run(RequestBuilder<Drawable> builder) {
                builder.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(ImageView.this);
            }
        });
    }

    /**
     * defaultResourceId is shown while loading, then the result cross-fades over it in 300 ms.
     */
    public ImageView url(String url, final int defaultResourceId) {
        return urlInit(url, new Call<RequestBuilder<Drawable>>() {
            public void run(RequestBuilder<Drawable> builder) {
                builder.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).placeholder(defaultResourceId).into(ImageView.this);
            }
        });
    }

    /**
     * Applies the given transformation with no transition and no placeholder.
     */
    public ImageView url(String url, final BitmapTransformation transformation) {
        return urlInit(url, new Call<RequestBuilder<Drawable>>() {
            public void run(RequestBuilder<Drawable> builder) {
                builder.transform(transformation).into(ImageView.this);
            }
        });
    }

    /**
     * Placeholder plus transformation, without a cross-fade.
     */
    public ImageView url(String url, final int defaultResourceId, final BitmapTransformation transformation) {
        return urlInit(url, new Call<RequestBuilder<Drawable>>() {
            public void run(RequestBuilder<Drawable> builder) {
                builder.placeholder(defaultResourceId).transform(transformation).into(ImageView.this);
            }
        });
    }

    /**
     * CircleCrop cuts the result to a circle before it cross-fades in.
     */
    public ImageView urlCircle(String url) {
        return urlInit(url, new Call<RequestBuilder<Drawable>>() {
            public void run(RequestBuilder<Drawable> builder) {
                builder.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).transform(new CircleCrop()).into(ImageView.this);
            }
        });
    }

    public ImageView urlCircle(String url, final int defaultResourceId) {
        return urlInit(url, new Call<RequestBuilder<Drawable>>() {
            public void run(RequestBuilder<Drawable> builder) {
                builder.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).transform(new CircleCrop()).placeholder(defaultResourceId).into(ImageView.this);
            }
        });
    }

    /**
     * radius goes to Glide's RoundedCorners, which takes pixels, so convert with dp() first when
     * working in dp. No transition is set.
     */
    public ImageView urlRound(String url, int radius) {
        return urlInit(url, new Call<RequestBuilder<Drawable>>() {
            public void run(RequestBuilder<Drawable> builder) {
                builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(ImageView.this);
            }
        });
    }

    /**
     * RequestOptions.bitmapTransform carries the rounded-corner transform, and apply merges it
     * after the placeholder is set.
     */
    public ImageView urlRound(String url, final int defaultResourceId, final int radius) {
        return urlInit(url, new Call<RequestBuilder<Drawable>>() {
            public void run(RequestBuilder<Drawable> builder) {
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
                builder.placeholder(defaultResourceId).apply(options).into(ImageView.this);
            }
        });
    }

    public ImageView adjust(boolean adjustViewBounds) {
        setAdjustViewBounds(adjustViewBounds);
        return this;
    }

    public ImageView scale(ScaleType scaleType) {
        super.setScaleType(scaleType);
        return this;
    }

    /**
     * FIT_XY stretches to fill both sides and ignores the aspect ratio.
     */
    public ImageView scaleStretch() {
        return scale(ScaleType.FIT_XY);
    }

    /**
     * CENTER_CROP fills the view while keeping the ratio and crops the overflow.
     */
    public ImageView scaleCropCenter() {
        return scale(ScaleType.CENTER_CROP);
    }

    /**
     * CENTER_INSIDE keeps the ratio and only scales down to fit.
     */
    public ImageView scaleZoomCenter() {
        return scale(ScaleType.CENTER_INSIDE);
    }

    /**
     * Returns null when no drawable is set, as while only an icon is shown, or when the drawable
     * is not a BitmapDrawable.
     */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    public ImageView onClick(OnClickListener listener) {
        super.setOnClickListener(listener);
        return this;
    }

    public ImageView onLongClick(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        return this;
    }

    /**
     * The deprecated setters in this class forward to the platform unchanged, and the marker makes
     * the compiler warn callers. The chainable form beside each does the same and returns the
     * view.
     */
    @Deprecated
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    @Deprecated
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    public ImageView onTouch(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        return this;
    }

    @Deprecated
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    public ImageView visible(int state) {
        super.setVisibility(state);
        return this;
    }

    @Deprecated
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public ImageView enabled(boolean state) {
        super.setEnabled(state);
        return this;
    }

    @Deprecated
    public void setEnabled(boolean state) {
        super.setEnabled(state);
    }

    public ImageView select(boolean state) {
        super.setSelected(state);
        return this;
    }

    public ImageView clickable(boolean state) {
        super.setClickable(state);
        return this;
    }

    @Deprecated
    public void setClickable(boolean state) {
        super.setClickable(state);
    }

    public ImageView longClickable(boolean state) {
        super.setLongClickable(state);
        return this;
    }

    @Deprecated
    public void setLongClickable(boolean state) {
        super.setLongClickable(state);
    }

    public ImageView rotation(float rotation) {
        super.setRotation(rotation);
        return this;
    }

    @Deprecated
    public void setRotation(float rotation) {
        super.setRotation(rotation);
    }

    public ImageView alpha(float alpha) {
        super.setAlpha(alpha);
        return this;
    }

    @Deprecated
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    public ImageView pos(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        return this;
    }

    @Deprecated
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Sets a plain color and, unlike back(Drawable), does not reapply the stored padding.
     */
    public ImageView back(int normal) {
        super.setBackgroundColor(normal);
        return this;
    }

    /**
     * The Selector built from the two colors goes to back(Drawable), which reapplies the stored
     * padding.
     */
    public ImageView back(int normal, int pressed) {
        return back(new Selector(normal, pressed));
    }

    public ImageView back(Drawable background) {
        super.setBackground(background);
        // Reapply the stored padding, since a new background may replace it.
        padding(pLeft, pTop, pRight, pBottom);
        return this;
    }

    public ImageView back(Drawable normal, Drawable pressed) {
        return back(new Selector(normal, pressed));
    }

    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * Goes through the deprecated override to the platform; the stored padding is not reapplied.
     */
    public ImageView backResource(int initialValue) {
        setBackgroundResource(initialValue);
        return this;
    }

    @Deprecated
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * View.setElevation exists from API 21, so on older versions the call is skipped and the view
     * stays flat.
     */
    public ImageView elevation(int initialValue) {
        if (Sys.getApiVersion() >= 21) {
            setElevation(initialValue);
        }
        return this;
    }

    @Deprecated
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    /**
     * Applies the padding and records it so a later back(Drawable) can restore it.
     */
    public ImageView padding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        pLeft = left;
        pTop = top;
        pRight = right;
        pBottom = bottom;
        return this;
    }

    /**
     * Uses one value for all four sides, so padding(8) equals padding(8, 8, 8, 8).
     */
    public ImageView padding(int initialValue) {
        return padding(initialValue, initialValue, initialValue, initialValue);
    }

    @Deprecated
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    public ImageView id(int id) {
        super.setId(id);
        return this;
    }

    @Deprecated
    public void setId(int id) {
        super.setId(id);
    }

    public ImageView tag(Object tag) {
        super.setTag(tag);
        return this;
    }

    @Deprecated
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    /**
     * The platform requires key to be a resource id.
     */
    public ImageView tag(int key, Object tag) {
        super.setTag(key, tag);
        return this;
    }

    @Deprecated
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
    }

    public ImageView minHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        return this;
    }

    @Deprecated
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
    }

    public ImageView minWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        return this;
    }

    @Deprecated
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
    }

    @Deprecated
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    /**
     * Ani is passed to startAnimation, so it is an Animation subtype; the animation runs from the
     * next draw.
     */
    public ImageView ani(final Ani ani) {
        super.startAnimation(ani);
        return this;
    }
}
