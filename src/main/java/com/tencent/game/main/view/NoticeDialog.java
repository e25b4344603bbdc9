/*
 * Shows notices in a data-bound layout whose state lives in one view model created with the
 * dialog. The chaining title and notice setters only write into that view model, so they work
 * before show; onCreate then inflates and binds the layout and widens the window.
 */
package com.tencent.game.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.game.R;
import com.tencent.game.databinding.NoticeDialogBinding;
import com.tencent.game.entity.Notice;
import com.tencent.game.main.vm.NoticeDialogVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告弹窗：标题和可展开的公告列表，第一条默认展开。
 */
public class NoticeDialog extends Dialog {
    private final NoticeDialogVM vm;

    public NoticeDialog(Context context) {
        super(context, R.style.Dialog_NoTitle);
        vm = new NoticeDialogVM(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoticeDialogBinding binding = NoticeDialogBinding.inflate(LayoutInflater.from(getContext()));
        binding.setVm(vm);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // For example, a 1080 px wide screen gives 972 px after the int cast, and the height
            // follows the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public NoticeDialog title(String title) {
        vm.title.set(title);
        return this;
    }

    public NoticeDialog notice(List<Notice> notices) {
        // Clears the flag on the caller's own Notice objects, so a flag left set from an earlier
        // showing is not carried into the new list.
        for (Notice notice : notices) {
            notice.setChecked(false);
        }
        vm.noticeAdapter.get().setNewData(new ArrayList<>(notices));
        vm.setCheck(0);
        return this;
    }
}
