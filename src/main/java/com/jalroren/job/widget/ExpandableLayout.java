/*
 * Pairs an ExpandableTextView with a more/less button and keeps the button's label and visibility
 * in step with the text. Construction inflates the layout into this view, sets a 500 ms overshoot
 * animation and wires the listeners. Tapping the text toggles it, the expand and collapse
 * callbacks relabel the button, and tapping the button relabels it and toggles. setText queues a
 * one-time layout check that hides the button when the laid-out lines already cover the whole
 * text.
 */
package com.jalroren.job.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroren.job.R;

/**
 * 封装可折叠的TextView
 */
public class ExpandableLayout extends LinearLayout {

    private TextView moreButton;
    public ExpandableTextView expandableText;

    public ExpandableLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public ExpandableLayout(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }


    private void initViews(Context context) {
        // During construction the view has no parent, so getRootView() returns this layout and the
        // inflated children are attached to it; the findViewById calls below rely on that.
        LayoutInflater.from(context).inflate(R.layout.widget_expandable_textview, (ViewGroup) getRootView(), true);
        expandableText = findViewById(R.id.expanderText);
        expandableText.setAnimationDuration(500L);
        expandableText.setInterpolator(new OvershootInterpolator());
        expandableText.setExpandInterpolator(new OvershootInterpolator());
        expandableText.setCollapseInterpolator(new OvershootInterpolator());
        moreButton = findViewById(R.id.expanderMoreButton);

        expandableText.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                expandableText.toggle();
            }
        });

        expandableText.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override public void onExpand(ExpandableTextView view, int position) {
                moreButton.setText("收起");
            }

            @Override public void onCollapse(ExpandableTextView view, int position) {
                moreButton.setText("查看更多");
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                // The label comes from the state before toggling: an expanded view gets the
                // see-more text because it is about to collapse.
                moreButton.setText(expandableText.isExpanded() ? "查看更多" : "收起");
                expandableText.toggle();
            }
        });
    }

    public ExpandableTextView getTextView() {
        return expandableText;
    }

    public void setText(CharSequence text) {
        // The listener is registered before the text changes so that it runs on the layout pass
        // the new text causes.
        updateMoreButton();
        expandableText.setText(text);
    }

    private void updateMoreButton() {
        if (expandableText != null) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override public void onGlobalLayout() {
                    //获取资讯内容第一行显示的第一个字
                    int firstNum = expandableText.getLayout().getLineStart(0);

                    int currentNum = expandableText.getLayout()
                            .getLineEnd(expandableText.getLineCount() - 1);

                    // The substring runs from the start of the first layout line to the end of the
                    // last counted line. If it covers 120 of a 120-character text, everything is
                    // visible and the button is hidden; 80 of 120 shows it.
                    String subContent = expandableText.getText().toString().substring(firstNum, currentNum);

                    //显示的内容长度等于资讯内容的长度时，前端按钮"查看更多"不显示
                    if (subContent.length() == expandableText.getText().length()) {
                        moreButton.setVisibility(GONE);
                    } else {
                        moreButton.setVisibility(VISIBLE);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removing itself limits each setText to one check; below API 16 the older
                        // method name is used.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }
}
