/*
 * Shows the comments a rider has received: a header with the overall score and praise count, then
 * a four-tab pager (all, good, medium, poor) where each tab has its own list. onCreate builds one
 * ControlView title and one CommentPageLayout per tab. It then sends one list request per tab
 * through initNetData and one summary request through getComment. Each list response fills its
 * page and writes its record count into the matching tab title, so all four counts appear without
 * visiting the tabs. Selecting a tab requests its list again.
 */
package com.mivirix.distribution.my;

import android.content.Context;
import android.os.Bundle;
import android.support.custom.ControlPager;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.ListView;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Position;
import android.support.ui.RefreshLayout;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.TextView;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.my.bean.CommentBean;
import com.mivirix.distribution.my.bean.CommentCountBean;
import com.mivirix.distribution.utils.Utils;

public class MyCommentActivity extends BaseThemeTitleActivity {
    private ControlPager layoutpager;
    public ListView<Json> listview;
    private boolean ani = false;
    /**
     * Sent as the current page in every list request. All tabs share it, and the code here never
     * sets it to anything but 1.
     */
    private int page = 1;

    public RelativeLayout root;
    public TopLayout topLayout;
    /**
     * listpage and listitem are index-aligned: entry i of listitem is the tab title for page i of
     * listpage. getCommentList relies on this when it maps a status back to a tab.
     */
    public ArrayList<View> listpage = new ArrayList<>();
    public ArrayList<View> listitem = new ArrayList<>();
    /**
     * The first title ends in a space, so in setNums index 3 falls on its "(", while for the
     * two-character titles index 3 falls on the first digit.
     */
    private String[] titles = {"全部 ", "好评", "中评", "差评"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("我的评价");
        setContentView(root = new RelativeLayout(context).back(Color.WHITE));
        root.add(topLayout = new TopLayout(), new Pos(Pos.MATCH, dp(120)));

        // The pager is pushed down by the same dp(120) that the header occupies, so the two don't
        // overlap.
        root.add(layoutpager = new ControlPager(context, Position.TOP), new Pos(Pos.MATCH, Pos.MATCH).top(dp(120)));

        for (int i = 0; i < titles.length; i++) {
            listitem.add(new ControlView(titles[i]));
            if (i == 0) {
                // Tab 0 is built with status 99999 and tabs 1 to 3 with 0 to 2. The value given
                // here is the one its pull-to-refresh and empty-view click send.
                listpage.add(new CommentPageLayout(activitySelf, 99999));
            }else{
                listpage.add(new CommentPageLayout(activitySelf, i - 1));
            }
        }

        // On selection, tab 0 requests with 100 rather than the 99999 it was built with. Both map
        // back to tab 0 in getCommentList, because any status of 3 or more does.
        layoutpager.onSelect(integer -> {
            if(integer==0){
                ((CommentPageLayout) listpage.get(integer)).getCommentList(100);
            }else{
                ((CommentPageLayout) listpage.get(integer)).getCommentList(integer - 1);
            }
        });

        // Runs before setContent, so all four requests start at once. Each response updates its
        // own page and tab title even if that tab has never been shown.
        initNetData();

        layoutpager.setContent(listpage, listitem);
        // Fills the header's score and praise count from a separate summary request.
        getComment();
    }

    private void initNetData() {
        // Same mapping as the select handler: i=0 sends 100, i=1 sends 0, i=2 sends 1, i=3 sends
        // 2.
        for (int i=0; i<listpage.size(); i++) {
            if (i==0) {
                ((CommentPageLayout) listpage.get(i)).getCommentList(100);
            }else{
                ((CommentPageLayout) listpage.get(i)).getCommentList(i-1);
            }
        }
    }

    /**
     * Placeholder that a tab shows when its response has no records. Clicking it asks for the list
     * again.
     */
    private class NoneView extends LinearLayout {
        public NoneView(Context c) {
            super(c);
            vertical().back(Color.BACK);
            setGravity(Gravity.CENTER_HORIZONTAL);
            pos(new PosLi(Pos.MATCH, Pos.MATCH));
            add(new ImageView(c).id(R.id.img_none).res(R.mipmap.img_no_order), new PosLi().toCenter().top(dp(10)));
            add(new TextView(c).color(Theme.MAIN).txt("暂时还没有评价哦，快去跑单吧").gravity(Gravity.CENTER_HORIZONTAL),new PosLi(Pos.MATCH,Pos.CONTENT).top(dp(10)));
        }

        /**
         * Returns this so the constructor of CommentPageLayout can chain it straight into add().
         */
        public NoneView setOnRefreshListener(View.OnClickListener listener) {
            setOnClickListener(listener);
            return this;
        }

    }

    /**
     * One tab's content. noneData and the refresh/list pair sit in the same RelativeLayout, and
     * each response toggles their visibility so only one of them shows.
     */
    private class CommentPageLayout extends RelativeLayout {
        private int status;
        public ArrayList<CommentBean.RecordsBean> list = new ArrayList<>();
        public NoneView noneData;
        public ListView<CommentBean.RecordsBean> listview;
        public RefreshLayout refresh;

