/*
 * A ValueAnimator built fluently. The constructors set float, int or named PropertyValuesHolder
 * values, and the setters return this. Listeners stack, since addUpdateListener and addListener
 * add rather than replace. onValue wraps each frame in Value for typed reads by property name,
 * with "" for the single unnamed value. onFloat, onInt and onLong convert getAnimatedValue to one
 * type.
 */
package android.support.ui;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.support.attach.Call;

/** 数字动画 **/
public class AniValue extends ValueAnimator {

    /**
     * Example: new AniValue(0f, 100f) animates from 0 to 100.
     */
    public AniValue (float ...values) {
        super();
        super.setFloatValues(values);
    }

    public AniValue (int ...values) {
        super();
        super.setIntValues(values);
    }

    public AniValue (PropertyValuesHolder ...values) {
        super();
        super.setValues(values);
    }

    /* 返回 浮点型 数值创建器 **/
    static public PropertyValuesHolder ofFloat (String propertyName, float ...values){
        return PropertyValuesHolder.ofFloat(propertyName, values);
    }

    /* 返回 整型 数值创建器 **/
    static public PropertyValuesHolder ofInt (String propertyName, int ...values){
        return PropertyValuesHolder.ofInt(propertyName, values);
    }


    /* 持续时间ms **/
    public AniValue time (long time) {
        super.setDuration(time);
        return this;
    }

    /* 动画样式 **/
    public AniValue type (int type) {
        // Uses Ani.aniType. An unknown type gives null, which ValueAnimator treats as linear.
        super.setInterpolator(Ani.aniType(type));
        return this;
    }

    /* 动画样式（自定义） **/
    public AniValue type (TimeInterpolator type) {
        super.setInterpolator(type);
        return this;
    }

    /* 设置动画重复次数 **/
    public AniValue count (int count) {
        // Extra plays after the first; ValueAnimator.INFINITE repeats forever.
        super.setRepeatCount(count);
        return this;
    }

    /** 设置动画重复的模式 **/
    public AniValue mode (int mode) {
        super.setRepeatMode(mode);
        return this;
    }


    /** 数值变更 **/
    public static class Value {

        final private ValueAnimator value;
        public Value (ValueAnimator value) {
            this.value = value;
        }

        public <T> T get (String propertyName) {
            // "" reads the single unnamed value from the float or int constructors. A name with no
            // matching holder gives null, and a null name throws.
            if ( propertyName.equals("") ) {
                // The cast is unchecked, so a wrong type fails at the typed getter below, e.g.
                // getInt on a float animator throws ClassCastException.
                return (T) value.getAnimatedValue();
            } else {
                return (T) value.getAnimatedValue(propertyName);
            }
        }

        public String getString (String propertyName) { return (String) get(propertyName); }

        public String s (String propertyName) { return (String) get(propertyName); }

        public Integer getInt (String propertyName) { return (Integer) get(propertyName); }

        public Integer i (String propertyName) { return (Integer) get(propertyName); }

        public Long getLong (String propertyName) { return (Long) get(propertyName); }

        public Long l (String propertyName) { return (Long) get(propertyName); }

        public Boolean getBoolean (String propertyName) { return (Boolean) get(propertyName); }

        public Boolean b (String propertyName) { return (Boolean) get(propertyName); }

        public Float getFloat (String propertyName) { return (Float) get(propertyName); }

        public Float f (String propertyName) { return (Float) get(propertyName); }

    }

    /** 变更函数 **/
    public AniValue onValue (final Call<AniValue.Value> run) {
        super.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                run.run(new AniValue.Value(anim));
            }
        });
        return this;
    }

    /** 变更函数 **/
    public AniValue onFloat (final Call<Float> run) {
        super.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                // The unboxing cast only works for float values; an int animator throws
                // ClassCastException here.
                float cVal = (float) anim.getAnimatedValue();
                run.run(cVal);
            }
        });
        return this;
    }

    /** 变更函数 **/
    public AniValue onInt (final Call<Integer> run) {
        super.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Going through toString lets Integer values pass, but a float such as "1.5"
                // throws NumberFormatException.
                run.run( Integer.valueOf( animator.getAnimatedValue().toString() ) );
            }
        });
        return this;
    }

    /** 变更函数 **/
    public AniValue onLong (final Call<Long> run) {
        super.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Parsing as Float first accepts both int and float values, then truncates, e.g.
                // 2.7 gives 2.
                run.run( Float.valueOf( animator.getAnimatedValue().toString() ).longValue() );
            }
        });
        return this;
    }

    /**
     * 动画停止监听
     */
    public AniValue onEnd (final Call<Animator> run) {
        super.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // ValueAnimator also calls onAnimationEnd after cancel, so this runs on
                // cancellation too.
                if ( run != null ) run.run(animator);
            }

            @Override public void onAnimationStart(Animator animator) { }
            @Override public void onAnimationCancel(Animator animator) { }
            @Override public void onAnimationRepeat(Animator animator) { }
        });
        return this;
    }

}
