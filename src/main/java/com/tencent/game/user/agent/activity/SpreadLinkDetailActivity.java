/*
 * Shows one promotion link's details from a SpreadInfo passed as a serializable extra under DATA.
 * The plain fields are filled at once, while the link line waits for the system config callback.
 * That callback prefers app_spread_domain, then the record's external URL, and otherwise shows
 * just "/" plus the id, e.g. "/42" for id 42.
 */
package com.tencent.game.user.agent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.SpreadInfo;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

public class SpreadLinkDetailActivity extends BaseActivity {
    /**
     * Extra key callers must use when putting the SpreadInfo.
     */
    public static final String DATA = "SpreadLinkDetailActivity.data";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SpreadInfo data = (SpreadInfo)getIntent().getSerializableExtra(DATA);

        setContentView(R.layout.activity_spread_link_detail);
        TextView mSpreadLinkSite = (TextView)findViewById(R.id.spread_link_site);
        TextView mSpreadCode = (TextView)findViewById(R.id.spread_code);
        TextView mAccessNum = (TextView)findViewById(R.id.spread_access_num);
        TextView mRegisterNum = (TextView)findViewById(R.id.spread_register_num);
        TextView mUserType = (TextView)findViewById(R.id.spread_user_type);
        TextView mAddTime = (TextView)findViewById(R.id.spread_add_time);
        TextView mRebate = (TextView)findViewById(R.id.spread_rebate);

        findViewById(R.id.close).setOnClickListener(view -> {
            finish();
        });
        ConstantManager.getInstance().getSystemConfig(mContext,systemConfig -> {
            // A null or empty domain falls back to the record's external URL.
            if (systemConfig.app_spread_domain != null && !TextUtils.isEmpty(systemConfig.app_spread_domain)) {
                mSpreadLinkSite.setText(systemConfig.app_spread_domain + "/" + data.getId());
            } else {
                if (TextUtils.isEmpty(data.getExternalUrl())) {
                    mSpreadLinkSite.setText("/" + data.getId());
                } else {
                    mSpreadLinkSite.setText(data.getExternalUrl() + "/" + data.getId());
                }
            }
        });
        mSpreadCode.setText(data.getCode());
        mAccessNum.setText(data.getVisitCount()+"");
        // User type 0 labels the link as for members, and any other value as for agents.
        mUserType.setText(data.getUserType() == 0 ? "会员" : "代理");
        mRegisterNum.setText(data.getRegistCount()+"");
        // Add time is shown as yyyy-MM-dd HH:mm:ss.
        mAddTime.setText(StringUtil.getStringDate(data.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
        mRebate.setText(data.getRebate()+"");
    }


}
