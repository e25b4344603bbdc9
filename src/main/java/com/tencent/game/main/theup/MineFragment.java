/*
 * Shows the app's launcher icon and label, and routes three rows through one click handler. The
 * about row opens AboutMeActivity with type 0. The update row only shows a toast saying the app is
 * already the newest version. The out row finishes the host activity.
 */
package com.tencent.game.main.theup;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.game.R;
import com.tencent.game.util.ToastUtils;

public class MineFragment extends Fragment implements View.OnClickListener{

    ImageView iv_logo;
    TextView tv_app;
    RelativeLayout rl_aboutme;
    RelativeLayout rl_update;
    RelativeLayout rl_out;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_mine,null);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        tv_app = (TextView) view.findViewById(R.id.tv_app);
        rl_aboutme = (RelativeLayout) view.findViewById(R.id.rl_aboutme);
        rl_update = (RelativeLayout) view.findViewById(R.id.rl_update);
        rl_out = (RelativeLayout) view.findViewById(R.id.rl_out);

        iv_logo.setImageResource(R.mipmap.custom_ic_launcher);
        PackageManager packageManager;
        PackageInfo packageInfo = null;
        try {
            packageManager = getActivity().getPackageManager();
            packageInfo = packageManager.getPackageInfo(getActivity().getApplication().getPackageName(), 0);
            // The label comes from the package manager. On NameNotFoundException the text view
            // keeps whatever the layout gave it.
            tv_app.setText(packageInfo.applicationInfo.loadLabel(getActivity().getPackageManager()).toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // All three rows share this fragment's onClick, which dispatches on the view id.
        rl_aboutme.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_out.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // An id not listed here falls through and nothing happens.
        switch (v.getId()){
            case R.id.rl_aboutme:
                Intent intent = new Intent(getActivity(), AboutMeActivity.class);
                intent.putExtra("type",0);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_update:
                ToastUtils.showShortToast(getActivity(),"已经是最新版本");
                break;
            case R.id.rl_out:
                // This finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }

    }
}
