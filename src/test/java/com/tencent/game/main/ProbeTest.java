package com.tencent.game.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    @Test
    public void probe() throws Exception {
        Jobs.server();
        Activity main = StartApp.land(10000);
        System.out.println("PROBE " + StartApp.describe(main));
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        System.out.println("PROBE rv " + rv + " " + (rv == null ? "" : rv.getAdapter() + " " + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " children " + rv.getChildCount()));
        for (View p = rv; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) System.out.println("PROBE up " + p);
        ViewGroup root = (ViewGroup) main.findViewById(R.id.viewPager).getParent();
        for (int i = 0; i < root.getChildCount(); i++) System.out.println("PROBE top " + root.getChildAt(i));
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            texts(rv.getChildAt(i), b);
            System.out.println("PROBE row " + i + " " + rv.getChildViewHolder(rv.getChildAt(i)).getClass().getSimpleName() + " h=" + rv.getChildAt(i).getHeight() + " " + b);
        }
        main.findViewById(R.id.lotteryLayout).performClick();
        Jobs.idle(500);
        RecyclerView lrv = (RecyclerView) ((ViewGroup) main.findViewById(R.id.rv_lotteryType).getParent()).findViewById(R.id.recyclerView);
        System.out.println("PROBE lottery types " + ((RecyclerView) main.findViewById(R.id.rv_lotteryType)).getAdapter().getItemCount() + " list " + lrv.getAdapter().getItemCount() + " children " + lrv.getChildCount());
        StringBuilder b = new StringBuilder();
        texts(lrv, b);
        System.out.println("PROBE lottery " + b);
        main.findViewById(R.id.userLayout).performClick();
        Jobs.idle(300);
        System.out.println("PROBE next " + Jobs.next(main, 1000));
    }
}
