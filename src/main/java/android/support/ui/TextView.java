/*
 * Wraps the platform text view so each setter returns the view itself and calls can be chained.
 * Construction sets a default text color, hint color and text size, turns on end ellipsizing, and
 * creates the Screen used by dp and sp. Every text change passes through the overridden setText,
 * which rebuilds the span field. The span methods style a range of that span and set the result
 * back as the text. Most platform setters are overridden only to forward to the superclass under a
 * deprecation mark, while the chained methods call the superclass directly.
 */
package android.support.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.attach.Call;
import android.support.tool.Color;
import android.support.tool.Screen;
import android.support.tool.Sys;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * TextView，可直接进行链式编程<br>
 * 
 */
public class TextView extends android.widget.TextView {

	/**
	 * Density helper assigned in initClass; dp and sp delegate to it, so it must exist before
	 * either is called.
	 */
	public Screen screen;
	/**
	 * Styling builder for the current text, replaced on each text change; the span methods style
	 * it and then set it back as the text.
	 */
	public TextSpan span;

	public TextView(Context context) {
		super(context);
		initClass(context);
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClass(context);
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClass(context);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// A new TextSpan is built after each text change, with null becoming an empty string, so
		// span ranges refer to the text now shown. The span methods below set their result through
		// here too, so span is replaced by one built from that result.
		span = new TextSpan(text == null ? "" : text);
	}

	/**
	 * Runs after the superclass constructor in all three constructors. screen is assigned inside
	 * the size call, so it is set before sp(14) is computed and before any later dp or sp call.
	 */
	private void initClass(Context context) {
		this.color(Color.FONT);
		this.hintColor(Color.LIGHTGRAY);
		this.size((screen = new Screen(context)).sp(14));
		this.ellipsize();
	}

	/** 屏幕密度处理 */
	public int dp(float val) {
		return screen.dp(val);
	}

	/** 屏幕密度处理 */
	public float sp(float val) {
		return screen.sp(val);
	}

	/** 设置文本 */
	public TextView txt(CharSequence text) {
		setText(text);
		return this;
	}

	/** 设置默认文字 */
	public TextView hint(CharSequence hint) {
		setHint(hint);
		return this;
	}

	/** 设置文本 */
	public TextView txt(Object txt) {
		// Calls toString on the argument, so a null argument throws; txt(42) shows 42.
		return txt(txt.toString());
	}

	/** 添加一行 */
	public TextView addLine(Object line) {
		// Puts a line break before the new line, so text "a" with addLine(5) becomes "a", a break,
		// then "5". On empty text the result starts with a blank line, and a null argument throws.
		super.append("\n" + line.toString());
		return this;
	}

	/** 设置颜色 */
	public TextView color(int color) {
		super.setTextColor(color);
		return this;
	}

	/** 设置颜色 */
	public TextView color(ColorStateList colors) {
		super.setTextColor(colors);
		return this;
	}

	/** 设置颜色 */
	public TextView color(int normal, int pressed) {
		// ColorState combines the normal and pressed colors into a state list, which goes to the
		// ColorStateList overload.
		return color(new ColorState(normal, pressed));
	}

	/** 设置默认文字颜色 */
	public TextView hintColor(int color) {
		super.setHintTextColor(color);
		return this;
	}

	/** 设置字体大小 */
	public TextView size(float size) {
		super.setTextSize(size);
		return this;
	}

	/** 设置链接文字颜色 */
	public TextView linkColor(int color) {
		super.setLinkTextColor(color);
		return this;
	}

	/** 设置链接文字颜色 */
	public TextView linkColor(ColorStateList colors) {
		super.setLinkTextColor(colors);
		return this;
	}

	/** 设置链接文字颜色 */
	public TextView linkColor(int normal, int pressed) {
		return linkColor(new ColorState(normal, pressed));
	}

	/** 改变指定字符串颜色 */
	public TextView spanColor(int color, int start, int end) {
		// Styles characters from start to end in the stored span and sets the result as the text;
		// the range is passed to TextSpan as given, so it has to fit the current text.
		super.setText(span.color(color, start, end));
		return this;
	}	
	
