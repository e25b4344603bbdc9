/*
 * Flattens a page of match entities into one RecyclerView list of league headers, matches and
 * optional previous/next page buttons, and binds each row to a view holder chosen by its view
 * type. Each setData call first records the Float fields of the outgoing matches by gid, so
 * holders can compare new values with old ones. It then carries the selected bet markers and the
 * league expand state over to the new list, and redraws. The bet-selection methods change
 * checkBetType on the current matches and redraw, and subclasses supply the holder for match rows.
 * At least one row is always reported, so an empty list shows a placeholder.
 */
package com.tencent.game.main.adapter.sport;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportViewHolder;
import com.tencent.game.main.adapter.sport.vh.SportHeadLeagueViewHolder;
import com.tencent.game.main.bean.MatchBean;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.main.bean.sport.LeagueParam;
import com.tencent.game.main.bean.sport.SportBetBean;
import com.tencent.game.main.contract.OnSportItemListener;
import com.tencent.game.util.stream.Stream;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSportAdapter<T extends SportEntityBase> extends RecyclerView.Adapter<BaseSportViewHolder> {

    private String mLastLeague = "";

    private int mCurentPage; //当前页码
    private int mTotalPage;//一共多少页码

    /**
     * Current matches in list order; league header holders receive this same list when bound.
     */
    protected List<T> mMatchList;

    /**
     * Per gid, the Float-typed fields of the previous load's matches as name to value, passed to
     * match holders as lastData; stays empty until a second setData call.
     */
    private Map<Long, JSONObject> mOldMapData = new HashMap<>();

    /**
     * Displayed rows: an optional "previous" string, then LeagueParam headers each followed by
     * their T matches, then an optional "next" string. Whether it is empty decides first-load
     * behaviour in setData.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Headers of the current load; the same list object is kept across loads, so the reference
     * returned by getLeagueParam stays live.
     */
    private List<LeagueParam> mLeagueParamData = new ArrayList<>();

    private OnSportItemListener<T> mSportItemListener;

    private Stream.Consumer<Integer> mOnPreviousListener;
    private Stream.Consumer<Integer> mOnNextListener;

    private Map<String, List<Long>> mItemVisibilityMap = new HashMap<>();

    private Set<LeagueParam> mLeagueParamSet = new LinkedHashSet<>();

    private DecimalFormat decimalFormat = new DecimalFormat("#");

    /**
     * Page numbers are stored before the rebuild because the rebuild reads them to add the page
     * buttons.
     */
    public void setData(MatchBean<T> matchBean) {
        mCurentPage = matchBean.curPage;
        mTotalPage = matchBean.totalPage;
        setData(matchBean.matchList);
    }

    public void setOnPreviousListener(Stream.Consumer<Integer> onButtonListener) {
        mOnPreviousListener = onButtonListener;
    }

    public void setOnNextListener(Stream.Consumer<Integer> onNextListener) {
        mOnNextListener = onNextListener;
    }

    public void setOnSportItemListener(OnSportItemListener<T> sportItemListener) {
        mSportItemListener = sportItemListener;
    }


    /**
     * Does nothing, not even a redraw, when there are no matches.
     */
    public void clearCheckedP3Data() {
        if (mMatchList != null && mMatchList.size() > 0) {
            Stream.of(mMatchList)
                    .forEach(i -> i.checkBetType = null);
            notifyDataSetChanged();
        }
    }

    /**
     * Only matches whose gid equals the argument lose their marker; the comparison uses equals, so
     * a null argument matches none.
     */
    public void clearSingleCheckedP3Data(Long gid) {
        if (mMatchList != null && mMatchList.size() > 0) {
            Stream.of(mMatchList)
                    .forEach(base -> {
                        if (base.gid.equals(gid))
                            base.checkBetType = null;
                    });
            notifyDataSetChanged();
        }
    }

    /**
     * For each bet, every match with the same gid gets a marker: the bet's gidm as text when
     * present, otherwise the string concatenation of gid and betType. With several bets for one
     * gid, the last one in betList wins, and matches not named in betList keep their marker.
     */
    public void setCheckBet(List<SportBetBean> betList) {
        if (mMatchList != null && mMatchList.size() > 0) {
            Stream.of(betList)
                    .forEach(item -> Stream.of(mMatchList)
                            .forEach(base -> {
                                if (base.gid.equals(item.gid))
                                    base.checkBetType = item.gidm != null ? item.gidm.toString() : item.gid + item.betType;
                            }));
            notifyDataSetChanged();
        }
    }


    /**
     * Only redraws; no state is changed here.
     */
    public void clearP3Data() {
        if (mMatchList != null && mMatchList.size() > 0) {
            notifyDataSetChanged();
        }
    }


    /**
     * Rebuilds all rows from a new match list. The steps run in this order: record and carry over
     * from the old list, group into headers, copy expand state from the previous headers, push it
     * to matches, then add the page buttons and redraw.
     */
    private void setData(List<T> matchList) {
        if (mMatchList != null && mMatchList.size() > 0) {
            // Records are rebuilt from scratch, so a gid absent from the previous list has no
            // entry and its holder gets null.
            mOldMapData.clear();
            Stream.of(mMatchList).forEach(old -> {
                JSONObject jsonObject = new JSONObject();
                // Only fields declared on the runtime class itself with type Float are recorded,
                // not inherited ones; a field that cannot be read is skipped after its stack trace
                // is printed.
                Stream.of(old.getClass().getDeclaredFields())
                        .forEach(f -> {
                            try {
                                if (f.getGenericType().toString().equals("class java.lang.Float")) {
                                    jsonObject.put(f.getName(), f.get(old));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                mOldMapData.put(old.gid, jsonObject);

                // The user's bet selection survives a refresh because checkBetType is copied to
                // the new match with the same gid.
                Stream.of(matchList).forEach(now -> {
                    if (Objects.equals(now.gid, old.gid)) {
                        now.checkBetType = old.checkBetType;
                    }
                });
            });
        }
        mMatchList = matchList;

        List<Object> dataList = new ArrayList<>();

        List<LeagueParam> leagueList = new ArrayList<>();

        if (mMatchList != null && mMatchList.size() > 0) {
            // lastLeague keeps the unsuffixed name so that later matches of the same run are
            // recognised, while lastHeader keeps the possibly suffixed name that is then given to
            // them.
            String lastLeague = "";
            String lastHeader = "";
            for (T bean : mMatchList) {

                // A header starts whenever the league differs from the previous match's league, so
                // matches of one league that are not adjacent form separate groups.
                if (!bean.league.equals(lastLeague)) {
                    lastLeague = bean.league;

                    // 针对不同body中重复出现同名联赛
                    Stream.of(leagueList).forEach(lp -> {
                        if (lp.leagueName.equals(bean.league)) {
                            // Each earlier header already carrying the name adds one space: the
                            // second separate run of "A" gets "A ", and the third gets "A  ". The
                            // run's matches are renamed as well, and later state lookups match
                            // on these names.
                            bean.league += " ";
                        }
                    });

                    LeagueParam par = new LeagueParam(bean.league, true);
                    dataList.add(par);
                    leagueList.add(par);
                    lastHeader = bean.league;
                } else {
                    bean.league = lastHeader;
                }

                // On a first load, or after clear(), every match starts visible.
                if (mData != null && mData.size() == 0) {
                    bean.isShow = true;
                }
                dataList.add(bean);
            }
        }

        // Expand state is matched by header name, including any added spaces, so a repeated
        // league's state follows its position among the runs that share its name.
        if (mLeagueParamData != null && mLeagueParamData.size() > 0) {
            Stream.of(mLeagueParamData).forEach(league -> Stream.of(leagueList)
                    .forEach(sp -> {
                        if (league.leagueName.equals(sp.leagueName)) {
                            sp.isShowItem = league.isShowItem;
                        }
                    }));
        }
        mLeagueParamData.clear();
        mLeagueParamData.addAll(leagueList);

        // When rows already existed, each match's isShow is set from its header's isShowItem, so
        // collapsed leagues stay collapsed after a refresh; on a first load this is skipped and
        // matches stay visible.
        if (mData != null && mData.size() > 0) {
            Stream.of(mLeagueParamData).forEach(league -> Stream.of(dataList)
                    .forEach(item -> {
                        if (item instanceof LeagueParam) {
                            if (league.leagueName.equals(((LeagueParam) item).leagueName)) {
                                ((LeagueParam) item).isShowItem = league.isShowItem;
                            }
                        } else {
                            if (((SportEntityBase) item).league.equals(league.leagueName)) {
                                ((SportEntityBase) item).isShow = league.isShowItem;
                            }
                        }
                    }));
        }

        // mData and dataList are now the same list, so the page markers added below land in the
        // displayed rows.
        mData = dataList;


        // Example: page 2 of 3 gets both buttons, page 1 of 1 gets neither, and page 3 of 3 gets
        // only "previous".
        if (mCurentPage - 1 > 0) {
            dataList.add(0, "previous");
        }

        if (mTotalPage - mCurentPage > 0) {
            mData.add("next");
        }


        notifyDataSetChanged();
    }

    /**
     * Builds a live-time label: a period label from session followed directly by the remaining
     * time as mm:ss, with either part omitted when its input is empty.
     */
    String getRemainTime(String session, String restTime) {
        String retrunResult = "";
        if (!TextUtils.isEmpty(session)) {
            String isExtraTimeText = "";
            // Only a session of exactly "OT" gets the prefix; with its first character dropped it
            // leaves "T", which falls to the default case, so the result is the prefix alone.
            if (TextUtils.equals(session, "OT"))
                isExtraTimeText = "加时";

            // The first character is dropped, so "Q3" becomes "3" and picks the third label; any
            // other remainder adds nothing.
            session = session.substring(1);
            switch (session) {
                case "1":
                    retrunResult = isExtraTimeText + "第一节";
                    break;
                case "2":
                    retrunResult = isExtraTimeText + "第二节";
                    break;
                case "3":
                    retrunResult = isExtraTimeText + "第三节";
                    break;
                case "4":
                    retrunResult = isExtraTimeText + "第四节";
                    break;
                case "5":
                    retrunResult = isExtraTimeText + "第五节";
                    break;
                case "6":
                    retrunResult = isExtraTimeText + "第六节";
                    break;
                default:
                    retrunResult += isExtraTimeText;
                    break;
            }
        }

        if (!TextUtils.isEmpty(restTime)) {
            // A non-numeric restTime throws NumberFormatException here, and negative values show
            // "00:00".
            if (Double.valueOf(restTime) >= 0.0) {
                // The "#" pattern rounds to whole seconds, half-even by default: "125.4" becomes
                // 125 and shows as "02:05". Minutes are not capped, so 3725 shows as "62:05".
                int restTimeInt = Integer.valueOf(decimalFormat.format(Double.valueOf(restTime)));
                if (restTimeInt > 0) {
                    int minute = restTimeInt / 60;
                    int second = restTimeInt - minute * 60;
                    if (minute >= 10) {
                        retrunResult = retrunResult + minute + ":";
                    } else
                        retrunResult = retrunResult + "0" + minute + ":";
                    if (second >= 10)
                        retrunResult += second;
                    else
                        retrunResult += "0" + second;
                } else {
                    retrunResult += "00:00";
                }
            } else
                retrunResult += "00:00";
        }
        return retrunResult;
    }

    /**
     * Returns the live header list, which is refilled in place on each setData.
     */
    public List<LeagueParam> getLeagueParam() {
        return mLeagueParamData;
    }

    /**
     * Subclasses build the holder for match rows, view type 1.
     */
    public abstract BaseSportViewHolder onCreateViewHolder(ViewGroup parent);


    @Override
    public BaseSportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 is the placeholder row used while mData is empty.
        if (viewType == -1) {
            return new BaseSportViewHolder<T>(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_no_data, parent, false)) {
                @Override
                public void bindData(String league, T bean, JSONObject lastData) {

                }
            };
        }
        if (viewType == 2) {
            return new BaseSportViewHolder<T>(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_page_button, parent, false)) {
                @Override
                public void bindData(String league, T bean, JSONObject lastData) {
                    setButtonTextAndListener(R.id.sport_page_controller_button, "上一页", v -> {
                        // Reports the page number at click time, read from the field rather than
                        // captured when bound.
                        if (mOnPreviousListener != null) mOnPreviousListener.accept(mCurentPage);
                    });
                }
            };
        }
        if (viewType == 3) {
            return new BaseSportViewHolder<T>(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_page_button, parent, false)) {
                @Override
                public void bindData(String league, T bean, JSONObject lastData) {
                    setButtonTextAndListener(R.id.sport_page_controller_button, "下一页", v -> {
                        if (mOnNextListener != null) mOnNextListener.accept(mCurentPage);
                    });
                }
            };
        } else if (viewType == 0) {
            // Type 0 is a league header row.
            return new SportHeadLeagueViewHolder<T>(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_leg_layout, parent, false));
        } else {
            return onCreateViewHolder(parent);
        }
    }

    /**
     * Emptying the rows makes the next setData behave as a first load: all matches start visible
     * and header state is not pushed to them. No redraw happens here.
     */
    public void clear() {
        mData.clear();
    }

    @Override
    public void onBindViewHolder(BaseSportViewHolder holder, int position) {
        // With no rows nothing is bound, so the placeholder row stays blank.
        if (mData.size() > 0) {
            if (getItemViewType(position) == -1) {
                return;
            }
            // Page buttons ignore the arguments and only set their label and click handler.
            if (getItemViewType(position) == 2
                    || getItemViewType(position) == 3) {
                try {
                    holder.bindData(null, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Object bean = mData.get(position);
                if (bean instanceof LeagueParam) {
                    if (holder instanceof SportHeadLeagueViewHolder) {
                        SportHeadLeagueViewHolder sportHolder = (SportHeadLeagueViewHolder) holder;
                        sportHolder.bindLeagueHeadViewState((LeagueParam) bean);
                        // The header gets the adapter and both lists so that its own handlers can
                        // change match visibility and redraw.
                        sportHolder.bindLeagueHeadView(this, ((LeagueParam) bean).leagueName, mMatchList, mLeagueParamData);
                    }
                } else {
                    T item = (T) bean;
                    try {
                        // lastData is null for a match that is new since the previous load; if
                        // anything in this block throws, the exception is printed and the rest of
                        // this row's binding is skipped.
                        holder.bindData(item.league, item, mOldMapData.get(item.gid));
                        holder.accept(mSportItemListener, this);
                        holder.setData(mData);
                        // Every match row layout needs a sport_show_more_layout view; if
                        // findViewById returns null, the resulting exception is caught and
                        // printed.
                        holder.itemView.findViewById(R.id.sport_show_more_layout).setOnClickListener(view -> {
                            holder.showSportDetailDialog(view, item, mOldMapData.get(item.gid), mData, mOldMapData);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Type numbers: -1 placeholder, 2 previous button, 3 next button, 0 header, 1 match;
        // onCreateViewHolder depends on the same mapping.
        if (mData.size() <= 0) {
            return -1;
        }
        Object bean = mData.get(position);
        if (bean instanceof String && bean.toString().equals("previous")) {
            return 2;
        } else if (bean instanceof String && bean.toString().equals("next")) {
            return 3;
        } else if (bean instanceof LeagueParam) {
            return 0;
        } else
            return 1;
    }

    @Override
    public int getItemCount() {
        // One row is reported when empty so that the placeholder appears.
        return mData.size() > 0 ? mData.size() : 1;
    }
}
