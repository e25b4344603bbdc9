/*
 * Forwards each element of a stream to SportActivity.handleBetItem, together with the bet bean,
 * layout, flag and two views that the constructor captures once. Every element therefore reaches
 * the activity with the same context plus its own index.
 */
package com.tencent.game.main.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.main.impl.SportPresenterImpl;
import com.tencent.game.util.stream.Stream;

/**
 * Hands each bet entry of a stream to the activity.
 */
public final class SportBetConsumer implements Stream.ForEachConsumer {
    public final SportActivity activity;
    public final SportPresenterImpl.BetBean bean;
    public final LinearLayout layout;
    public final boolean enabled;
    public final TextView view;
    public final EditText text;

    public SportBetConsumer(SportActivity activity, SportPresenterImpl.BetBean bean, LinearLayout layout, boolean enabled, TextView view, EditText text) {
        this.activity = activity;
        this.bean = bean;
        this.layout = layout;
        this.enabled = enabled;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void accept(Object bean, int i) {
        // The parameter named bean shadows the field, so this.bean is the captured BetBean and
        // bean is the stream element. The element is cast to SportEntityBase, so an element of any
        // other type throws ClassCastException.
        activity.handleBetItem(this.bean, layout, enabled, view, text, (SportEntityBase) bean, i);
    }
}
