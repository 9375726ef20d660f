/*
 * Extends the platform WebView with setters that return this and with single-slot callbacks for
 * page events. initClass installs one WebChromeClient and one WebViewClient. Together they pass
 * progress, title, icon, navigation, page-start and page-finish events to the matching callback
 * fields and skip those left null. onDraw separately fires onShowFinish after each draw. The other
 * methods wrap View setters for chaining, and padding is remembered so back(Drawable) can put it
 * back.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.attach.Call;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

@SuppressWarnings({"all", "RedundantSuppression", "unchecked", "UnusedReturnValue", "unused"})
public class WebView extends android.webkit.WebView {
    // Decides for each navigation whether this view loads the URL; while it is null, navigations
    // load here.
    private OnWebLoad onWebLoad;

    private OnWebStart onWebStart;

    private OnWebFinish onWebFinish;

    // Read in onDraw; while null, nothing is called.
    private OnShowFinish onShowFinish;

    // Fed by the chrome client whenever the platform reports a page title.
    private Call<String> onTitleChange;

    // Fed by the chrome client with the page icon bitmap.
    private Call<Bitmap> onIconChange;

    // Receives the chrome client's load progress, which the platform reports from 0 to 100.
    private OnWebProgress onWebProgress;

    public WebView(Context context) {
        super(context);
        // Each constructor ends in initClass, so the clients and default look are in place however
        // the view is built.
        this.initClass(context);
    }

    public WebView(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.initClass(context);
    }

    public WebView(Context context, AttributeSet attributes, int defStyleAttr) {
        super(context, attributes, defStyleAttr);
        this.initClass(context);

    }

    private void initClass(Context context) {
        // Overscroll glow, scroll bars and fading edges start off; shadow(true) brings them back.
        shadow(false);
        // A WebView holds one chrome client, so a later setWebChromeClient call from outside
        // replaces this one and the progress, title and icon callbacks stop firing.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int progress) {
                // In each of these overrides the base handler runs before the callback.
                super.onProgressChanged(view, progress);

                if (onWebProgress != null) {
                    onWebProgress.progress(progress);
                }

            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (onTitleChange != null) {
                    onTitleChange.run(title);
                }

            }

            @Override
            public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);

                if (onIconChange != null) {
                    onIconChange.run(icon);
                }

            }

        });

        // A WebViewClient set elsewhere likewise replaces this one and ends the load, start and
        // finish callbacks.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                if (onWebLoad != null) {
                    // Inverted because the platform reads true as cancel: a callback returning
                    // true lets the view open the URL, while one returning false keeps the view on
                    // its current page.
                    return !onWebLoad.load(url);
                }

                // With no callback, false lets this view load the URL itself instead of handing it
                // elsewhere.
                return false;
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
                if (onWebStart != null) {
                    // icon is the page favicon if the platform already has one, and may be null.
                    onWebStart.start(url, icon);
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                if (onWebFinish != null) {
                    onWebFinish.finish(url);
                }
            }

        });
    }

    //设置架家子脚本是否启用

    //@param value 是否启用
    //@return this
    public WebView javaScript(boolean value) {
        // Writes straight to getSettings(); the platform default keeps JavaScript off until this
        // is called with true.
        getSettings().setJavaScriptEnabled(value);
        return this;
    }

    //设置是否适配

    //@return this
    public WebView adapt() {
        // Wide viewport makes the page use its viewport meta tag or a wide default width, and
        // overview mode zooms out so that width fits the view; nothing here switches them back
        // off.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        return this;
    }

    //加载网址
    //需要修改请复写改执法

    //@param url 网址
    public WebView url(String url) {
        // Navigations started by loadUrl do not pass through shouldOverrideUrlLoading, so
        // onWebLoad does not see this URL.
        loadUrl(url);
        return this;
    }

    //加载自定义的html代码
    //需要修改请复写改执法

    //@param html 代码
    public WebView html(String html) {
        // With no base URL, relative links and resources will not resolve. Use html(html, base)
        // when they need to. Unlike loadData, this reads a # or % in the markup as itself.
        loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "utf-8", null);
        return this;
    }

    //加载自定义的html代码
    //需要修改请复写改执法

    //@param html 代码
    //@param base 基本网址
    public WebView html(String html, String base) {
        // base resolves relative links and resources in the markup; the null history URL leaves
        // that entry to the platform default.
        loadDataWithBaseURL(base, html, "text/html; charset=utf-8", "utf-8", null);
        return this;
    }

    //按网页是否拦截

    //@param onLoad 是否放行 string(跳转url)
    public WebView onWebLoad(OnWebLoad onLoad) {
        // Replaces any earlier callback, and null goes back to letting navigations load.
        this.onWebLoad = onLoad;
        return this;
    }

    //网页开始加载

    //@param onLoad 回调 string(url)，bitmap(图标)
    public WebView onWebStart(OnWebStart onLoad) {
        this.onWebStart = onLoad;
        return this;
    }

    //网页完成加载

    //@param onLoad 回调 string(url)
    public WebView onWebFinish(OnWebFinish onLoad) {
        this.onWebFinish = onLoad;
        return this;
    }

    //显示加载

    //@param onLoad 每次绘制后回调
    public WebView onShowFinish(OnShowFinish onLoad) {
        // Replaces any earlier callback; keep it cheap, as redraws are frequent, for instance
        // while scrolling.
        this.onShowFinish = onLoad;
        return this;
    }

    //网页加载进度

    //@param onLoad 回调 int(进度)
    public WebView onWebProgress(OnWebProgress onLoad) {
        this.onWebProgress = onLoad;
        return this;
    }

    //当网页标题改变时触发

    //@param onLoad 回调 string(新标题)
    public WebView onTitleChange(Call<String> onLoad) {
        this.onTitleChange = onLoad;
        return this;
    }

    //当网页图标改变时触发

    //@param onLoad 回调 bitmap(新图标)
    public WebView onIconChange(Call<Bitmap> onLoad) {
        this.onIconChange = onLoad;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas){
        // super draws first, so the callback runs after the frame is drawn; nothing tracks load
        // state, so there is no once-per-page limit.
        super.onDraw(canvas);
        if(onShowFinish != null) {
            onShowFinish.finish();
        }
    }


    //设置边界效果

    //@param is 是否安卓默认
    //@return this
    public WebView shadow(boolean is) {
        // true turns the platform's overscroll glow, scroll bars and fading edges on, and false
        // turns them all off.
        super.setOverScrollMode(is ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
        super.setVerticalScrollBarEnabled(is);
        super.setHorizontalScrollBarEnabled(is);
        super.setVerticalFadingEdgeEnabled(is);
        super.setHorizontalFadingEdgeEnabled(is);
        return this;
    }

    public WebView onClick(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        return this;
    }

    public WebView onLongClick(View.OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        return this;
    }

    public WebView onTouch(View.OnTouchListener listener) {
        super.setOnTouchListener(listener);
        return this;
    }

    //@param visibility 可见状态 VISIBLE,GONE,INVISIBLE
    public WebView visible(int visibility) {
        super.setVisibility(visibility);
        return this;
    }

    public WebView enabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    public WebView clickable(boolean clickable) {
        super.setClickable(clickable);
        return this;
    }

    public WebView longClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        return this;
    }

    public WebView rotation(float rotation) {
        super.setRotation(rotation);
        return this;
    }

    public WebView alpha(float alpha) {
        super.setAlpha(alpha);
        return this;
    }

    public WebView pos(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        return this;
    }

    //@param color 状态
    public WebView back(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    //@param start 平常
    //@param end 按下去
    public WebView back(int start, int end) {
        // Wraps both colours in a Selector and applies it through back(Drawable), so the padding
        // is restored too.
        return back(new Selector(start, end));
    }

    public WebView back(Drawable background) {
        super.setBackground(background);
        // Re-applies the padding last given to padding(), because a background with its own
        // padding can replace it; values set through setPadding are not tracked.
        padding(pLeft, pTop, pRight, pBottom);
        return this;
    }

    //@param start 平常
    //@param end 按下去
    public WebView back(Drawable start, Drawable end) {
        return back(new Selector(start, end));
    }

    public WebView backResource(int background) {
        // Goes through setBackgroundResource, so unlike back(Drawable) the stored padding is not
        // re-applied.
        setBackgroundResource(background);
        return this;
    }

    // Last values passed to padding(), starting at 0, so back(Drawable) can restore them.
    private int pLeft = 0;
    private int pTop = 0;
    private int pRight = 0;
    private int pBottom = 0;

    public WebView padding(int left, int top, int right, int bottom) {
        // Stored after being applied, so back(Drawable) can re-apply the same values.
        super.setPadding(left, top, right, bottom);
        pLeft = left;
        pTop = top;
        pRight = right;
        pBottom = bottom;
        return this;
    }

    public WebView padding(int all) {
        // Uses the same value on all four sides.
        return padding(all, all, all, all);
    }

    public WebView id(int id) {
        super.setId(id);
        return this;
    }

    public WebView tag(Object object) {
        super.setTag(object);
        return this;
    }

    public WebView tag(int key, Object object) {
        super.setTag(key, object);
        return this;
    }

    public WebView minHeight(int height) {
        super.setMinimumHeight(height);
        return this;
    }

    public WebView minWidth(int width) {
        super.setMinimumWidth(width);
        return this;
    }

    //添加动画
    //@param ani 动画
    //@return this
    public WebView ani(Ani ani) {
        // Ani is started as the Animation on this view.
        super.startAnimation(ani);
        return this;
    }

    //禁用 建议使用onLongClick设置
    @Override
    @Deprecated
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // Each deprecated override below only delegates to super; the chainable methods call super
        // directly and bypass them.
        super.setOnLongClickListener(l);
    }

    //禁用
    @Override
    @Deprecated
    public void setOnKeyListener(View.OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    //禁用 建议使用onTouch设置
    @Override
    @Deprecated
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    //禁用 建议使用visible设置
    @Override
    @Deprecated
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    //禁用 建议使用enabled设置
    @Override
    @Deprecated
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    //禁用 建议使用clickable设置
    @Override
    @Deprecated
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }

    //禁用 建议使用longClickable设置
    @Override
    @Deprecated
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
    }

    //禁用 建议使用rotation设置
    @Override
    @Deprecated
    public void setRotation(float rotation) {
        super.setRotation(rotation);
    }

    //禁用 建议使用alpha设置
    @Override
    @Deprecated
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    //禁用
    @Override
    @Deprecated
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    //禁用 建议使用pos设置
    @Override
    @Deprecated
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    //禁用 建议使用back设置
    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    //禁用 建议使用back设置
    @Override
    @Deprecated
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    //禁用 建议使用back设置
    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    //禁用 建议使用padding设置
    @Override
    @Deprecated
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    //禁用 建议使用id设置
    @Override
    @Deprecated
    public void setId(int id) {
        super.setId(id);
    }

    //禁用 建议使用tag设置
    @Override
    @Deprecated
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    //禁用 建议使用tag设置
    @Override
    @Deprecated
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
    }

    //禁用 建议使用minHeight设置
    @Override
    @Deprecated
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
    }

    //禁用 建议使用minWidth设置
    @Override
    @Deprecated
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
    }

    //禁用 建议使用ani设置
    @Override
    @Deprecated
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    //按网页是否拦截
    @FunctionalInterface
    public interface OnWebLoad {
        /**
         * Return true to let the view load the URL and false to stop it; shouldOverrideUrlLoading
         * inverts this for the platform.
         */
        boolean load(String p1);
    }

    //网页开始加载
    @FunctionalInterface
    public interface OnWebStart {
        /**
         * Gets the starting URL and its favicon, which may be null.
         */
        void start(String p1, Bitmap p2);
    }


    //网页完成加载
    @FunctionalInterface
    public interface OnWebFinish {
        /**
         * Gets the URL that the platform reports as finished.
         */
        void finish(String p1);
    }

    //显示时加载
    @FunctionalInterface
    public interface OnShowFinish {
        /**
         * No URL or page state is passed, so the callback cannot tell which page was drawn.
         */
        void finish();
    }

    //网页加载进度
    @FunctionalInterface
    public interface OnWebProgress {
        /**
         * Gets the progress value, from 0 to 100.
         */
        void progress(int p1);
    }


}