        public CommentPageLayout(Context c, int status) {
            super(c);
            add(noneData = new NoneView(c).setOnRefreshListener(v -> {
                // Clicks are dropped while Utils.isFastClick reports true; otherwise the shared
                // page goes back to 1 before the request.
                if (!Utils.isFastClick()) {
                    page = 1;
                    getCommentList(status);
                }
            }));
            padding(10, 0, 10, 0);

            add(refresh = new RefreshLayout(c).setContent(listview = new ListView<CommentBean.RecordsBean>(c)));
            // Pull-to-refresh reuses the constructor's status, so tab 0 refreshes with 99999.
            refresh.onRefresh(null, v -> getCommentList(status));
            listview.setContent(new ArrayList<>());
            listview.back(0xfff4f4f4);
            // The default item factory reads from the list passed to setContent. Each non-empty
            // response replaces it with a factory over that response's records.
            listview.spacing(dp(10))
                .onGetArrayListView((position, list, group) -> {
                    return new CommentView(list.get(position));
                });
            listview.setContent(new ArrayList<>());
            // The list stays hidden until a non-empty result arrives.
            listview.visible(View.GONE);
        }

        /**
         * The parameter shadows the field of the same name, so every caller passes the status
         * explicitly. The size of 9999 lets one request return up to 9999 records, so the shared
         * page stays at 1.
         */
        private void getCommentList(int status) {
            String url = "deliver/app/deliverSupply/queryReplyDeliver?deliverUserId=" + app.deliverUser.uid
                + "&current=" + page + "&size=" + 9999 + "&status=" + status + "&siteId=" + app.deliverUser.siteId;
            new Http(app, url).get().onEnd(Http.onEnd(activitySelf, (code, message, json) -> {
                // The body is parsed in the request callback; only the view changes below are
                // posted to the UI thread.
                CommentBean commentBean = new Gson().fromJson(json.j("data").toString(), CommentBean.class);
                runOnUiThread(() -> {
                    // statuses beyond the three rating tabs are counted on the first tab
                    ControlView tab = (ControlView) listitem.get(status >= 3 ? 0 : status + 1);
                    // An empty result shows the placeholder and resets the tab to its plain title.
                    if (commentBean.records.size() != 0) {
                        noneData.visible(View.GONE);
                        listview.visible(View.VISIBLE);
                        // The old records are cleared first so a refetch replaces the tab's
                        // content instead of appending to it.
                        list.clear();
                        list.add(commentBean.records);
                        listview.setContent(list, false);
                        // The count shown in the title is the size of this one response, which
                        // holds every record because of the large size parameter.
                        tab.setNums(commentBean.records.size());

                        // Rebinding the count and item factory here makes the list read directly
                        // from this response's records.
                        listview.onGetCount(commentBean.records.size()).onGetArrayListView((pos, l, g) -> new CommentView(commentBean.records.get(pos)));
                    } else {
                        noneData.visible(View.VISIBLE);
                        listview.visible(View.GONE);
                        tab.setNums(0);
                    }
                });
            })).startThread();
        }
    }

    /**
     * Tab title with an underline panel. The plain title is kept in content so setNums can rebuild
     * the text from scratch each time.
     */
    private class ControlView extends LinearLayout {
        TextView textView;
        String content;

        public ControlView(String name) {
            super(activitySelf);
            content = name;
            vertical().padding(dp(10), dp(10), dp(10), 0).back(Color.WHITE);
            add(textView = new TextView(context).txt(name).size(sp(13)).color(Color.GRAY, Color.FONT).toCenter(), new PosLi(Pos.MATCH, 0,1.0f).top(dp(2)));
            add(new Panel(context).back(new Selector(0, Theme.MAIN, dp(0))), new PosLi(dp(40), dp(2)).toHcenter().top(dp(7)));
        }

        /**
         * Zero restores the bare title instead of showing "(0)".
         */
        public void setNums(int nums) {
            if (nums != 0) {
                String s = content + "(" + nums + ")";
                // Example: content "好评" with nums 5 gives s = "好评(5)" of length 5, so spanSize
                // covers indices 3 to 5, that is "5)".
                textView.txt(s).spanSize(0.9f, 3, s.length());
            }else {
                textView.txt(content);
            }
        }
    }

    /**
     * Card for one record: a row with the user's avatar, name and time, the stars on its right,
     * then the comment text below.
     */
    private class CommentView extends LinearLayout {
        public LinearLayout userLayout;
        public TextView text;

        public CommentView(CommentBean.RecordsBean record) {
            super(MyCommentActivity.this.context);
            pos(new PosLi(Pos.MATCH, Pos.CONTENT));
            vertical().back(Color.WHITE).padding(dp(10));

            add(userLayout = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT));
            // Weight 1 lets the user info take the spare width, which pushes StarView to the right
            // edge.
            userLayout.add(new UserView(record.getUserName(), record.createTime), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            userLayout.add(new StarView(record.score), new PosLi().toVcenter());

            add(text = new TextView(context).color(Color.GRAY).size(sp(12)).txt(record.getComment()).padding(dp(10), dp(2), 0, dp(5)));
            text.padding(dp(12), dp(5), dp(12), dp(10));
        }

