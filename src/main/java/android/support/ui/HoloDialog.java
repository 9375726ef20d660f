/*
 * Builds a titled card dialog on top of CustomDialog. The card is a vertical layout centred in the
 * root with margins and a rounded background, holding a title bar, a coloured rule and a padded
 * client area that shows one content view at a time. onEvent appends a divider and a row of up to
 * two equal-width buttons. onSelect wraps the callbacks so they run after the dismiss animation
 * finishes, and onThread runs the confirm callback on a worker thread under a loading overlay,
 * then dismisses. Each overriding wrapper returns HoloDialog, so chained calls keep this type.
 */
package android.support.ui;

import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.custom.Res;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.tool.HttpPost;
import android.view.View;

public class HoloDialog extends CustomDialog
{
	/**
	 * Uses a fixed default title string.
	 */
	public HoloDialog(Activity activ)
	{
		this(activ, "温馨提示");
	}
	public HoloDialog(Activity activ, String title)
	{
		super(activ);
		layoutRoot.add(layoutDialog = new LinearLayout(context).vertical().onClick(null), new Pos().toCenter());
		contentView = layoutDialog;
		
		// This must run after layoutDialog is assigned, because setMargin and setDialogBackground
		// both work on layoutDialog.
		setMargin(dp(20), dp(50), dp(20), dp(50)).setDialogBackground(Color.WHITE);
		layoutDialog.add(layoutTitle = new ToolLayout(context), new PosLi(Pos.MATCH, dp(50)));
		layoutTitle.left(iconTitle = new ImageView(context).res(Res.Assets.icon_dialog_title).padding(dp(12)));
		layoutTitle.center(textTitle = new TextView(context).txt(title).size(sp(18)).color(0xff35ccf9).toVcenter());
		textTitle.singleLine(true);
		layoutDialog.add(lineTop = new Panel(context).back(0xff35ccf9), new PosLi(Pos.MATCH, dp(2)));
		// Every content setter and the loading overlay place their views here, not in
		// layoutDialog.
		layoutDialog.add(layoutClient = new RelativeLayout(context).padding(dp(10)), new PosLi(Pos.MATCH, Pos.CONTENT));
	}
	public HoloDialog addCloseButton()
	{
		// Only one corner of the ripple gets dp(3), the same radius the card uses, so the pressed
		// highlight follows the card's rounded corner.
		layoutTitle.right(iconClose = new ImageView(context).res(new Icon.Del(context, 0xff35ccfa, dp(2.5F))).padding(dp(15))
			.back(new StyleRipple(Color.setAlpha(Color.BLACK, 10), new Style(Color.WHITE).radius(0,dp(3),0,0)))
			.onClick(new View.OnClickListener(){
				public void onClick(View v)
				{
					dismiss();
				}
			}));
		return this;
	}
	/**
	 * Holds the view from the latest contentView call; addContentLoading reads its size.
	 */
	protected View content;
	public RelativeLayout layoutClient;
	@Override
	public HoloDialog contentView(View content)
	{
		contentView(content, new Pos(Pos.MATCH, Pos.CONTENT));
		return this;
	}
	@Override
	public HoloDialog contentView(View content, Pos pos)
	{
		this.content = content;
		// Clearing first keeps a single content view and also removes any loading overlay added
		// earlier.
		layoutClient.removeAllViews();
		layoutClient.add(content, pos);
		return this;
	}
	public HoloDialog contentText(CharSequence s)
	{
		return contentView(new ScrollView(context).setContent(new TextView(context).txt(s).padding(dp(10))));
	}
	public HoloDialog contentLoading(String s)
	{
		return contentView(new LoadingView(context, s, s).start(), new Pos(Pos.MATCH, dp(80)));
	}
	public HoloDialog addContentLoading(String s)
    {
		// The overlay is stacked over the content at the content's current pixel size; before the
		// content has been laid out both sizes are 0. With no content set, nothing is added.
		if (content != null) layoutClient.add(new LoadingView(context, s, s).start().back(Color.WHITE), new Pos(content.getWidth(),content.getHeight()));
        return this;
    }
	
