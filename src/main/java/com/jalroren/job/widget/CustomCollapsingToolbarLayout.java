/*
 * Tells one listener when a collapsing toolbar's scrims appear or disappear, treating shown as
 * collapsed. After the parent handles the call, the listener hears only animated changes that
 * differ from the last reported value. lastCollapsed starts true, so the first report is a change
 * to false.
 */
package com.jalroren.job.widget;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

/**
 * 自定义视图:在遮罩显示状态改变时通知监听者
 */
public class CustomCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public CustomCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CustomCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Boolean lastCollapsed = true;

    @Override public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown,animate);
        if (animate && listener != null
                && shown != lastCollapsed) {
            listener.onCollapseChanged(shown);
            // Non-animated calls leave this value unchanged, so they never count as a reported
            // state.
            lastCollapsed = shown;
        }
    }

    private OnCollapseListener listener;

    public void setListener(OnCollapseListener listener) {
        this.listener = listener;
    }

    public interface OnCollapseListener {
        void onCollapseChanged(boolean isCollapsed);
    }

}
