/*
 * A customer-service chat screen. It wraps a vertical root in a loading layout, fills a scrolling
 * chat box with built-in sample content (a hotline number, a greeting and a list of common
 * questions), and pins an input bar below the box. Typed text becomes a right-hand bubble, and
 * tapping a question posts its answer as a left-hand bubble. A WebSocket client is opened on a
 * worker thread when the screen is created and closed in onDestroy. Its events are only logged.
 */
package com.mivirix.distribution.customer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.custom.ScrollBox;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.tool.Sys;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.LoadingLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.support.ui.ToolLayout;
import android.support.widget.ToolButton;

import com.project.library.base.BaseDialog;
import com.project.library.base.Theme;
import com.mivirix.distribution.BuildConfig;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseWhiteTitleActivity;
import com.mivirix.distribution.customer.view.EditLayout;

import java.net.URI;

import org.java_websocket.handshake.ServerHandshake;

public class CustomerActivity extends BaseWhiteTitleActivity {

    /**
     * Set as the content view, with root as its content.
     */
    public LoadingLayout loading;
    //总布局
    public LinearLayout root;
    //聊天框
    public ScrollBox box;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("客服中心");

        setContentView(loading = new LoadingLayout(context).setContent(
                root = new LinearLayout(context).vertical().back(0xFFF7F7F7)
        ));

        //加入聊天框
        root.add(box = new ScrollBox(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        // Lets the root take the system-window insets as padding.
        root.setFitsSystemWindows(true);

        // Must run before anything else is added to root: setcontent appends the input bar after
        // the box. Since the box has weight 1, the bar ends up at the bottom.
        loadTestContent();
        initWebSocket();
    }

    /**
     * Builds the shape setcontent reads: a "serviceTelephone" string and a "list" of objects, each
     * with "name" and "content".
     */
    private void loadTestContent() {
        Json json = new Json();
        json.put("serviceTelephone", "4001234567");

        ArrayList<Json> list = new ArrayList<>();
        list.add(new Json().put("name", "星云平台有什么特色").put("content", "多种不一样的特价商品及时的知晓，更好的知晓不一样的购物优惠在里面。"));
        list.add(new Json().put("name", "星云平台app亮点").put("content", "对于各种本地化的服务模式软件上同样拥有非常完善的店铺导航以及各种商品服务的囊括，都可以轻松完成。"));
        list.add(new Json().put("name", "星云app点评").put("content", "超市便利，优惠多多。"));
        list.add(new Json().put("name", "星云软件优势").put("content", "配送地图实时导航，从此让配送途中不在迷茫。"));
        json.put("list", list);
        setcontent(json);
    }


    /**
     * Only appends. Calling it twice would add a second phone icon, greeting, question card and
     * input bar.
     */
    public void setcontent(Json json) {
        // The phone icon opens a dialog showing the number. Its "拨打" button passes "tel:" plus the
        // number to Sys.callPhoto.
        layoutTitle.right(
                new ImageView(context)
                        .res(R.mipmap.icon_costomer_tell)
                        .padding(dp(14))
                        .onClick(v -> new BaseDialog(this, "热线电话")
                                .contentText(json.s("serviceTelephone"))
                                .button("拨打", (d) -> Sys.callPhoto(this, "tel:" + json.s("serviceTelephone")))
                                .show())
        );

        //放一个日期
        box.add(new TextView(context).txt("1-6 12:41").color(Color.GRAY).size(sp(10)).padding(dp(10)), new PosLi().toHcenter());
        //加入第一条信息
        new MessageLeft("您好，我是星云，请问有什么能够帮助您？");
        //加入常见问题消息
        AskLayout ask = new AskLayout(context, json.getJsonList("list"));
        //加入
        box.add(ask, new PosLi(Pos.MATCH, Pos.CONTENT).margin(dp(15)));

        // Each text the edit bar submits becomes a MessageRight, which adds itself to the box.
        root.add(new EditLayout(this, content -> new MessageRight(content)), new PosLi(Pos.MATCH, Pos.CONTENT));
    }



    /**
     * A white rounded card with a header row, followed by one AskView per question.
     */
    class AskLayout extends LinearLayout {
        public AskLayout(Context context, ArrayList<Json> list) {
            super(context);
            vertical().padding(dp(10)).back(new Style(Color.WHITE).radius(dp(10)));
            add(new ToolLayout(context, dp(40))
                            .left(new TextView(context).txt("常见问题").paintFakeBold().toCenter(), Pos.CONTENT)
                            .right(new TextView(context).txt("换一组").color(Color.GRAY).size(sp(10)).toCenter(), Pos.CONTENT)
            );

            // An empty list leaves only the header row.
            for (Json json : list) {
                add(new AskView(json));
            }
        }


        /**
         * A row showing the question's name. Tapping it posts the question's content as a left
         * bubble.
         */
        class AskView extends ToolButton {
            public AskView(Json json) {
                super(AskLayout.this.context, json.s("name"), AskLayout.this.dp(40));
                arrow().lineBottom().onClick(v -> new MessageLeft(json.s("content")));
            }
        }
    }


    /**
     * The constructor adds the bubble to box and scrolls to the end, so creating one is enough to
     * post it. That is why bare new MessageLeft(...) statements appear.
     */
    class MessageLeft extends LinearLayout {
        public TextView text;

        public MessageLeft(String content) {
            super(CustomerActivity.this.context);
            padding(dp(10));
            add(text = new TextView(context).txt(content).padding(dp(10)));
            // One corner is left square, mirroring MessageRight, to mark which side is speaking.
            text.back(new Style(Color.WHITE).radius(dp(30), dp(30), dp(30), 0));
            box.add(this);
            box.scrollEnd();
        }
    }


    class MessageRight extends LinearLayout {
        public TextView text;

        public MessageRight(String content) {
            super(CustomerActivity.this.context);
            padding(dp(10));
            // Aligned right twice: the text inside the row, and the row inside the box.
            add(text = new TextView(context).txt(content).padding(dp(10)), new PosLi().toRight());
            text.back(new Style(Theme.ICON).radius(dp(30), dp(30), 0, dp(30)));
            box.add(this, new PosLi().toRight());
            box.scrollEnd();
        }
    }


    /**
     * Created in initWebSocket and closed in onDestroy, if it was created.
     */
    public QHWebSocketClient qhWebSocketClient;
    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chat connection lives as long as this screen.
        if (qhWebSocketClient != null) qhWebSocketClient.close();
    }

