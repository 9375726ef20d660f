/*
 * Wraps the platform text field in chainable setters that each apply one property and return the
 * same instance, so a field can be set up in one expression. Every constructor applies the same
 * defaults for text color, hint color and size, and the text-taking constructor sets the text
 * after them. Text changes reach one optional callback through the onTextChanged override, and the
 * regex form of onChange builds a callback that strips unwanted characters. Padding set through
 * padding() is remembered so that back(Drawable) can put it back after a new background replaces
 * it.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.support.tool.Color;
import android.support.tool.Screen;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class EditText extends android.widget.EditText {

	/**
	 * Single listener called from onTextChanged; setting a new one replaces the old, unlike the
	 * TextWatcher overload, which adds to the platform's list.
	 */
	private CallTextChanged onChange;
	
	/**
	 * Last padding given to padding(); back(Drawable) re-applies these, so padding set by calling
	 * setPadding directly is not remembered.
	 */
	private int pLeft= 0,pTop= 0,pRight= 0,pBottom= 0;

	public EditText(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		initClass(context);
	}
	
	public EditText(Context context,AttributeSet attrs){
		super(context,attrs);
		initClass(context);
	}
	
	public EditText(Context context){
		super(context);
		initClass(context);
	}

	/**
	 * Runs the defaults through this(context) first, so the text is set after color and size are
	 * in place.
	 */
	public EditText(Context context,CharSequence text){
		this(context);
		txt(text);
	}

	/**
	 * Inflates the layout with no parent and casts its root, which fails with a ClassCastException
	 * unless the root element is this class.
	 */
	public static EditText load(Context context,int layout_id){
		return(EditText)inflate(context,layout_id,null);
	}

	/**
	 * Shared by all constructors, including inflation from XML, so text color, hint color and size
	 * set in XML are overwritten by these defaults.
	 */
	private void initClass(Context context){
		color(Color.FONT);
		hintColor(Color.LIGHTGRAY);
		size(new Screen(context).sp(14.0f));
	}
	
	/**
	 * On API 29 and up the current cursor drawable is tinted in place, on the assumption that it
	 * is an InsetDrawable; below that, the cursor resource id is read and two tinted copies are
	 * written into the editor's cursor array. Any failure on either path is swallowed and the
	 * cursor keeps its old look.
	 */
	public EditText colorCursor(final int color){
		if(Build.VERSION.SDK_INT>=29){
			try{
				InsetDrawable drawable=(InsetDrawable)getTextCursorDrawable();
				drawable.setColorFilter(new BlendModeColorFilter(color,BlendMode.SRC_IN));
				setTextCursorDrawable(drawable);
			}catch(Exception ignore){}
		}else{
			try{
				// Older platforms expose the cursor drawable only through hidden fields
				Field field=android.widget.TextView.class.getDeclaredField("mCursorDrawableRes");
				field.setAccessible(true);
				int drawableId=field.getInt(this);
				
				field=android.widget.TextView.class.getDeclaredField("mEditor");
				field.setAccessible(true);
				Object object=field.get(this);
				
				field=object.getClass().getDeclaredField("mCursorDrawable");
				field.setAccessible(true);
				Drawable[] drawable=new Drawable[2];
				drawable[0]=getContext().getResources().getDrawable(drawableId);
				drawable[1]=getContext().getResources().getDrawable(drawableId);
				drawable[0].setColorFilter(color,PorterDuff.Mode.SRC_IN);
				drawable[1].setColorFilter(color,PorterDuff.Mode.SRC_IN);
				field.set(object,drawable);
			}
			catch(Throwable ignore){}
		}
		return this;
	}
	
	public EditText txt(CharSequence text){
		super.setText(text);
		return this;
	}

	/**
	 * Trims leading and trailing whitespace, so a field holding only spaces gives an empty string.
	 */
	public String getString(){
		return getText().toString().trim();
	}

	@Override
	public void setTextColor(int color){
		super.setTextColor(color);
	}
	
	public EditText color(int color){
		setTextColor(color);
		return this;
	}

	public EditText size(float sizeSP){
		super.setTextSize(sizeSP);
		return this;
	}

	public EditText gravity(int type){
		super.setGravity(type);
		return this;
	}

	public EditText toCenter(){
		return gravity(Gravity.CENTER);
	}

	public EditText toHcenter(){
		return gravity(Gravity.CENTER_HORIZONTAL);
	}

	public EditText toVcenter(){
		return gravity(Gravity.CENTER_VERTICAL);
	}

	public EditText toLeft(){
		return gravity(Gravity.START);
	}

	public EditText toTop(){
		return gravity(Gravity.TOP);
	}

	public EditText toRight(){
		return gravity(Gravity.END);
	}

	public EditText toBottom(){
		return gravity(Gravity.BOTTOM);
	}

	public EditText onChange(TextWatcher watcher){
		addTextChangedListener(watcher);
		return this;
	}
	
	public EditText onChange(CallTextChanged call){
		onChange=call;
		return this;
	}
	
	/**
	 * Every match of the regex is removed, the rest is trimmed, and if that differs the cleaned
	 * text is written back with the cursor at its end. Example with "[^0-9]": "a1b2" becomes "12".
	 * Writing the text calls onTextChanged again, but that pass finds nothing to remove, which
	 * ends the cycle. This replaces any earlier CallTextChanged.
	 */
	public EditText onChange(final String regular){
		return onChange(new CallTextChanged(){
				@Override public void onTextChanged(CharSequence text,int start,int before,int count){
					String main=text.toString();
					// The pattern is compiled on every change, so an invalid pattern throws here,
					// during typing, not when onChange is called.
					String help=Pattern.compile(regular).matcher(main).replaceAll("").trim();
					if(!main.equals(help)){
						setText(help);
						setSelection(help.length());
					}
				}
			});
	}
	
	public interface CallTextChanged{
		public void onTextChanged(CharSequence text,int start,int before,int count);
	}

	public EditText insert(int index,CharSequence text){
		getEditableText().insert(index,text);
		return this;
	}

	/**
	 * Inserts at the cursor; with no cursor getSelectionStart gives -1, and a cursor at the end
	 * fails the length test, so both cases append. Example: text "abc" with the cursor at 1,
	 * inserting "X" gives "aXbc".
	 */
	public EditText insert(CharSequence text){
		int index=getSelectionStart();
		Editable edit=getEditableText();
		if(index>=0&&index<edit.length()){
			edit.insert(index,text);
		}else{
			edit.append(text);
		}
		return this;
	}

	@Override
	protected void onTextChanged(CharSequence text,int start,int before,int count){
		if(onChange!=null)onChange.onTextChanged(text,start,before,count);
		super.onTextChanged(text,start,before,count);
	}

	public EditText minLines(int lines){
		super.setMinLines(lines);
		return this;
	}

	public EditText maxLines(int lines){
		super.setMaxLines(lines);
		return this;
	}

	public EditText maxWidth(int pixels){
		super.setMaxWidth(pixels);
		return this;
	}

	public EditText maxHeight(int pixels){
		super.setMaxHeight(pixels);
		return this;
	}

	public EditText minEms(int minimumEms){
		super.setMinEms(minimumEms);
		return this;
	}

	public EditText maxEms(int maximumEms){
		super.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maximumEms)});
		return this;
	}

	public EditText shadow(float radius,float dx,float dy,int color){
		super.setShadowLayer(radius,dx,dy,color);
		return this;
	}

	public EditText inputType(int type){
		super.setInputType(type);
		return this;
	}

	public EditText lineSpacing(float add,float multi){
		super.setLineSpacing(add,multi);
		return this;
	}

	/**
	 * true selects the visible-password variation and false the masked one; both keep the text
	 * class.
	 */
	public EditText inputTypePassword(boolean visible){
		if(visible)return inputTypeVisiblePassword();
		else return inputTypePassword();
	}

	public EditText inputTypePassword(){
		return inputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public EditText inputTypeVisiblePassword(){
		return inputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	public EditText inputTypeNumber(){
		return inputType(InputType.TYPE_CLASS_NUMBER);
	}

	public EditText singleLine(boolean singleLine){
		setSingleLine(singleLine);
		return this;
	}

	public EditText cursorVisible(boolean visible){
		super.setCursorVisible(visible);
		return this;
	}

	public EditText hint(CharSequence hint){
		super.setHint(hint);
		return this;
	}

	public EditText hintColor(int color){
		super.setHintTextColor(color);
		return this;
	}

	public EditText onClick(View.OnClickListener click){
		super.setOnClickListener(click);
		return this;
	}

	public EditText onLongClick(View.OnLongClickListener longClick){
		super.setOnLongClickListener(longClick);
		return this;
	}

	public EditText onTouch(View.OnTouchListener touch){
		super.setOnTouchListener(touch);
		return this;
	}

	public EditText visible(int visible){
		super.setVisibility(visible);
		return this;
	}

	public EditText enabled(boolean enabled){
		super.setEnabled(enabled);
		return this;
	}

	public EditText select(boolean selected){
		super.setSelected(selected);
		return this;
	}

	public EditText clickable(boolean clickable){
		super.setClickable(clickable);
		return this;
	}

	public EditText longClickable(boolean longClickable){
		super.setLongClickable(longClickable);
		return this;
	}

	public EditText rotation(float degrees){
		super.setRotation(degrees);
		return this;
	}

	public EditText alpha(float alpha){
		super.setAlpha(alpha);
		return this;
	}

	public EditText pos(android.view.ViewGroup.LayoutParams params){
		super.setLayoutParams(params);
		return this;
	}

	public EditText back(int color){
		super.setBackgroundColor(color);
		return this;
	}

	/**
	 * Builds a Selector from the two colors and goes through back(Drawable), so the remembered
	 * padding is kept.
	 */
	public EditText back(int backgroundColor,int pressedColor){
		return back(new Selector(backgroundColor,pressedColor));
	}

	/**
	 * Setting a background can replace the padding with the drawable's own, so the remembered
	 * padding is applied again afterwards.
	 */
	public EditText back(Drawable background){
		super.setBackground(background);
		padding(pLeft,pTop,pRight,pBottom);
		return this;
	}

	public EditText back(Drawable backgroundDrawable,Drawable pressedDrawable){
		return back(new Selector(backgroundDrawable,pressedDrawable));
	}

	public EditText backResource(int id){
		setBackgroundResource(id);
		return this;
	}

	public EditText padding(int left,int top,int right,int bottom){
		super.setPadding(left,top,right,bottom);
		pLeft=left;pTop=top;pRight=right;pBottom=bottom;
		return this;
	}

	public EditText padding(int padding){
		return padding(padding,padding,padding,padding);
	}

	public EditText id(int id){
		super.setId(id);
		return this;
	}

	public EditText tag(Object obj){
		super.setTag(obj);
		return this;
	}

	public EditText tag(int key, Object tag){
		super.setTag(key,tag);
		return this;
	}

	public EditText minHeight(int height){
		super.setMinimumHeight(height);
		return this;
	}

	public EditText minWidth(int width){
		super.setMinimumWidth(width);
		return this;
	}

	public EditText ani(Ani ani){
		super.startAnimation(ani);
		return this;
	}
}
