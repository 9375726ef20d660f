/*
 * Builds a screen as a vertical root layout stacking three areas: a status strip sized to its
 * content, a 50dp title bar, and a client area that takes the remaining weight. The setContentView
 * overrides put any content into the client area, so subclasses keep the title bar. Title-bar
 * helpers add an exit button, drop-down buttons whose popups anchor on the client area, or a menu
 * button anchored on the root. Each nested button builds a fresh PopupLayout on every click. The
 * drop-down and menu content is rebuilt from its callback or items each time it opens.
 */
package android.support.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.attach.CallBack;
import android.support.attach.OnItemSelect;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Event;
import android.support.ui.Ani;
import android.support.ui.FlipAnimation;
import android.support.ui.Icon;
import android.support.ui.ImageTextView;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.PopupLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Position;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.support.ui.ToolLayout;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用标题的Activity类
 */
public class TitleActivity extends Activity {

    /* 主要布局 */
    protected LinearLayout layoutRoot, layoutState;
    /**
     * Holds the exit button on the left, the drop-down buttons in the centre and the menu button
     * in the right panel, with textTitle filling it behind them.
     */
    protected ToolLayout layoutTitle;
    /**
     * Is the only child of the root that takes layout weight, so it fills whatever height the
     * status strip and title bar leave.
     */
    protected RelativeLayout layoutClient;

