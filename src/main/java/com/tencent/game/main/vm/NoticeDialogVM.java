/*
 * View model for a notice dialog that exposes an observable title and notice-list adapter, closes
 * the owning dialog on click, and marks an adapter item checked.
 */
package com.tencent.game.main.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.tencent.game.main.adapter.NoticeAdapter;
import com.tencent.game.main.view.NoticeDialog;

public class NoticeDialogVM {
    public ObservableField<String> title = new ObservableField<>();
    /**
     * 公告
     */
    public ObservableField<NoticeAdapter> noticeAdapter = new ObservableField<>(new NoticeAdapter());
    private NoticeDialog dialog;

    public NoticeDialogVM(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss(View view) {
        dialog.dismiss();
    }
    public void setCheck(int position) {
        // Only an empty list is guarded here; position itself is not range-checked before the item
        // is fetched.
        if (noticeAdapter.get().getData().isEmpty()){
            return;
        }
        noticeAdapter.get().getItem(position).setChecked(true);
    }
}
