/*
 * Shows the user's bet totals per game for a chosen date range and lets them open the detailed
 * records for one game. The game type and game list come from the launching intent and are turned
 * into a comma-separated code string that every query sends. The date pickers, the query button
 * and the initial load all go through getGameReportList. That method clears the shared list and
 * asks the presenter, which hands results back through setGameReportList to be filtered by game
 * type and shown. Tapping a row picks the detail screen from the row's game code.
 */
package com.tencent.game.user.bet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.UserBetType;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.adapter.UserBetTypeAdapter;
import com.tencent.game.user.bet.contract.UserBetTypeContract;
import com.tencent.game.user.bet.impl.UserBetTypeImpl;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class UserBetTypeActivity extends BaseLBTitleActivity implements UserBetTypeContract.View {
    UserBetTypeAdapter mAdapter;
    ListView listView;
    RelativeLayout rl_start, rl_end;
    TextView startTime, endTime;
    Button inquire;

    UserBetTypeContract.Presenter mPresenter;
    /**
     * Filled once from the "gameList" extra and also given to the adapter, which receives it
     * alongside the bet rows.
     */
    List<AllLiveGamesEntity> gameList = new ArrayList<>();
    /**
     * Backing list owned by the adapter; it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    List<UserBetType> userBetTypeList = new ArrayList<>();
    List<String> codeList = new ArrayList<>();
    /**
     * Comma-terminated game codes sent with each query, e.g. entries with code "ag" and name 皇冠体育
     * give "ag,hgSport,".
     */
    String codeStr = "";
    String gameType;
    ImageView ivStartView, ivEndView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bet_type);
        initView();
    }

    private void initView() {
        mPresenter = new UserBetTypeImpl(this);
        gameType = getIntent().getStringExtra("gameType");
        // Both "gameType" and "gameList" extras are required: addAll on a null list and the later
        // gameType comparisons would throw NullPointerException.
        gameList.addAll((ArrayList<AllLiveGamesEntity>) getIntent().getSerializableExtra("gameList"));

        if (gameList.size() > 0) {
            for (int i = 0; i < gameList.size(); i++) {
                String code = gameList.get(i).getCode();
                codeList.add(code);
                // An entry named 皇冠体育 contributes "hgSport" in place of its own code, while
                // codeList still records the entity's own code.
                if (gameList.get(i).getName().equals("皇冠体育")) {
                    codeStr += "hgSport,";
                } else {
                    codeStr += code + ",";
                }
            }
        }

        ivStartView = findViewById(R.id.ivStartView);
        ivEndView = findViewById(R.id.ivEndView);
        // Both calendar icons are tinted with the theme's header background colour so they match
        // the title bar.
        int iconColor = ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg);
        ivStartView.setColorFilter(iconColor);
        ivEndView.setColorFilter(iconColor);

        listView = findViewById(R.id.listView);
        rl_start = findViewById(R.id.rl_start);
        rl_end = findViewById(R.id.rl_end);
        startTime = findViewById(R.id.tv_startTime);
        endTime = findViewById(R.id.tv_endTime);
        inquire = findViewById(R.id.inquire);

        mAdapter = new UserBetTypeAdapter(this, userBetTypeList, gameList);
        listView.setAdapter(mAdapter);

        // Start and end both default to today in yyyy-MM-dd, the format the pickers write and the
        // query sends.
        startTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        endTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));

        rl_start.setOnClickListener(view -> {
            // Picking a start date rewrites the text and re-queries at once; the end date is not
            // adjusted.
            new LBDialog.BuildTimePicker(view.getContext()).create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY, 8, (dialog, millseconds) -> {
                dialog.dismiss();
                startTime.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                getGameReportList();
            });
        });

        rl_end.setOnClickListener(view -> {
            // The end picker's range argument is derived from the start text at click time, so it
            // follows the currently chosen start date.
            new LBDialog.BuildTimePicker(view.getContext()).create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY, StringUtil.getSubtractionDate(startTime.getText().toString()), (dialog, millseconds) -> {
                dialog.dismiss();
                endTime.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                getGameReportList();
            });
        });

        inquire.setOnClickListener(view -> {
            getGameReportList();
        });

        // For "sp" the first query waits for the sport config and the on/off check. If sport is on
        // and no 皇冠体育 entry already added hgSport, it is prepended so it appears only once. The
        // query runs whether sport is on or off.
        if (gameType.equalsIgnoreCase("sp")) {
            ConstantManager.getInstance().getSportBetConfig(this, (config) -> {
                RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getSportOnOff(), (res) -> {
                    JSONObject json = new JSONObject(res);
                    if (json.getBoolean("sportOnOff")) {
                        boolean isHgType = false;

                        if (gameList.size() > 0) {
                            for (AllLiveGamesEntity entity : gameList) {
                                if (entity.getName().equals("皇冠体育")) {
                                    isHgType = true;
                                    break;
                                }
                            }
                        }

                        if (!isHgType) {
                            codeStr = "hgSport," + codeStr;
                        }
                    }
                    getGameReportList();
                }, this, "检测体育状态中");
            });
        } else {
            getGameReportList();
        }

        // Rows route by game code: hgSport opens the sport record screen with type "open", wzry
        // the wzry record screen, and anything else the real-man record screen with the game name
        // and gameType. Every target gets the trimmed dates.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            UserBetType item = (UserBetType) mAdapter.getItem(i);

            ConstantManager.getInstance().getLiveGameKindBeanList(this, (list) -> {
                String kind = item.getGameCode();
                switch (kind) {
                    case "hgSport"://皇冠体育
                        startActivity(new Intent(this, UserSportBetRecordActivity.class)
                                .putExtra("startTime", startTime.getText().toString().trim())
                                .putExtra("endTime", endTime.getText().toString().trim())
                                .putExtra("type", "open"));

                        break;
                    case "wzry":
                        startActivity(new Intent(this, UserBetWzryRecordActivity.class)
                                .putExtra("startTime", startTime.getText().toString().trim())
                                .putExtra("endTime", endTime.getText().toString().trim()));

                        break;
                    default:
                        Intent intent = new Intent(this, UserRealManBetRecordActivity.class);
                        intent.putExtra("live_name", item.getGameName());
                        intent.putExtra("startTime", startTime.getText().toString().trim())
                                .putExtra("endTime", endTime.getText().toString().trim());
                        intent.putExtra("gameType", gameType);
                        startActivity(intent);

                        break;
                }
            });
        });
    }

    private void getGameReportList() {
        // Clearing before the request removes old rows while the new ones load; results are
        // appended in setGameReportList.
        userBetTypeList.clear();
        mAdapter.notifyDataSetChanged();

        // An empty codeStr means no games and no hgSport, so nothing is requested and the list
        // stays empty. A non-empty codeStr built here always ends with a comma, so it is sent
        // whole.
        if (!TextUtils.isEmpty(codeStr)) {
            mPresenter.getGameReportList(codeStr.contains(",") ? codeStr : codeStr.substring(codeStr.length() - 1), startTime.getText().toString(), endTime.getText().toString());
        }
    }

    /**
     * Left empty; the presenter is created directly in initView.
     */
    @Override
    public void setPresenter(UserBetTypeContract.Presenter presenter) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Keeps rows whose first kind is null or equals gameType ignoring case, e.g. with gameType
     * "sp" a row of "SP" stays and "live" is dropped. With no scheduler set, the chain runs
     * synchronously on the calling thread before the list is refreshed.
     */
    @Override
    public void setGameReportList(List<UserBetType> betTypeList) {
        Flowable.fromIterable(betTypeList)
                .filter(bean -> {
                    String firstKind = bean.getFirstKind();
                    return (firstKind != null) ? gameType.equalsIgnoreCase(firstKind) : true;
                })
                .toList()
                .subscribe(list -> {
                    userBetTypeList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                });
    }
}
