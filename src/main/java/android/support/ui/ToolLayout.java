/*
 * Builds a bar of fixed height with one horizontal row holding left, center and right panels,
 * where the center panel takes the width the side panels leave. Items enter a panel through
 * addToPanel, which sizes them to the bar height when no width is given and puts left items in
 * front of earlier ones. The text and image helpers create a view, give it a ripple background in
 * rippleColor and return it for more chaining. The back methods store rippleColor, so it must be
 * set before items are added to affect them.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.tool.Color;
import android.view.View;

/**
 * 标题栏或导航栏，非主流用法时使用addView即可<br>
 * 
 */
public class ToolLayout extends RelativeLayout {

	/** 子容器 */
	public LinearLayout root;
	/** 控件大小 */
	public int height;
	/** 控件颜色 */
	public int backColor = Color.WHITE;
	/** 波纹颜色 */
	public int rippleColor = Color.LIGHTPRESS;
	/** 左容器 */
	public LinearLayout leftPanel;
	/** 中容器 */
	public LinearLayout centerPanel;
	/** 右容器 */
	public LinearLayout rightPanel;

	public ToolLayout(Context context) {
		this(context, 0);
	}
	
	/** 生成标题或导航栏 */
	public ToolLayout(Context context, int height) {
		super(context);
		// A height of 0 selects the default dp(50); the root row gets this height and the full
		// width.
		this.height = height == 0 ? dp(50) : height;
		add(root = new LinearLayout(context), new Pos(Pos.MATCH, this.height));
		root.add(leftPanel = new LinearLayout(context), new PosLi(Pos.CONTENT, Pos.MATCH));
		// Weight 1 gives the center panel what the content-sized side panels leave: on a 360 px
		// row with 50 px items on each side it gets 260 px.
		root.add(centerPanel = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.MATCH, 1F));
		root.add(rightPanel = new LinearLayout(context), new PosLi(Pos.CONTENT, Pos.MATCH));
	}

	/** 设置背景颜色及点击波纹色 */
	public ToolLayout back(int color, int drawColor) {
		// The color becomes the background and is stored with the ripple color; views added
		// earlier keep the ripple they were given.
		super.back(color);
		this.backColor = color;
		this.rippleColor = drawColor;
		return this;
	}

	/** 设置一下背景颜色,自动生成点击波纹色 */
	public ToolLayout back(int color) {
		//波纹色处理，如果是白色则用按下色波纹，否则由背景色生成半透明波纹
		return back(color, color == Color.WHITE ? Color.PRESS : Color.setAlpha(Color.pressColor(color), 33));
	}

	/** 设置背景及点击波纹色 */
	public ToolLayout back(Drawable res, int drawColor) {
		// backColor is not updated here, so it keeps the last color passed to back(int, int).
		super.back(res);
		//背景不能自动生成波纹色，手动设置的颜色
		this.rippleColor = drawColor;
		return this;
	}

	/** 设置背景，使用默认点击波纹色 */
	public ToolLayout back(Drawable res) {
		return back(res, 0x44FFFFFF);
	}

	/** 添加控件到指定容器，左容器插入到最前 */
	private ToolLayout addToPanel(LinearLayout panel, View view, int width, int left, int top, int right, int bottom) {
		// The left panel inserts at index 0, so left(a) then left(b) shows b before a; other
		// panels append at -1, the end. A width of 0 becomes the bar height, giving a square item,
		// 50 dp by 50 dp with the default height. The height always matches the panel, and the
		// four offsets go onto the item's layout params.
		panel.addView(view, panel.equals(leftPanel) ? 0 : -1,
				new PosLi(width == 0 ? height : width, Pos.MATCH).left(left).top(top).right(right).bottom(bottom));
		return this;
	}

	/** 添加文字到某个容器 */
	public TextView addTextToPanel(LinearLayout panel, String hint, int width, int left, int top, int right, int bottom) {
		// The string is set as the shown text, not as a hint; the view is centered and gets a
		// ripple in the current rippleColor.
		TextView tv = new TextView(context).txt(hint).back(new StyleRipple(rippleColor)).toCenter();
		addToPanel(panel, tv, width, left, top, right, bottom);
		return tv;
	}	
	
	/** 添加文字到某个容器 */
	public TextView addTextToPanel(LinearLayout panel, String hint, int width) {
		return addTextToPanel(panel, hint, width, 0, 0, 0, 0);
	}	
	
	/** 添加图片到某个容器 */
	public ImageView addImageToPanel(LinearLayout panel, int width, int left, int top, int right, int bottom) {
		// The image itself is set by the caller afterwards, as leftImage and rightImage do.
		ImageView iv = new ImageView(context).scaleStretch();
		addToPanel(panel, iv, width, left, top, right, bottom);
		return iv;
	}
	
	/** 添加图片到某个容器 */
	public ImageView addImageToPanel(LinearLayout panel, int width) {
		return addImageToPanel(panel, width, 0, 0, 0, 0);
	}
	
	/** 添加控件到左侧面板 */
	public ToolLayout left(View view, int width, int left, int top, int right, int bottom) {
		return addToPanel(leftPanel, view, width, left, top, right, bottom);
	}	
	
	/** 添加控件到左侧面板 */
	public ToolLayout left(View view, int width) {
		return left(view, width, 0, 0, 0, 0);
	}

	/** 添加控件到左侧面板 */
	public ToolLayout left(View view) {
		// Passing height gives the same square size as a width of 0.
		return left(view, height);
	}

	/** 添加文字到左侧面板 */
	public TextView leftText(String hint, int width) {
		return addTextToPanel(leftPanel, hint, width);
	}

	/** 添加文字到左侧面板 */
	public TextView leftText(String hint, int width, OnClickListener onClick) {
		// Sets a fresh ripple background of the same color over the one addTextToPanel gave, then
		// attaches the listener.
		return leftText(hint, width).back(new StyleRipple(rippleColor)).onClick(onClick);
	}

	/** 添加图片到左侧面板 */
	public ImageView leftImage(int res, int padding) {
		// Width 0 makes the image square at the bar height, and the padding shrinks the drawn
		// image inside that square.
		return addImageToPanel(leftPanel, 0).res(res).padding(padding);
	}

	/** 添加图片到左侧面板 */
	public ImageView leftImage(Icon icon, int padding) {
		return addImageToPanel(leftPanel, 0).res(icon).padding(padding);
	}

	/** 添加图片到左侧面板 */
	public ImageView leftImage(int res, int padding, OnClickListener onClick) {
		return leftImage(res, padding).back(new StyleRipple(rippleColor)).onClick(onClick);
	}

	/** 添加图片到左侧面板 */
	public ImageView leftImage(Icon icon, int padding, OnClickListener onClick) {
		return leftImage(icon, padding).back(new StyleRipple(rippleColor)).onClick(onClick);
	}

	/** 添加图片到左侧面板 */
	public ImageView leftImage(int res, OnClickListener onClick) {
		// Resource images default to dp(12) padding, while Icon images default to dp(15).
		return leftImage(res, dp(12)).back(new StyleRipple(rippleColor)).onClick(onClick);
	}

	/** 添加图片到左侧面板 */
	public ImageView leftImage(Icon icon, OnClickListener onClick) {
		return leftImage(icon, dp(15)).back(new StyleRipple(rippleColor)).onClick(onClick);
	}

	/** 添加图片到左侧面板 */
	public ImageView leftImage(int res) {
		return leftImage(res, dp(12));
	}

	/** 添加图片到左侧面板 */
	public ImageView leftImage(Icon icon) {
		return leftImage(icon, dp(15));
	}

	/** 添加控件到中间面板 */
	public ToolLayout center(View view, int width, int left, int top, int right, int bottom) {
		return addToPanel(centerPanel, view, width, left, top, right, bottom);
	}	
	
	/** 添加控件到中间面板 */
	public ToolLayout center(View view, int width) {
		return center(view, width, 0, 0, 0, 0);
	}

	/** 添加控件到中间面板 */
	public ToolLayout center(View view) {
		// Pos.MATCH as the width fills the center panel instead of taking the bar height.
		return center(view, Pos.MATCH);
	}

	/** 添加文字到中间面板 */
	public TextView centerText(String hint, OnClickListener onClick) {
		return centerText(hint).back(new StyleRipple(rippleColor)).onClick(onClick);
	}

	/** 添加文字到中间面板 */
	public TextView centerText(String hint) {
		return addTextToPanel(centerPanel, hint, Pos.MATCH);
	}

	/** 添加控件到右侧面板 */
	public ToolLayout right(View view, int width, int left, int top, int right, int bottom) {
		return addToPanel(rightPanel, view, width, left, top, right, bottom);
	}	
	
	/** 添加控件到右侧面板 */
	public ToolLayout right(View view, int width) {
		return right(view, width, 0, 0, 0, 0);
	}

	/** 添加控件到右侧面板 */
	public ToolLayout right(View view) {
		return right(view, height);
	}

	/** 添加文字到右侧面板 */
	public TextView rightText(String hint, int width) {
		return addTextToPanel(rightPanel, hint, width);
	}

	/** 添加文字到右侧面板 */
	public TextView rightText(String hint, int width, OnClickListener onClick) {
		return rightText(hint, width).back(new StyleRipple(rippleColor)).onClick(onClick);
	}

	/** 添加图片到右侧面板 */
	public ImageView rightImage(int res, int padding) {
		// Appended at the end of the right panel, so the first right item added sits leftmost in
		// that panel.
		return addImageToPanel(rightPanel, 0).res(res).padding(padding);
	}
	
	/** 添加图片到右侧面板 */
	public ImageView rightImage(Icon icon, int padding) {
		return addImageToPanel(rightPanel, 0).res(icon).padding(padding);
	}	
	
	/** 添加图片到右侧面板 */
	public ImageView rightImage(int res, int padding, OnClickListener onClick) {
		return rightImage(res, padding).back(new StyleRipple(rippleColor)).onClick(onClick);
	}
	
	/** 添加图片到右侧面板 */
	public ImageView rightImage(Icon icon, int padding, OnClickListener onClick) {
		return rightImage(icon, padding).back(new StyleRipple(rippleColor)).onClick(onClick);
	}	

	/** 添加图片到右侧面板 */
	public ImageView rightImage(int res, OnClickListener onClick) {
		return rightImage(res, dp(12)).back(new StyleRipple(rippleColor)).onClick(onClick);
	}
	
	/** 添加图片到右侧面板 */
	public ImageView rightImage(Icon icon, OnClickListener onClick) {
		return rightImage(icon, dp(15)).back(new StyleRipple(rippleColor)).onClick(onClick);
	}

	/** 添加图片到右侧面板 */
	public ImageView rightImage(int res) {
		return rightImage(res, dp(12));
	}	
	
	/** 添加图片到右侧面板 */
	public ImageView rightImage(Icon icon) {
		return rightImage(icon, dp(15));
	}

}