	/** 改变指定字符串大小 */
	public TextView spanSize(float size, int start, int end) {
		super.setText(span.size(size, start, end));
		return this;
	}	
	
	/** 改变指定字符串大小及颜色 */
	public TextView spanColorSize(int color, float size, int start, int end) {
		// Applies the size first, then the color over the same range, and each step sets the text
		// again.
		return spanSize(size, start, end).spanColor(color, start, end);
	}	
	
	/** 自定义处理文本样式后重新设置 */
	public TextView spanRead(Call<TextSpan> call) {
		// Whatever the callback does to the span it is given is shown when span is set as the text
		// right after the callback returns.
		call.run(span);
		super.setText(span);
		return this;
	}	
	
	/** 伪粗体显示文字 */
	public TextView paintFakeBold() {
		// Changes the paint in place; no relayout or redraw is requested here, and the same holds
		// for the strike-through and underline methods.
		getPaint().setFakeBoldText(true);
		return this;
	}

	/** 斜体显示文字 */
	public TextView paintItalic() {
		// Replaces the current typeface with monospace in italic style, so any earlier typeface
		// choice is lost.
		setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
		return this;
	}

	/** 文字增加删除线 */
	public TextView paintStrikeThru() {
		getPaint().setStrikeThruText(true);
		return this;
	}

	/** 文字增加下划线 */
	public TextView paintUnderline() {
		getPaint().setUnderlineText(true);
		return this;
	}

	/** 获取文字内容（去前后空格） */
	public String getString() {
		// Trims leading and trailing whitespace, so "  hi " gives "hi"; the shown text is left
		// unchanged.
		return getText().toString().trim();
	}

	/** 设置内容对齐方式（相对padding内） */
	public TextView gravity(int gravity) {
		super.setGravity(gravity);
		return this;
	}

	/** 设置内容对齐方式 居中 */
	public TextView toCenter() {
		return gravity(Gravity.CENTER);
	}

	/** 设置内容对齐方式 水平居中 */
	public TextView toHcenter() {
		return gravity(Gravity.CENTER_HORIZONTAL);
	}

	/** 设置内容对齐方式 垂直居中 */
	public TextView toVcenter() {
		return gravity(Gravity.CENTER_VERTICAL);
	}

	/** 设置内容对齐方式 左对齐*/
	public TextView toLeft() {
		// START and END follow the layout direction, so in right-to-left layouts toLeft aligns to
		// the right edge and toRight to the left edge.
		return gravity(Gravity.START);
	}

	/** 设置内容对齐方式 顶部对齐 */
	public TextView toTop() {
		return gravity(Gravity.TOP);
	}

	/** 设置内容对齐方式 右对齐 */
	public TextView toRight() {
		return gravity(Gravity.END);
	}

	/** 设置内容对齐方式 底部对齐 */
	public TextView toBottom() {
		return gravity(Gravity.BOTTOM);
	}

	/** 指定字符的点击事件 */
	public TextView spanOnClick(TextSpan.TextSpanOnClick click, int start, int end) {
		// span.click attaches the handler to the range. LinkMovementMethod routes taps to
		// clickable spans, a highlight color of 0 is fully transparent so no tint shows on press,
		// and the view is made clickable so it receives the touches.
		super.setText(span.click(click, start, end));
		super.setMovementMethod(LinkMovementMethod.getInstance());
		super.setHighlightColor(0);
		super.setClickable(true);
		return this;
	}

	/** 显示的最少行数 */
	public TextView minLines(int lines) {
		super.setMinLines(lines);
		return this;
	}

	/** 显示的最大行数 */
	public TextView maxLines(int lines) {
		super.setMaxLines(lines);
		return this;
	}

	/** 最大宽度 */
	public TextView maxWidth(int maxpixels) {
		super.setMaxWidth(maxpixels);
		return this;
	}