    /* 标题内容 */
    protected TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is built only after super.onCreate. The root goes through
        // super.setContentView because this class's own setContentView overrides write into
        // layoutClient, which does not exist at that point.
        super.onCreate(savedInstanceState);
        /* ini主布局 */
        super.setContentView(layoutRoot = new LinearLayout(context).vertical());
        /* ini状态栏 */
        layoutRoot.add(layoutState = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT));
        /* ini标题区 */
        layoutRoot.add(layoutTitle = new ToolLayout(context), new PosLi(Pos.MATCH, dp(50)));
        /* ini内容区 */
        layoutRoot.add(layoutClient = new RelativeLayout(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        /* ini标题文字 */
        layoutTitle.add(textTitle = new TextView(context), new Pos(Pos.MATCH, Pos.MATCH)).back(Res.DeepGreen);
        // The title has no horizontal padding until a side button is added.
        textTitle.color(Color.WHITE).size(sp(18)).toCenter().singleLine(true);
        /* 设置标题 */
        setTitle(intentTitle);
    }

    public TitleActivity setExitButton(int imageNormalId, int imagePressId) {
        // Equal 50dp padding on both sides keeps the centred title clear of a side button and
        // keeps it centred.
        textTitle.padding(dp(50), 0, dp(50), 0);
        // Clicking the left image finishes this activity.
        layoutTitle.leftImage(imageNormalId, imagePressId, Event.finishActivity(this));
        return this;
    }

    public TitleActivity setExitButton() {
        textTitle.padding(dp(50), 0, dp(50), 0);
        // This uses the built-in white back icon with 13dp padding and a translucent white ripple
        // in place of image resources.
        layoutTitle.left(
                new ImageView(context).res(new Icon.Back(context, Color.WHITE))
                        .padding(dp(13)).back(new StyleRipple(0x44FFFFFF)).onClick(Event.finishActivity(this))
        );
        return this;
    }

    @Override
    public void setTitle(CharSequence txt) {
        // Writes into the custom title text rather than the platform title bar. onCreate calls
        // this with intentTitle.
        textTitle.txt(txt);
    }

    public TitleActivity title(CharSequence txt) {
        // Chainable form of setTitle.
        setTitle(txt);
        return this;
    }

    @Override
    public void setContentView(int layoutId) {
        // The view is inflated without a parent and handed to the View overload, so both overloads
        // end up in layoutClient.
        setContentView(View.inflate(context, layoutId, null));
    }

    @Override
    public void setContentView(final View content) {
        // Clearing first makes each call replace the previous content instead of stacking views.
        layoutClient.removeAllViews();
        layoutClient.add(content, new Pos(Pos.MATCH, Pos.MATCH));
    }

    public TitleActivity setContent(View content) {
        // Chainable form of setContentView(View).
        setContentView(content);
        return this;
    }

    /**
     * 设置状态栏View
     *
     * @param statusView : 状态栏View
     */
    public void setStatusBarView(final View statusView) {
        // The view is added only when fullScreen() is true and is otherwise dropped. Its height is
        // getStatusBarHeight(), which makes the content-sized status strip grow to that height.
        if (fullScreen()) {
            layoutState.add(statusView, new PosLi(Pos.MATCH, getStatusBarHeight()));
        }
    }

    /**
     * 标题栏，下拉按钮
     *
     * @param txt     : 标题文本
     * @param content : 抽屉内容
     * @param way     : 方向[Pos.MATCH为显示所有]
     */
    public DrapButton addDrapButton(final String txt, CallBack<View> content, final int way) {
        // The popup anchors on layoutClient, so it drops over the content area below the title
        // bar.
        DrapButton btn = new DrapButton(context, txt, dp(20), layoutClient).onCreateContent(content);
        // The way value is handed to layoutTitle.center; the docs mark Pos.MATCH as showing in all
        // directions.
        layoutTitle.center(btn, way);
        return btn;
    }

    /**
     * 标题栏，下拉按钮
     *
     * @param txt     : 标题文本
     * @param content : 抽屉内容
     */
    public DrapButton addDrapButton(final String txt, CallBack<View> content) {
        // Defaults the direction to Pos.MATCH.
        return addDrapButton(txt, content, Pos.MATCH);
    }

    /**
     * 标题栏，列表按钮
     *
     * @param txt      : 标题文本
     * @param items    : 项目
     * @param selectId : 默认选择项
     * @param onSelect : 选择监听
     * @param way      : 方向[Pos.MATCH为显示所有]
     */
    public DrapListButton addDrapListButton(final String txt, SparseArray<String> items, int selectId, OnItemSelect onSelect, final int way) {
        // The list variant supplies its own content callback, so no content argument is needed
        // here.
        DrapListButton btn = new DrapListButton(context, txt, dp(20), layoutClient, items, selectId, onSelect);
        layoutTitle.center(btn, way);
        return btn;
    }

    /**
     * 标题栏，列表按钮
     *
     * @param txt      : 标题文本
     * @param items    : 项目
     * @param selectId : 默认选择项
     * @param onSelect : 选择监听
     */
    public DrapListButton addDrapListButton(final String txt, SparseArray<String> items, int selectId, OnItemSelect onSelect) {
        return addDrapListButton(txt, items, selectId, onSelect, Pos.MATCH);
    }

    /**
     * Keeps the most recently created menu button so that clearMenuButton can remove it.
     */
    public MenuButton menuButton;

    /**
     * 设置菜单按钮
     *
     * @param itemWidth : 菜单项宽度
     * @param items     : 菜单项
     * @param onSelect  : 事件
     */
    public TitleActivity setMenuButton(int itemWidth, SparseArray<String> items, OnItemSelect onSelect) {
        // Applies the same symmetric padding as the exit button, so a right-side menu does not
        // overlap the title.
        textTitle.padding(dp(50), 0, dp(50), 0);
        // Unlike the drop-downs, the menu popup anchors on layoutRoot, the whole screen.
        layoutTitle.right(menuButton = new MenuButton(context, itemWidth, layoutRoot, items, onSelect));
        return this;
    }

    /**
     * 设置菜单按钮
     *
     * @param items    : 菜单项
     * @param onSelect : 事件
     */
    public TitleActivity setMenuButton(SparseArray<String> items, OnItemSelect onSelect) {
        // Uses a default item width of 150dp.
        return setMenuButton(dp(150), items, onSelect);
    }

    /**
     * 清除标题栏菜单
     */
    public TitleActivity clearMenuButton() {
        // Without a menu button there is nothing to remove. The field is not reset after removal.
        if (menuButton != null) {
            layoutTitle.rightPanel.removeView(menuButton);
        }
        return this;
    }


    /**
     * 下拉框
     */
    public static class DrapButton extends ImageTextView {

        /* 弹层 */
        private PopupLayout popup;
        /* 弹层内容的创建回调 */
        private CallBack<View> onCreateContent;

        /**
         * @param context  : 上下文
         * @param txt      : 标题文本
         * @param padding  : 内部间隔
         * @param anchorId : 锚点的View
         */
        public DrapButton(Context context, String txt, final int padding, //
                          final View anchorId) {
            // The drop-arrow icon sits to the right of the text, with padding as the inner
            // spacing.
            super(context, txt, padding, Position.RIGHT);
            /* ini属性 */
            textSize(sp(18)).textColor(Color.WHITE);
            // Passes transparent and translucent white to back.
            icon(Res.Assets.icon_title_drop).iconPadding(dp(3)).back(0, 0x33FFFFFF);
            /* ini点击事件 */
            onClick(new OnClickListener() {
                // Every click builds a new PopupLayout and stores it in popup, so dismiss() acts
                // on the latest one. The content callback runs here, so onCreateContent must be
                // set before the first click.
                @Override
                public void onClick(View view) {
                    /* ini各事件 */
                    popup = new PopupLayout(anchorId).setShadow().setOnDismissListener(new Call<PopupLayout>() {
                        // On dismiss the arrow flips back from 180 to 0 over 300ms.
                        @Override
                        public void run(PopupLayout object) {
                            //隐藏(图标上下颠倒)
                            icon.ani(new Ani().time(300).add(new FlipAnimation().flipX(180, 0)));
                        }
                    }).setOnShowListener(new Call<PopupLayout>() {
                        // On show the arrow flips from 0 to 180, and only this animation chains
                        // inEnd.
                        @Override
                        public void run(PopupLayout object) {
                            //显示(图标上下颠倒)
                            icon.ani(new Ani().time(300).add(new FlipAnimation().flipX(0, 180)).inEnd());
                        }
                    }).setAni(PopupLayout.PopupAni.DrawDown).setContentView(onCreateContent.run(null)).show();
                }
            });
        }

        /**
         * 创建回调
         *
         * @param onCreateContent : 创建回调
         */
        public DrapButton onCreateContent(CallBack<View> onCreateContent) {
            // The callback is invoked with a null argument and must return the popup's content
            // view.
            this.onCreateContent = onCreateContent;
            return this;
        }

        /**
         * 关闭弹层
         */
        public void dismiss() {
            // popup stays null until the first click, so calling dismiss earlier does nothing.
            if (popup != null) {
                popup.dismiss();
            }
        }

    }


    /**
     * 下拉列表框
     */
    public static class DrapListButton extends DrapButton {

        /* 项目点击事件 */
        private final OnItemSelect onSelect;
        /* 选中的项目 */
        private int selectId;

        /**
         * @param context  : 上下文
         * @param txt      : 标题文本
         * @param padding  : 内部间隔
         * @param anchorId : 锚点的View
         * @param items    : 项目
         * @param selectId : 默认选择项
         * @param onSelect : 选择监听
         */
        public DrapListButton(final Context context, final String txt, int padding, View //
                anchorId, final SparseArray<String> items, int selectId, OnItemSelect onSelect) {
            // The super constructor leaves onCreateContent unset, and the call below fills it.
            super(context, txt, padding, anchorId);
            this.onSelect = onSelect;
            // selectId tracks the current choice across openings. Each opening rebuilds the list
            // from items, so the last choice shows highlighted again.
            this.selectId = selectId;
            //点击弹出项目
            onCreateContent(new CallBack<View>() {
                @Override
                public View run(View object) {
                    // Each opening gets a new ItemLayout wrapped in a RelativeLayout that fills
                    // the popup. The button text is passed along as the tag.
                    return new RelativeLayout(context).add(new ItemLayout(items, txt), new Pos(Pos.MATCH, Pos.MATCH));
                }
            });
        }

        /**
         * 下拉选框
         */
        private class ItemLayout extends ScrollBox {

            /**
             * Belongs to one opening of the list; each ItemView registers itself here in its
             * constructor.
             */
            private final ArrayList<ItemView> itemViews = new ArrayList<>();

            /**
             * @param items : [key > 项目ID|value > 项目文本]
             * @param tag   : 项目标记
             */
            public ItemLayout(SparseArray<String> items, String tag) {
                super(DrapListButton.this.context);
                /* 创建项目 */
                for (int i = 0; i < items.size(); i++) {
                    // Rows follow SparseArray index order, which is ascending key order. Each row
                    // is 40dp tall.
                    add(new ItemView(items.keyAt(i), items.valueAt(i), tag), new PosLi(Pos.MATCH, dp(40)));
                }
            }

            /**
             * 选择的项目
             */
            private class ItemView extends TextView {

                /* ID */
                public int id;

                /**
                 * @param id  : 项目ID
                 * @param txt : 项目文本
                 * @param tag : 项目标记
                 */
                public ItemView(int id, final String txt, final String tag) {
                    super(DrapListButton.this.context);
                    this.id = id;
                    // Both background styles draw a 1-unit bottom line as a row divider.
                    txt(txt).back(new Style(0xEEFFFFFF).line(0, 0, 0, 1), new Style(Color.BACK).line(0, 0, 0, 1));
                    // The click clears every highlight, selects this row, notifies onSelect with
                    // the row id, text and tag, and then closes the popup.
                    toCenter().onClick(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //自身选择
                            for (int i = 0; i < itemViews.size(); i++) {
                                // Includes this row, so exactly one row is highlighted afterwards.
                                itemViews.get(i).setSelect(false);
                            }
                            // Besides highlighting, this writes selectId, so the next opening
                            // starts from this row.
                            setSelect(true);
                            //点击事件
                            onSelect.run(DrapListButton.this, ItemView.this.id, txt, tag);
                            //关闭弹层
                            DrapListButton.this.dismiss();
                        }
                    });
                    // Registered before the default check, and the click loop relies on this list.
                    itemViews.add(this);
                    //ini默认选项
                    if (DrapListButton.this.selectId == this.id) {
                        // SparseArray keys are unique, so at most one row starts highlighted. If
                        // no key matches, none does.
                        setSelect(true);
                    }
                }

                /**
                 * 设置选中
                 *
                 * @param select : 是否选中
                 */
                public void setSelect(boolean select) {
                    if (select) {
                        // Only selecting writes selectId. Deselecting in the clearing loop leaves
                        // it alone, so it ends at the clicked id.
                        DrapListButton.this.selectId = this.id;
                    }
                    // Selected rows use Res.DeepYellow and the others Color.FONT.
                    color(select ? Res.DeepYellow : Color.FONT);
                }

            }

        }

    }


    /**
     * 菜单按钮
     */
    public static class MenuButton extends ImageView {

        /* 弹层 */
        private PopupLayout popup;
        /* 项目选择事件 */
        private final OnItemSelect onSelect;
        /* 列表项目 */
        private ItemLayout itemLayout;

        public MenuButton(Context context, final int itemWidth, //
                          final View anchorId, final SparseArray<String> items, OnItemSelect onSelect) {
            super(context);
            // Called only after the popup's dismiss animation finishes, with the tag always null.
            this.onSelect = onSelect;
            //ini菜单按钮
            res(new Icon.Menu(context, Color.WHITE)).back(new StyleRipple(0x44FFFFFF)).padding(dp(13));
            onClick(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //初始弹层
                    popup = new PopupLayout(anchorId).setAni(PopupLayout.PopupAni.Default);
                    // A new ItemLayout is built on every click. The show and dismiss listeners
                    // reach it through the itemLayout field.
                    popup.setContentView((itemLayout = new ItemLayout(context, itemWidth, items)));
                    popup.setOnShowListener(new Call<PopupLayout>() {
                        @Override
                        public void run(PopupLayout object) {
                            // On show the list panel scales from 0.5 to 1 on both axes over 300ms.
                            itemLayout.layout.ani(new Ani().type(4).time(300).scale(0.5f, 1f, 0.5f, 1f, 1, 0));
                        }
                    }).setOnDismissListener(new Call<PopupLayout>() {
                        @Override
                        public void run(PopupLayout object) {
                            // On dismiss the animation runs in reverse, scaling from 1 to 0.5.
                            itemLayout.layout.ani(new Ani().type(5).time(300).scale(//
                                    1f, 0.5f, 1f, 0.5f, 1, 0));
                        }
                    });
                    popup.show();
                }
            });

        }

        /**
         * 弹出列表
         */
        private class ItemLayout extends RelativeLayout {

            /* 主布局 */
            public LinearLayout layout;
            /* 项目集合 */
            private final ArrayList<ItemView> itemViews;

            public ItemLayout(Context context, final int itemWidth, final SparseArray<String> items) {
                super(context);
                itemViews = new ArrayList<>();
                // The panel is itemWidth wide and as tall as its rows.
                add(layout = new LinearLayout(context).vertical(), //
                        new Pos(itemWidth, Pos.CONTENT).top(dp(40)).toRight(dp(40)));
                // Gives the panel 10dp padding above and below, a white background with 3dp
                // rounded corners and 15dp elevation.
                layout.padding(0, dp(10), 0, dp(10)).back(new Style(Color.WHITE).radius(dp(3))).elevation(dp(15));
                for (int i = 0; i < items.size(); i++) {
                    // Only the first item gets top = true, which suppresses its divider. Each
                    // ItemView adds itself to layout.
                    itemViews.add(new ItemView(context, i == 0, items.keyAt(i), items.valueAt(i)));
                }
            }

            /**
             * 项目
             */
            private class ItemView extends TextView {

                public ItemView(Context context, boolean top, final int id, final String txt) {
                    super(context);
                    txt(txt).padding(dp(10)).toCenter();
                    // The top line width is 0 for the first row and 1 for the rest, so dividers
                    // appear only between rows. Example: three items give two lines.
                    back(new Style(Color.WHITE).line(0, top ? 0 : 1, 0, 0), //
                            new Style(Color.PRESS).line(0, top ? 0 : 1, 0, 0));
                    onClick(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // onSelect is deferred to the dismiss-finish callback, so the listener
                            // runs after the popup has fully closed.
                            popup.setOnDismissFinishListener(new Call<PopupLayout>() {
                                @Override
                                public void run(PopupLayout object) {
                                    onSelect.run(MenuButton.this, id, txt, null);
                                }
                            }).dismiss();
                        }
                    });
                    // Adding itself here is what puts the row on screen; ItemLayout only collects
                    // the reference.
                    layout.add(this);
                }

            }

        }

    }


}