    /**
     * The suffix "webSocket" is appended directly, so the base value must end with a slash: a base
     * ending in "x/" gives "x/webSocket". URI.create throws IllegalArgumentException on a
     * malformed result.
     */
    public void initWebSocket() {
        // The chat server comes from the websocketHost setting (a Java system property).
        URI uri = URI.create(System.getProperty("websocketHost", BuildConfig.websocketHost) + "webSocket");
        // Each override calls the base class's logging first, then adds its own line through the
        // inherited static Log.
        qhWebSocketClient = new QHWebSocketClient(uri) {

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                Log("收到消息：" + message);
            }

            @Override
            public void onOpen(ServerHandshake handshake) {
                super.onOpen(handshake);
                Log("websocket连接成功");
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                Log("websocket连接错误" + ex);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Log("websocket断开连接：" + "·code:" + code + "·reason:" + reason + "·remote:" + remote);
            }
        };
        //心跳机制判定连接中断的时间
        qhWebSocketClient.setConnectionLostTimeout(110000);

        //在子线程中连接
        new Thread() {
            @Override
            public void run() {
                // connectBlocking holds this worker thread until the handshake succeeds or fails,
                // which is why it runs off the UI thread.
                try {
                    //尝试连接到 websocket 服务器
                    qhWebSocketClient.connectBlocking();
                } catch (InterruptedException e) {
                    // An interruption is only printed. No reconnect is attempted.
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
