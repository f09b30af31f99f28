/*
 * Turns the EditText's right compound drawable into a clear button that shows only while the field
 * has focus and holds text, and empties the field when a touch is released over it. init registers
 * the widget as its own focus and text listener. onFocusChange and onTextChanged then decide
 * visibility, and setDrawableVisible swaps only the right drawable.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Mirrors the latest focus state, so that onTextChanged shows the button only while the field
     * is focused.
     */
    private boolean hasFocus;
    /**
     * Taken from the right drawable at creation and kept while hidden, because hiding removes it
     * from the view itself.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight作为清除按钮
        mClearDrawable = getCompoundDrawables()[2];
        // Without a right drawable there is no clear button.
        if (mClearDrawable != null) {
            // setCompoundDrawables draws each drawable with its own bounds, so these are set once
            // to the intrinsic size.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                    mClearDrawable.getIntrinsicHeight());
        }
        // 默认设置隐藏图标
        setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
        setDrawableVisible(false);
    }

    // 当ACTION_UP 发生在清除按钮区域时，清空输入内容
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The right slot is non-null only while the button is visible, so a hidden button
                // cannot clear the text. Example: with width 400, right padding 10 and a 40-wide
                // icon, a release with x between 340 and 400 clears the field.
                if (getCompoundDrawables()[2] != null) {
                    boolean touchable = event.getX() > (getWidth()
                            - getPaddingRight() * 2 - mClearDrawable
                            .getIntrinsicWidth())
                            && (event.getX() < (getWidth()));

                    if (touchable) {
                        this.setText("");
                    }
                }
        }

        // The event always continues to the normal EditText handling, even after the field has
        // been cleared.
        return super.onTouchEvent(event);
    }

    // 当焦点发生改变的时候，输入长度为0 隐藏清空按钮，
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            if (getText().length() > 0) {
                setDrawableVisible(true);
            } else {
                setDrawableVisible(false);
            }
        } else {
            setDrawableVisible(false);
        }

    }

    /**
     * 设置清空按钮的显隐
     *
     * @param visible
     */
    protected void setDrawableVisible(boolean visible) {
        // The left, top and bottom drawables are passed back unchanged.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入的时候如果焦点在当前控件则显示
        if (hasFocus) {
            // Clearing through setText also arrives here with an empty text, which hides the
            // button.
            setDrawableVisible(s.length() > 0);
        }
    }

}
