/*
 * Shows and edits the rider's profile: avatar, nickname, phone, a read-only work area and two
 * certificate photos. onCreate copies the values from app.deliverUser into working strings. Edits
 * and uploads change only those strings and the views, and nothing reaches the server until the
 * title's 保存 action calls saveUserInfo. Saving checks the phone, sends all five strings plus the
 * uid in one PUT, then reloads the user into app.deliverUser before closing. Each photo upload
 * sets its working string to the URL the upload returns.
 */
package com.mivirix.distribution.my;

import android.content.Context;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.custom.Res;
import android.support.custom.ScrollBox;
import android.support.tool.Color;
import android.support.tool.Image;
import android.support.tool.Json;
import android.support.tool.Str;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.TextView;
import android.text.InputType;
import android.text.TextUtils;

import com.project.library.base.EditDialog;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseWhiteTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.utils.NetUtils;
import com.mivirix.distribution.view.ItemButton;

public class MyInfoActivity extends BaseWhiteTitleActivity {
    /**
     * Each dialog is created on the first click of its row and reused on later clicks.
     */
    private EditDialog nickNameEdtDialog;
    private EditDialog phoneEdtDialog;
    private ItemButton areaItem;
    /**
     * Working copies that the dialogs and uploads change and that saveUserInfo sends.
     */
    private String phoneStr;
    private String nameStr;
    private String photoStr;
    private String healthStr;
    private String driverStr;

    public ScrollBox root;
    private AvatarButton avatarButton;
    public ItemButton nickname;
    public ItemButton phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("个人资料");
        setContentView(root = new ScrollBox(context).back(Color.BACK));
        nameStr = app.deliverUser.name;
        phoneStr = app.deliverUser.phone;
        photoStr = app.deliverUser.photo;
        // Must be set before LayoutPhoto is built, because its constructor reads healthStr and
        // driverStr to decide between a photo and a camera icon.
        driverStr = app.deliverUser.driverLicense;
        healthStr = app.deliverUser.healthCertificate;