	public HoloDialog setPadding(int p)
	{
		return setPadding(p, p, p, p);
	}
	public HoloDialog setPadding(int l, int t, int r, int b)
	{
		layoutClient.padding(l, t, r, b);
		return this;
	}
	public HoloDialog setMargin(int all)
	{
		return setMargin(all, all, all, all);
	}
	public HoloDialog setMargin(int l, int t, int r, int b)
	{
		layoutDialog.pos(new Pos().margin(l, t, r, b).toCenter());
		return this;
	}
	public HoloDialog setDialogBackground(int color)
	{
		layoutDialog.back(new Style(color).radius(dp(3)));
		return this;
	}
	public ImageView iconClose;
	public ImageView iconTitle;
	public Panel lineTop;
	public LinearLayout layoutDialog;
	public ToolLayout layoutTitle;
	public TextView textTitle;
	/**
	 * These, like okButton and cancelButton, stay null until onEvent creates them.
	 */
	public Panel lineTool, lineBottom;
	public LinearLayout layoutTools;
	public ImageTextView okButton, cancelButton;
	public HoloDialog onEvent(Call<HoloDialog> okClick, Call<HoloDialog> noClick)
	{
		return onEvent("确定", okClick, "取消", noClick);
	}
	public HoloDialog onEvent(String okText, final Call<HoloDialog> okClick, String cancelText, final Call<HoloDialog> noClick)
	{
		// With both callbacks null, no bar is added. Each call that passes one appends another
		// divider and bar below the existing ones.
		if (okClick != null || noClick != null)
		{
			layoutDialog.add(lineBottom = new Panel(context).back(Color.setAlpha(Color.BLACK, 50)), new PosLi(Pos.MATCH, 1));
			layoutDialog.add(layoutTools = new LinearLayout(context), new PosLi(Pos.MATCH, dp(40)));
			if (okClick != null)
			{
				okButton = getTool(okText, new Icon.Right(context, 0xffaaaaaa, dp(1.5F)));
				okButton.onClick(new View.OnClickListener() {
					public void onClick(View v)
					{
						okClick.run(HoloDialog.this);
					}
				}).back(new StyleRipple(Color.setAlpha(Color.BLACK, 10), new Style(Color.WHITE).radius(0,0,(noClick==null)?dp(3):0,dp(3))));
				// Weight 1 on each button makes two buttons split the row evenly.
				layoutTools.add(okButton, new PosLi(Pos.MATCH, Pos.MATCH, 1));
			}
			if (noClick != null)
			{
				// The vertical separator exists only when both buttons are present.
				if (okClick != null) layoutTools.add(lineTool = new Panel(context).back(Color.setAlpha(Color.BLACK, 50)), new PosLi(1, Pos.MATCH));
				cancelButton = getTool(cancelText, new Icon.Del(context, 0xffaaaaaa, dp(1.5F)));
				cancelButton.onClick(new View.OnClickListener() {
					public void onClick(View v)
					{
						noClick.run(HoloDialog.this);
					}
				}).back(new StyleRipple(Color.setAlpha(Color.BLACK, 10), new Style(Color.WHITE).radius(0,0,dp(3),(okClick==null)?dp(3):0)));
				layoutTools.add(cancelButton, new PosLi(Pos.MATCH, Pos.MATCH, 1));
			}
		}
		return this;
	}
	/**
	 * Both wrappers are non-null, so both buttons always appear even when b1 or b2 is null; a null
	 * callback just dismisses. The user callback runs only once the dismiss animation has
	 * finished.
	 */
	public HoloDialog onSelect(String s1, final Call<HoloDialog> b1, String s2, final Call<HoloDialog> b2)
	{
		return onEvent(s1, new Call<HoloDialog>() {
			public void run(HoloDialog m)
			{
				m.onDismissFinish(new Call<CustomDialog>() {
					public void run(CustomDialog m2)
					{
						if (b1 != null) b1.run(HoloDialog.this);
					}
				}).dismiss();
			}
		}, s2, new Call<HoloDialog>() {
			public void run(HoloDialog m)
			{
				m.onDismissFinish(new Call<CustomDialog>() {
					public void run(CustomDialog m2)
					{
						if (b2 != null) b2.run(HoloDialog.this);
					}
				}).dismiss();
			}
		});
	}
	public HoloDialog onThread(String s1, final Call<HoloDialog> b1, String s2, final Call<HoloDialog> b2)
	{
		return onEvent(s1, new Call<HoloDialog>() {
			public void run(final HoloDialog m)
			{
				// The loading overlay uses the current content's size, so content should already
				// be set and laid out.
				addContentLoading("请稍等...");
				android.support.tool.Thread t = new android.support.tool.Thread(new Runnable() {
					public void run()
					{
						if (b1 != null) b1.run(HoloDialog.this);
					}
				}).onEnd(context, new Runnable() {
						public void run()
						{
							dismiss();
						}
					});
				t.start();
			}
		}, s2, new Call<HoloDialog>() {
			public void run(HoloDialog m)
			{
				m.onDismissFinish(new Call<CustomDialog>() {
					public void run(CustomDialog m2)
					{
						if (b2 != null) b2.run(HoloDialog.this);
					}
				}).dismiss();
			}
		});
	}
	public HoloDialog onThread(final Call<HoloDialog> b1, final Call<HoloDialog> b2)
	{
		return onThread("确定", b1, "取消", b2);
	}
	/**
	 * Passing null for cancel still shows a cancel button, because onThread wraps it in a non-null
	 * call that just dismisses. p.start() is called from the worker thread.
	 */
	public HoloDialog onThread(final HttpPost p)
	{
		return onThread(new Call<HoloDialog>() {
			public void run(final HoloDialog m)
			{
				p.start();
			}
		}, null);
	}
	public HoloDialog onSelect(Call<HoloDialog> okClick, Call<HoloDialog> noClick)
	{
		return onSelect("确定", okClick, "取消", noClick);
	}
    private ImageTextView getTool(String t, Icon icon)
	{
		return new ImageTextView(context, t, dp(30), Position.LEFT).icon(icon).iconPadding(dp(8)).textColor(Color.GRAY);
	}
	