        private class UserView extends LinearLayout {
            public LinearLayout info;

            public UserView(String name, String time) {
                super(CommentView.this.context);
                add(new ImageView(context).res(R.mipmap.img_avatar).padding(dp(10)), new PosLi(dp(50), dp(50)));

                add(info = new LinearLayout(context).vertical().padding(dp(5)));

                info.add(new TextView(context).txt(name));
                info.add(new TextView(context).txt(time).size(sp(10)).color(Color.GRAY), new PosLi().top(dp(5)));
            }
        }

        private class StarView extends LinearLayout {
            public StarView(int value) {
                super(CommentView.this.context);
                // Draws one star per point of value; a value of 0 or less draws none.
                for(int i=0;i<value;i++) {
                    add(new ImageView(context).res(R.mipmap.icon_comment_star_o).padding(dp(1), dp(3), dp(1), dp(3)), new PosLi(dp(14), dp(18)));
                }
            }
        }
    }

    /**
     * Summary header split into two equally weighted halves: the overall score with stars, and the
     * praise count.
     */
    private class TopLayout extends RelativeLayout {
        private class ItemLayout extends LinearLayout {
            protected LinearLayout layout;

            public ItemLayout(String title) {
                super(TopLayout.this.context);
                vertical().add(new TextView(context).txt(title).paintFakeBold().color(Theme.FONT).padding(dp(10), dp(15), dp(10), dp(15)).toCenter(), new PosLi(Pos.MATCH, Pos.CONTENT));

                add(layout = new LinearLayout(context), new PosLi(Pos.CONTENT, Pos.CONTENT).toHcenter());
            }
        }

        private class ItemLayout1 extends ItemLayout {
            public TextView tvScore;
            public LinearLayout info;
            public LinearLayout star;
            public TextView tvCount;

            /**
             * Clears the old stars before drawing, so repeated calls don't stack. Example: num 4
             * gives four stars and the text "4".
             */
            public void setStar(int num) {
                star.removeAllViews();
                for(int i=0;i<num;i++) {
                    star.add(new ImageView(context).res(R.mipmap.icon_comment_star).padding(dp(3)), new PosLi(dp(20), dp(20)));
                }
                tvScore.txt(String.valueOf(num));
            }

            public ItemLayout1(float score, int praiseNum) {
                super("综合评分");
                layout.add(tvScore = new TextView(context).txt(String.valueOf(score)).size(sp(24)).padding(dp(10)).color(Theme.FONT));
                layout.add(info = new LinearLayout(context).vertical());
                info.add(star = new LinearLayout(context), new PosLi().top(dp(10)));
                // The loop compares an int with a float, so a score of 3.5 draws 4 stars (i = 0 to
                // 3) and 0.0 draws none.
                for(int i=0;i<score;i++) {
                    star.add(new ImageView(context).res(R.mipmap.icon_comment_star).padding(dp(3)), new PosLi(dp(20), dp(20)));
                }
                info.add(tvCount = new TextView(context).txt("").padding(dp(5), 0, 0, 0).size(sp(12)).color(0xaaffffff));
            }
        }

        private class ItemLayout2 extends ItemLayout {
            public TextView tvRight;

            public void setTvRight(int praiseNum) {
                // Example: 12 becomes "12 个".
                tvRight.txt(praiseNum+" 个");
            }

            public ItemLayout2(int praiseNum) {
                super("好评数量");
                layout.add(tvRight = new TextView(context).txt(praiseNum +" 个").color(Theme.FONT).padding(dp(10)).size(sp(20)));
            }
        }

        public LinearLayout main;
        public ItemLayout1 itemLayout1;
        public ItemLayout2 itemLayout2;

        public TopLayout() {
            super(MyCommentActivity.this.context);
            back(Theme.MAIN);
            add(main = new LinearLayout(context), new Pos(Pos.MATCH, Pos.CONTENT));
            // Starts with the placeholders 0.0 and 0, which getComment replaces when its response
            // arrives.
            main.add(itemLayout1 = new ItemLayout1(0.0f, 0), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            main.add(itemLayout2 = new ItemLayout2(0), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
        }
    }

    private void getComment() {
        // The summary path carries siteId then uid as path segments. Both header updates run on
        // the UI thread after parsing.
        new Http(app, "deliver/app/deliverSupply/queryReplyCensus/" + app.deliverUser.siteId + "/" + app.deliverUser.uid).get().onEnd(Http.onEnd(this, (code, message, json) -> {
            CommentCountBean commentCountBean = new Gson().fromJson(json.j("data").toString(), CommentCountBean.class);
            runOnUiThread(() -> {
                topLayout.itemLayout1.setStar(commentCountBean.comprehensiveScore);
                topLayout.itemLayout2.setTvRight(commentCountBean.praiseNum);
            });
        })).startThread();
    }
}
