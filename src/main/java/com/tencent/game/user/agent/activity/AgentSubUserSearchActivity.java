/*
 * Search form for the sub-user list, with account text, start and end dates picked from dialogs,
 * and a money range. The search button returns every field as text under result code 1, which
 * AgentSubUserActivity.onActivityResult checks. Blank fields go back as empty strings, and the
 * list screen parses the amounts itself, turning unparsable ones into no bound.
 */
package com.tencent.game.user.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.util.StringUtil;

import java.util.Date;

public class AgentSubUserSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agent_search);

        EditText mAccountName = (EditText)findViewById(R.id.user_name);
        EditText mFromMoney = (EditText)findViewById(R.id.from_money);
        EditText mToMoney = (EditText)findViewById(R.id.to_money);
        TextView mStartTime = (TextView) findViewById(R.id.start_time);
        TextView mEndTime = (TextView) findViewById(R.id.end_time);
        // Dates are stored as yyyy-MM-dd text, the form the result extras carry.
        mStartTime.setOnClickListener(view -> {
            new LBDialog.BuildTimePicker(view.getContext()).create( getSupportFragmentManager(),
                    Type.YEAR_MONTH_DAY,
                    365,
                    (dialog, millseconds) -> {
                        dialog.dismiss();
                        mStartTime.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));

                    });
        });
        mEndTime.setOnClickListener(view -> {
            // The end picker's range argument is derived by StringUtil.getSubtractionDate from
            // whatever the start field currently shows.
            new LBDialog.BuildTimePicker(view.getContext()).create( getSupportFragmentManager(),
                    Type.YEAR_MONTH_DAY,
                    StringUtil.getSubtractionDate(mStartTime.getText().toString()),
                    (dialog, millseconds) -> {
                        dialog.dismiss();
                        mEndTime.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                    });
        });

        findViewById(R.id.search).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("account",mAccountName.getText().toString());
            intent.putExtra("startDate",mStartTime.getText().toString());
            intent.putExtra("endDate",mEndTime.getText().toString());
            intent.putExtra("moneyFrom",mFromMoney.getText().toString());
            intent.putExtra("moneyTo",mToMoney.getText().toString());
            // Result code 1 is the only one the list screen acts on.
            setResult(1,intent);
            finish();
        });
    }
}
