/*
 * Fills a ListView with per-game bet summary rows holding the game name, bet amount, valid amount
 * and colored win amount. Each row's game name is resolved from its game code. Two codes have
 * fixed names, and every code except "wzry" is also looked up in gameList. A match there both sets
 * the label and stores the name on the UserBetType entry, so shown entries carry their names
 * afterwards. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.tencent.game.user.bet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.UserBetType;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class UserBetTypeAdapter extends BaseAdapter {
    private Context context;
    private List<UserBetType> list;// 游戏注单的具体类型
    private List<AllLiveGamesEntity> gameList; // 游戏产品的code和name
    private DecimalFormat decimalFormat= new DecimalFormat("#.##");
    public UserBetTypeAdapter(Context context, List<UserBetType> list, List<AllLiveGamesEntity> gameList) {
        this.list = list;
        this.gameList = gameList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_bet_type_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserBetType userBetType = list.get(position);
        // Clearing first stops a recycled row from keeping the previous game's name when the code
        // matches nothing.
        holder.gameName.setText("");

        // getGameCode must be non-null, since equals is called on it. "hgSport" still goes through
        // the gameList loop below, so a matching entry there replaces this fixed name.
        if (userBetType.getGameCode().equals("hgSport")) {
            holder.gameName.setText("皇冠体育");
        }

        if (userBetType.getGameCode().equals("wzry")) {
            holder.gameName.setText("王者荣耀");
        } else {
            // The loop does not stop at the first match, so the last entry with an equal code
            // decides the name.
            for (int i = 0; i < gameList.size(); i++) {
                if (userBetType.getGameCode().equals(gameList.get(i).getCode())) {
                    holder.gameName.setText(gameList.get(i).getName());
                    userBetType.setGameName(gameList.get(i).getName());
                }
            }
        }
        holder.betAmount.setText(decimalFormat.format(userBetType.getBetAmount()));
        holder.validAmount.setText(MathUtil.formatDecimal(userBetType.getValidAmount(), 2));
        // Positive values are red, negative values green and zero grey. The text inside comes from
        // StringUtil.getContrastValue.
        holder.winAmount.setText(StringUtil.makeHtml((userBetType.getWinAmount() > 0 ? "<font color='red'>" : userBetType.getWinAmount() < 0 ? "<font color='green'>" : "<font color='grey'>") + StringUtil.getContrastValue(userBetType.getWinAmount()) + "</font>"));
        return convertView;
    }

    /**
     * The validAmount view is found by the id validMoney. Each lookup runs once per inflated row.
     */
    class ViewHolder {
        TextView gameName;
        TextView betAmount;
        TextView validAmount;
        TextView winAmount;
        LinearLayout conarea;

        ViewHolder(View view) {
            gameName = (TextView) view.findViewById(R.id.gameName);
            betAmount = (TextView) view.findViewById(R.id.betAmount);
            winAmount = (TextView) view.findViewById(R.id.winAmount);
            conarea = (LinearLayout) view.findViewById(R.id.conarea);
            validAmount = (TextView) view.findViewById(R.id.validMoney);
        }
    }
}