	/**
	 * The methods below only forward to CustomDialog, narrowing the return type for chaining.
	 */
	public HoloDialog aniType(AniType type)
	{
		super.aniType(type);
		return this;
	}
	public void show()
	{
		super.show();
	}
	public void dismiss()
	{
		super.dismiss();
	}
	
	public HoloDialog shadow(float p)
	{
		super.shadow(p);
		return this;
	}
	public HoloDialog dismissAni(Ani ani)
	{
		super.dismissAni(ani);
		return this;
	}
	public HoloDialog cancelable(boolean p)
	{
		super.cancelable(p);
		return this;
	}
	public HoloDialog aniTimeCount(int ms)
	{
		super.aniTimeCount(ms);
		return this;
	}
	public HoloDialog showAni(Ani ani)
	{
		super.showAni(ani);
		return this;
	}
	public HoloDialog onShow(Call<CustomDialog> p)
	{
		super.onShow(p);
		return this;
	}
	public HoloDialog onDismiss(Call<CustomDialog> p)
	{
		super.onDismiss(p);
		return this;
	}
	public HoloDialog onShowFinish(Call<CustomDialog> p)
	{
		super.onShowFinish(p);
		return this;
	}
	public HoloDialog onDismissFinish(Call<CustomDialog> p)
	{
		super.onDismissFinish(p);
		return this;
	}
}
