/*
 * Extends RadioGroup so that radio buttons nested inside child layouts act as one exclusive group.
 * After inflation it walks every nested ViewGroup and gives each RadioButton it finds an id and a
 * checked-change listener. That listener calls the group's check(), which unchecks the previous
 * button and notifies the group's listener.
 */
package com.tencent.game.user.money.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 可多行排列的 RadioGroup：嵌在子布局里的 RadioButton 也互斥选择，并触发 OnCheckedChangeListener。
 */
public class MutilRadioGroup extends RadioGroup {

    public MutilRadioGroup(Context context) {
        super(context);
    }

    public MutilRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only ViewGroup children are walked here, because direct RadioButton children are already
        // handled by RadioGroup itself. Buttons added after inflation get no listener.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                bindNested((ViewGroup) child);
            }
        }
    }

    private void bindNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                if (button.getId() == View.NO_ID) {
                    // check() works by id, so a button without one is given a generated id.
                    button.setId(View.generateViewId());
                }
                button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Unchecks are ignored, and so is a button the group already records as
                    // checked, so only a newly checked button leads to check().
                    if (isChecked && getCheckedRadioButtonId() != buttonView.getId()) {
                        check(buttonView.getId());
                    }
                });
            } else if (child instanceof ViewGroup) {
                bindNested((ViewGroup) child);
            }
        }
    }
}
