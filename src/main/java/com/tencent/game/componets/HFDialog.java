/*
 * Bottom-entering dialogs drawn inside a caller's FrameLayout rather than in a separate window.
 * Builder inflates a frame, puts the caller's view in its content area, and create() adds the
 * frame to the container invisible and pushes the dialog onto that container's stack in a static
 * map. show() makes it visible with an enter animation. hide() runs an optional action, plays an
 * exit animation and at its end removes the view from its parent and from the stack.
 * onBackPressed(container) pops and hides the newest dialog, and setContentView must come before
 * setTitle, setFooter and create, which use the views it inflates.
 */
package com.tencent.game.componets;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class HFDialog {
    private static final String TAG = "HFDialog";

    /**
     * Keyed by container; an entry is dropped when its stack empties or when the container
     * detaches from its window.
     */
    private static Map<FrameLayout, Stack<HFDialog>> dialogStack = new HashMap<>();

    private View dialogView;
    private Action beforeHideAction;

    private HFDialog(View view) {
        dialogView = view;
    }

    public View getContentView() {
        // Returns the content area that holds the caller's view, or null when there is no dialog
        // view.
        if (dialogView == null) {
            return null;
        }
        return dialogView.findViewById(R.id.dialog_hf_content_lay);
    }

    public void show() {
        // Needs the view to still be in its container, as create() leaves it; hide removes it at
        // the end of the exit animation.
        ViewGroup parent = (ViewGroup) dialogView.getParent();
        Log.i(TAG, "container child count " + parent.getChildCount());
        dialogView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(dialogView.getContext(), R.anim.bottom_enter);
        dialogView.startAnimation(animation);
    }

    public boolean isShowing() {
        return dialogView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        hide(null);
    }

    public void setBeforeHideAction(Action beforeHideAction) {
        this.beforeHideAction = beforeHideAction;
    }

    /**
     * The view argument is ignored, which lets this method serve directly as the back button's
     * click listener.
     */
    public void hide(View view) {
        if (beforeHideAction != null) {
            try {
                beforeHideAction.run();
            } catch (Exception e) {
                // A failing before-hide action is only printed; the dialog still hides.
                e.printStackTrace();
            }
        }
        Animation animation = AnimationUtils.loadAnimation(dialogView.getContext(), R.anim.bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the end of the exit animation so the animation plays while the
                // view is still attached.
                ViewGroup parent = (ViewGroup) dialogView.getParent();
                parent.removeView(dialogView);
                dialogView.setVisibility(View.GONE);
                Stack<HFDialog> stack = dialogStack.get(parent);
                if (stack != null) {
                    // After onBackPressed the dialog has already been popped and nothing is
                    // removed here; after hide() or the back button it is taken out wherever it
                    // sits in the stack.
                    stack.remove(HFDialog.this);
                    if (stack.isEmpty()) {
                        dialogStack.remove(parent);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialogView.startAnimation(animation);
    }

    /**
     * Returns true only if this container had a dialog to pop; that dialog is hidden with the
     * animation and taken off its stack.
     */
    public static boolean onBackPressed(FrameLayout container) {
        if (dialogStack.isEmpty()) {
            return false;
        }
        Stack<HFDialog> stack = dialogStack.get(container);
        if (stack != null && !stack.isEmpty()) {
            stack.pop().hide();
            if (stack.isEmpty()) {
                dialogStack.remove(container);
            }
            return true;
        }
        return false;
    }


    public static class Builder {
        private FrameLayout container;
        private View view;
        private TextView titleView;
        private LinearLayout footerLay;

        public Builder(FrameLayout container) {
            this.container = container;
        }

        public Builder setContentView(View view) {
            return setContentView(view, false);
        }

        public Builder setContentView(View view, boolean matchParent) {
            // Inflated with the container for layout parameters but not attached; create() adds
            // it. It stays invisible until show().
            this.view = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_with_hf_lay, container, false);
            this.view.setVisibility(View.INVISIBLE);
            LinearLayout layout = this.view.findViewById(R.id.dialog_hf_content_lay);
            // The width always matches the frame, and the height wraps the content unless
            // matchParent is set.
            layout.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            titleView = this.view.findViewById(R.id.dialog_hf_title_tv);
            footerLay = this.view.findViewById(R.id.dialog_hf_footer_lay);
            return this;
        }

        public Builder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public Builder setFooter(View view) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerLay.addView(view, params);
            return this;
        }

        public HFDialog create() {
            HFDialog hfDialog = new HFDialog(view);
            // The frame's back button hides this dialog.
            view.findViewById(R.id.dialog_hf_back_btn).setOnClickListener(hfDialog::hide);
            container.addView(view);
            view.setVisibility(View.INVISIBLE);
            Stack<HFDialog> stack = dialogStack.get(container);
            if (stack == null) {
                stack = new Stack<>();
                dialogStack.put(container, stack);
                // Registered only when a container's first stack is made. On detach it unregisters
                // itself and drops that container's stack, so the static map no longer holds the
                // detached container or its dialogs.
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        dialogStack.remove(v);
                    }
                });
            }
            // The newest dialog goes on top, so onBackPressed closes dialogs in order of creation,
            // latest first, not in order of showing.
            stack.push(hfDialog);
            return hfDialog;
        }
    }
}
