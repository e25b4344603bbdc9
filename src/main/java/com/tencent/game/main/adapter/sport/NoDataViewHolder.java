/*
 * Holds the placeholder row shown when a list has no data; it looks up its text view once so
 * callers can set the message through setText.
 */
package com.tencent.game.main.adapter.sport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;

public class NoDataViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    public NoDataViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.no_data_text);
    }

    void setText(String text) {
        textView.setText(text);
    }
}