	/** 最大高度 */
	public TextView maxHeight(int maxpixels) {
		super.setMaxHeight(maxpixels);
		return this;
	}

	/** 最小的em单位 */
	public TextView minEms(int ems) {
		super.setMinEms(ems);
		return this;
	}

	/** 最大的em单位 */
	public TextView maxEms(int ems) {
		super.setMaxEms(ems);
		return this;
	}

	/** 设置文字阴影 */
	public TextView shadow(float radius, float dx, float dy, int color) {
		super.setShadowLayer(radius, dx, dy, color);
		return this;
	}

	/** 设置输入类型 */
	public TextView inputType(int type) {
		super.setInputType(type);
		return this;
	}

	/** 设置是否单行显示 */
	public TextView singleLine(boolean val) {
		setSingleLine(val);
		return this;
	}

	/** 设置行间距 */
	public TextView lineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		return this;
	}

	/** 光标是否可见 */
	public TextView cursorVisible(boolean val) {
		super.setCursorVisible(val);
		return this;
	}

	/** 当文字过长时，多余的文字使用省略号显示 */
	public TextView ellipsize() {
		// Called from initClass, so each instance ellipsizes at the end by default.
		super.setEllipsize(TextUtils.TruncateAt.END);
		return this;
	}

	/** 密码输入形式 */
	public TextView isPassword(boolean is) {
		// Picks one of two fixed input type values and applies it through inputType, which
		// replaces any input type set before.
		return inputType(is ? 129 : 144);
	}

	/** 点击事件 */
	public TextView onClick(OnClickListener onClick) {
		setOnClickListener(onClick);
		return this;
	}

	/** 长按事件 */
	public TextView onLongClick(OnLongClickListener onLongClick) {
		super.setOnLongClickListener(onLongClick);
		return this;
	}

	/** 触碰事件 */
	public TextView onTouch(OnTouchListener onTouch) {
		super.setOnTouchListener(onTouch);
		return this;
	}

	/** 设置显示隐藏属性 */
	public TextView visible(int visible) {
		super.setVisibility(visible);
		return this;
	}

	/** 设置启用属性 */
	public TextView enabled(boolean val) {
		super.setEnabled(val);
		return this;
	}

	/** 设置选中属性 */
	public TextView select(boolean val) {
		super.setSelected(val);
		return this;
	}

	/** 设置点击属性 */
	public TextView clickable(boolean val) {
		super.setClickable(val);
		return this;
	}

	/** 设置长按属性 */
	public TextView longClickable(boolean val) {
		super.setLongClickable(val);
		return this;
	}

	/** 设置旋转角度 */
	public TextView rotation(float rotation) {
		super.setRotation(rotation);
		return this;
	}

	/** 设置透明度 */
	public TextView alpha(float alpha) {
		super.setAlpha(alpha);
		return this;
	}

	/** 设置位置及大小属性 */
	public TextView pos(android.view.ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		return this;
	}

	/** 添加到某父容器 */
	public TextView addTo(ViewGroup parent) {
		parent.addView(this);
		return this;
	}

	/** 添加到某父容器（带位置及大小属性） */
	public TextView addTo(ViewGroup parent, android.view.ViewGroup.LayoutParams params) {
		parent.addView(this, params);
		return this;
	}

	/** 设置背景颜色 */
	public TextView back(int color) {
		super.setBackgroundColor(color);
		return this;
	}

	/** 设置背景颜色（按下效果） */
	public TextView back(int normal, int pressed) {
		// Selector builds a pressed-state background from the two colors and passes it to
		// back(Drawable), which keeps the current padding.
		return back(new Selector(normal, pressed));
	}

	/** 设置背景 */
	public TextView back(Drawable res) {
		 // Setting a background can replace the padding with the drawable's own padding, so the
		 // padding the view had before, however it was set, is put back.
		 int left = getPaddingLeft(), top = getPaddingTop(), right = getPaddingRight(), bottom = getPaddingBottom();
		super.setBackground(res);
		 padding(left, top, right, bottom);  //将内边距自动整理一次防止消失
		return this;
	}
	
	/** 设置背景（按下效果） */
	public TextView back(Drawable normal, Drawable pressed) {
		// Also goes through back(Drawable), so the padding is kept.
		return back(new Selector(normal, pressed));
	}
	
	/** 设置背景图片 */
	public TextView backResource(int res) {
		// Goes through the plain setter, so unlike back(Drawable) the padding is not put back
		// after the resource is set.
		setBackgroundResource(res);
		return this;
	}

	/** 设置阴影高度 */
	public TextView elevation(int pixels) {
		if (Sys.getApiVersion() >= 21) { //5.0以上系统设置阴影有效
			setElevation(pixels);
		}
		return this;
	}

	/** 设置内边距 (px) */
	public TextView padding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		return this;
	}

	/** 设置内边距 (px)*/
	public TextView padding(int padding) {
		// Applies the same pixel value to all four sides; for density-scaled values pass dp(n).
		return padding(padding, padding, padding, padding);
	}

	/** 设置ID */
	public TextView id(int id) {
		super.setId(id);
		return this;
	}

	/** 设置TAG */
	public TextView tag(Object tag) {
		super.setTag(tag);
		return this;
	}

	/** 设置TAG */
	public TextView tag(int key, Object tag) {
		super.setTag(key, tag);
		return this;
	}

	/** 设置最小高度 */
	public TextView minHeight(int minHeight) {
		super.setMinimumHeight(minHeight);
		return this;
	}

	/** 设置最小宽度 */
	public TextView minWidth(int minWidth) {
		super.setMinimumWidth(minWidth);
		return this;
	}

	/** 设置动画 */
	public TextView ani(Ani ani) {
		super.startAnimation(ani);
		return this;
	}

	/**
	 * The overrides from here to the end only forward to the superclass. The deprecation mark
	 * flags direct calls from outside the class, while the chained methods above reach the same
	 * setters.
	 */
	@Deprecated
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(l);
	}

	@Deprecated
	public void setOnKeyListener(OnKeyListener l) {
		super.setOnKeyListener(l);
	}

	@Deprecated
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
	}

	@Deprecated
	public void setVisibility(int v) {
		super.setVisibility(v);
	}

	@Deprecated
	public void setEnabled(boolean b) {
		super.setEnabled(b);
	}

	@Deprecated
	public void setClickable(boolean b) {
		super.setClickable(b);
	}

	@Deprecated
	public void setLongClickable(boolean b) {
		super.setLongClickable(b);
	}

	@Deprecated
	public void setRotation(float r) {
		super.setRotation(r);
	}

	@Deprecated
	public void setAlpha(float a) {
		super.setAlpha(a);
	}

	@Deprecated
	public void setElevation(float e) {
		super.setElevation(e);
	}

	@Deprecated
	public void setLayoutParams(ViewGroup.LayoutParams e) {
		super.setLayoutParams(e);
	}

	@Deprecated
	public void setBackgroundColor(int c) {
		super.setBackgroundColor(c);
	}

	@Deprecated
	public void setBackgroundResource(int r) {
		super.setBackgroundResource(r);
	}

	@Deprecated
	public void setBackground(Drawable d) {
		super.setBackground(d);
	}

	@Deprecated
	public void setPadding(int l, int t, int r, int b) {
		super.setPadding(l, t, r, b);
	}

	@Deprecated
	public void setId(int i) {
		super.setId(i);
	}

	@Deprecated
	public void setTag(Object t) {
		super.setTag(t);
	}

	@Deprecated
	public void setTag(int i, Object t) {
		super.setTag(i, t);
	}

	@Deprecated
	public void setMinimumHeight(int i) {
		super.setMinimumHeight(i);
	}

	@Deprecated
	public void setMinimumWidth(int i) {
		super.setMinimumWidth(i);
	}

	@Deprecated
	public void startAnimation(Animation a) {
		super.startAnimation(a);
	}

}
