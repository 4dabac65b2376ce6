/*
 * Fluent builder for a PopupWindow shown at the bottom of a screen: the setters only store values,
 * build() inflates the layout, creates the popup and passes it with its view to the listener, and
 * showAsBottom() shows it. build() must run before showAsBottom(), which uses the popup it
 * creates. Darkening needs both the flag and an Activity context; the activity window then takes
 * backgroundAlpha until the popup is dismissed.
 */
package com.evnedex.villagesound.ui.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Builds a PopupWindow from a layout. With the background darkening on, the activity's window
 * takes the set alpha while the popup shows.
 */
public class CommonPopWindow {
    private int layoutRes;
    private int animationStyle;
    private Drawable background;
    /**
     * Width and height stay 0 unless setSize is called; PopupWindow reads them as pixels or as
     * LayoutParams constants such as WRAP_CONTENT.
     */
    private int width;
    private int height;
    private ViewClickListener listener;
    private boolean darkEnable;
    /**
     * 1 is fully opaque, so turning darkening on without setBackgroundAlpha leaves the screen
     * unchanged.
     */
    private float backgroundAlpha = 1f;
    private PopupWindow popupWindow;
    private Window window;

    public static CommonPopWindow newBuilder() {
        return new CommonPopWindow();
    }

    public CommonPopWindow setView(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public CommonPopWindow setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public CommonPopWindow setBackgroundDrawable(Drawable background) {
        this.background = background;
        return this;
    }

    public CommonPopWindow setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CommonPopWindow setViewOnClickListener(ViewClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonPopWindow setBackgroundDarkEnable(boolean darkEnable) {
        this.darkEnable = darkEnable;
        return this;
    }

    public CommonPopWindow setBackgroundAlpha(float backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
        return this;
    }

    /**
     * Inflates the layout, makes the popup and hands both to the listener.
     */
    public CommonPopWindow build(Context context) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        // The true argument makes the popup focusable, so it takes key events such as Back, which
        // dismisses it.
        popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setBackgroundDrawable(background);
        // Other contexts leave window null, and showAsBottom then skips the darkening.
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        if (listener != null) {
            listener.getChildView(popupWindow, view, layoutRes);
        }
        return this;
    }

    public void showAsBottom(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        if (darkEnable && window != null) {
            setWindowAlpha(backgroundAlpha);
            // This replaces any dismiss listener the ViewClickListener set on the popup during
            // build().
            popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }
}
