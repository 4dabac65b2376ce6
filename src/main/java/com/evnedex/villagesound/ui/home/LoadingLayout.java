/*
 * FrameLayout that adds its own ProgressBar, hidden and centred, as its first child, then shows or
 * hides only that bar; the content views are never touched.
 */
package com.evnedex.villagesound.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows a spinning ProgressBar over its content until showContent() is called.
 */
public class LoadingLayout extends FrameLayout {
    private final ProgressBar progressBar;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        // The bar was added before any inflated children, so it would draw beneath them without
        // being moved to the top.
        progressBar.bringToFront();
    }

    public void showContent() {
        progressBar.setVisibility(GONE);
    }
}