        root.add(avatarButton = new AvatarButton(context, "头像"), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));

        root.add(nickname = new ItemButton(context, "用户昵称"));
        nickname.arrow().value(nameStr).lineBottom().onClick(v -> {
            if (nickNameEdtDialog == null) {
                // The initial text is taken from nameStr once, when the dialog is created, so the
                // hint is refreshed from the current value on every open.
                nickNameEdtDialog = new EditDialog(this, "用户昵称", nameStr).onSelectEdit(s -> {
                    // Empty input is ignored: the dialog stays open and the nickname keeps its
                    // value.
                    if(s.length() != 0) {
                        nameStr = s;
                        nickname.textValue.txt(nameStr);
                        nickNameEdtDialog.dismiss();
                    }
                });
            }
            nickNameEdtDialog.edit.hint(nameStr);
            nickNameEdtDialog.show();
        });

        root.add(phone = new ItemButton(context, "手机号"));
        phone.arrow().value(phoneStr).lineBottom().onClick(v -> {
            if (phoneEdtDialog == null) {
                phoneEdtDialog = new EditDialog(this, "手机号", phoneStr).onSelectEdit(s -> {
                    if(s.length() != 0) {
                        phoneStr = s;
                        phone.textValue.txt(phoneStr);
                        phoneEdtDialog.dismiss();
                    }
                });
                // Number-only input and maxEms(11) are set once, at creation. Str.isPhone still
                // checks the value at save time.
                phoneEdtDialog.edit.inputType(InputType.TYPE_CLASS_NUMBER).maxEms(11);
            }
            phoneEdtDialog.edit.hint(phoneStr);
            phoneEdtDialog.show();
        });

        root.add(areaItem = new ItemButton(context, "骑手工作区域"));
        // An empty site shows the pending-assignment text. This row has no click handler, so the
        // area can't be edited here.
        areaItem.value(TextUtils.isEmpty(app.deliverUser.site)?"待审核分配":app.deliverUser.site).lineBottom();

        root.add(new LayoutPhoto(), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));

        root.add(new TextView(context).txt("* 您已申请转为见习平台骑手请等待您所在地的管理员审核通过。管理员会在1-3日内会联系您，在此期间请保证您的手机保持正常状态。").color(Res.DeepRed).size(sp(12)).padding(dp(15)));

        layoutTitle.rightText("保存", Pos.CONTENT, v -> saveUserInfo()).padding(dp(15), dp(10), dp(15), dp(10));

        // Refreshes the stored user from the server and redraws the nickname, avatar and phone
        // values, whose working copies take the server's values too.
        NetUtils.getUserInfo(app, this, (code, message, json) -> {
            Json record = json.j("data");
            app.deliverUser.loginDeliver(record);
            nickname.textValue.txt(nameStr = app.deliverUser.name);
            photoStr = app.deliverUser.photo;
            // Runs after photoStr takes the server's value, so the avatar shows that photo or the
            // default image.
            avatarButton.onInit();
            phone.textValue.txt(phoneStr = app.deliverUser.phone);
        });
    }

    private void saveUserInfo() {
        // An invalid phone stops the save with a message and sends no request.
        if(!Str.isPhone(phoneStr)) {
            failure("请输入正确的手机号");
            return;
        }
        // All five fields are sent, changed or not, so the server gets the full current state of
        // the form.
        new Http(app, "deliver/deliver-user/updateDeliverUser")
                .put(new Json()
                        .put("driverLicense", driverStr)
                        .put("healthCertificate", healthStr)
                        .put("name", nameStr)
                        .put("phone", phoneStr)
                        .put("photo", photoStr)
                        .put("uid", app.deliverUser.uid))
                .onEnd(Http.onEnd(this, (code, message, json) -> {
                    // app.deliverUser is reloaded from the server after a successful PUT. The
                    // success message and finish() wait for this second request to end.
                    NetUtils.getUserInfo(app, MyInfoActivity.this, (code1, message1, json1) -> {
                        Json jo = json1.j("data");
                        app.deliverUser.loginDeliver(jo);
                        success("提交成功！");
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        finish();
                    });
                })).startThread();
    }

    /**
     * Avatar row. Picking an image uploads it; on success the row shows the picked image, and
     * photoStr takes the returned URL, which is stored only when the user saves.
     */
    private class AvatarButton extends ItemButton {
        private ImageView image;

        public AvatarButton(Context c, String t) {
            super(c, t, MyInfoActivity.this.dp(80));
            arrow()
                .lineBottom()
                .onClick(
                    PhotoSelectActivity.openClick(MyInfoActivity.this, 0, object -> {
                        // Passes 300 and 300 where the certificate photos pass 1920 and 1080.
                        Http.uploadImage(MyInfoActivity.this, new Image(object), 300, 300, 96, false, new Call<String>() {
                            @Override
                            public void run(String url) {
                                runOnUiThread(() -> {
                                    image.res(object);
                                    photoStr = url;
                                });
                            }
                        });
                    })
                );
            // Moves the arrow to a 20dp box, vertically centred, 16dp from the right, next to the
            // avatar image.
            arrow.padding(dp(2)).pos(new PosLi(dp(20), dp(20)).toVcenter().right(dp(16)));
        }

        @Override
        public void onInit() {
            // The image view is created on the first call only, so calling again just swaps its
            // picture. An empty value or the literal string "null" counts as no photo and shows
            // the default avatar.
            if (image==null) {
                right(image = new ImageView(context).res(R.mipmap.img_avatar).padding(dp(10)), dp(80));
            }
            if (TextUtils.isEmpty(photoStr)||"null".equals(photoStr)) {
                image.res(R.mipmap.img_avatar);
            }else {
                image.urlCircle(Http.image(photoStr));
            }
        }

    }

    /**
     * Two certificate cards of equal weight side by side, for the health certificate and the
     * driving licence.
     */
    private class LayoutPhoto extends LinearLayout {
        public LayoutPhoto() {
            super(MyInfoActivity.this.context);
            back(Color.WHITE).padding(dp(5));

            add(new ItemPhoto("健康证", healthStr), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            add(new ItemPhoto("驾驶证", driverStr), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
        }

        private class ItemPhoto extends LinearLayout {
            private RelativeLayout rlPhoto;
            public ImageView image;
            public ImageView camera;

            public ItemPhoto(final String txt, String url) {
                super(LayoutPhoto.this.context);

                vertical().add(new TextView(context).txt(txt).toCenter().padding(dp(15), dp(10), dp(15), dp(5)), new PosLi(Pos.MATCH, Pos.CONTENT));
                rlPhoto = new RelativeLayout(context).backResource(R.mipmap.icon_bg_photo);
                add(rlPhoto, new PosLi(Pos.MATCH, dp(115)));
                // A missing URL (empty or "null") shows a camera icon; otherwise the stored photo
                // is loaded into image.
                if (TextUtils.isEmpty(url)||"null".equals(url)) {
                    rlPhoto.add(camera = new ImageView(context).res(R.mipmap.icon_camera), new Pos(dp(45), dp(45)).toCenter().margin(dp(10)));
                }else {
                    rlPhoto.add(image = new ImageView(context).scaleStretch().back(Color.BACK).url(Http.image(url)), new Pos(Pos.MATCH, dp(95)).toCenter().margin(dp(10)));
                }

                // Clicking the card picks an image and uploads it; the view and working string
                // change only once the upload returns a URL.
                onClick(PhotoSelectActivity.openClick(MyInfoActivity.this, 1, object -> {
                    Http.uploadImage(MyInfoActivity.this, new Image(object), 1920, 1080, 96, false, new Call<String>() {
                        @Override
                        public void run(String url) {
                            runOnUiThread(() -> {
                                // Cards that started with the camera icon have no image view yet,
                                // so one is created on the first successful upload.
                                if (image==null) {
                                    rlPhoto.add(image = new ImageView(context).scaleStretch().back(Color.BACK).url(Http.image(url)),
                                            new Pos(Pos.MATCH, dp(95)).toCenter().margin(dp(10)));
                                }

                                // The card's title decides which working string gets the URL: 健康证
                                // sets healthStr and any other title sets driverStr.
                                if (txt.equals("健康证")) {
                                    healthStr = url;
                                }else {
                                    driverStr = url;
                                }
                                // Shows the picked image itself rather than waiting on the
                                // uploaded URL to load.
                                image.res(object);
                            });
                        }
                    });
                }));
            }
        }
    }

}
