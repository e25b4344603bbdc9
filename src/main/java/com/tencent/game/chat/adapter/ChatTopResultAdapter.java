/*
 * Fills a list of past lottery draws, where each row shows the draw's turn number, its formatted
 * open time, and a block of ball views built by an open-number presenter. The constructor chooses
 * that presenter once, from the game type. For each row the presenter is called in a fixed order:
 * setupView inflates a layout and points its fields at the new child views, then setOpenTime runs,
 * then setOpenNum fills those views and, for some game types, a sum-based summary line. One
 * presenter instance serves every row, so its fields refer to the views of the row bound last. The
 * lhc presenter colors balls using the static RED, GREEN and BLUE number tables.
 */
package com.tencent.game.chat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.game.R;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.cp.Lottery;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.LhcUtil;
import com.tencent.game.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ChatTopResultAdapter extends BaseAdapter {

    /**
     * Twelve labels, looked up by the index of the SXS_N row that contains a ball, so their order
     * must match the rows of that table.
     */
    private final static String[] SX = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /**
     * Ball numbers stored as plain strings and matched by equality in getLhcColor. A number found
     * in none of the three tables keeps the layout's own background.
     */
    private final static String[] RED = new String[]{"1", "2", "7", "8", "12", "13", "18", "19",
            "23", "24", "29", "30", "34", "35", "40", "45", "46"};

    private final static String[] GREEN = new String[]{"5", "6", "11", "16", "17", "21", "22", "27",
            "28", "32", "33", "38", "39", "43", "44", "49"};

    private final static String[] BLUE = new String[]{"3", "4", "9", "10", "14", "15", "20", "25",
            "26", "31", "36", "37", "41", "42", "47", "48"};

    List<Lottery> list = new ArrayList<>();

    /**
     * Rows of ball-number strings, loaded from cached constant data in the constructor. This is an
     * empty array when no cached data parses.
     */
    private String[][] SXS_N;
    private OpenNumPresenter openNumPresenter;
    Context context;
    Game game;

    public ChatTopResultAdapter(Context context, List<Lottery> list, Game game) {
        this.context = context;
        this.list = list;
        this.game = game;
        // game.type must be non-null, because a switch on a null String throws
        // NullPointerException.
        this.openNumPresenter = createOpenNumPresenter(game.type);
        setSXS_N(getCacheData());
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
        // Convert-view reuse: a new row inflates the layout and stores its ViewHolder as the tag,
        // and a recycled row reads the holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_top_result_item, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Lottery lottery = list.get(position);
        Log.e("Lottery", "" + lottery.turnNum);
        holder.turnNum.setText("第" + lottery.turnNum + "期");
        holder.openTime.setText("" + StringUtil.getStringDate(lottery.openTime, "yyyy-MM-dd HH:mm:ss"));

        // Each bind clears the container and adds a freshly inflated presenter view. The shared
        // presenter keeps references only to the views it inflated last, so a recycled row cannot
        // reuse its old ball views.
        holder.mPreOpenNumContainer.removeAllViews();
        View topView = openNumPresenter.setupView(holder.mPreOpenNumContainer);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the block spans the row width and takes its
        // own height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        holder.mPreOpenNumContainer.addView(topView, layoutParams);
        // The open time must be set before setOpenNum, because the lhc presenter reads it when it
        // picks a label for each number.
        openNumPresenter.setOpenTime("" + StringUtil.getStringDate(lottery.openTime, "yyyy-MM-dd HH:mm:ss"));
        openNumPresenter.setOpenNum(lottery.openNum);

        return convertView;
    }

    private OpenNumPresenter createOpenNumPresenter(String gameType) {
        // Unknown types, fc3d among them, fall into the shared ssc/default branch. That is why
        // SSCViewOpenNumView also handles three-number fc3d draws.
        switch (gameType) {
            case "ssc":
            default:
                return new SSCViewOpenNumView();
            case "lhc":
                return new LhcViewPresenter();
            case "k3":
                return new K3OpenNumViewPresenter();
            case "pcdd":
                return new PCDDOpenNumViewPresenter();
            case "bjkl8":
                return new BJKL8ViewPresenter();
            case "pk10":
                return new PK10ViewPresenter();
        }
    }

    class ViewHolder {
        TextView turnNum;
        TextView openTime;
        LinearLayout mPreOpenNumContainer;

        ViewHolder(View view) {
            this.turnNum = view.findViewById(R.id.turnNum);
            this.openTime = view.findViewById(R.id.openTime);
            mPreOpenNumContainer = view.findViewById(R.id.cp_game_open_info_pre_turn_num_open_lay);
        }
    }

    /**
     * Looks up a drawable by its name at run time; getIdentifier returns 0 when no drawable has
     * that name.
     */
    private void setImageViewResource(ImageView imageView, String id) {
        Context context = imageView.getContext();
        int resId = context.getResources().getIdentifier(id,
                "drawable", context.getPackageName());
        imageView.setImageResource(resId);
    }

    /**
     * Base presenter whose methods do nothing and whose setupView returns null. Each subclass
     * overrides setupView and setOpenNum, and only the lhc presenter keeps the open time.
     */
    private class OpenNumPresenter {

        void setOpenNum(String openNum) {
        }

        void setOpenTime(String openTime) {
        }

        View setupView(ViewGroup parent) {
            return null;
        }
    }

    public void setSXS_N(String[][] sxs_n) {
        this.SXS_N = sxs_n;
    }

    /**
     * Returns the label for the first SXS_N row that contains the ball, or "-" when no row does,
     * which includes the case of an empty table.
     */
    private String getSXByBall(String ball) {
        for (int i = 0; i < SXS_N.length; i++) {
            if (ArrayUtil.isContain(SXS_N[i], ball)) {
                return SX[i];
            }
        }
        return "-";
    }

    /**
     * Prefers the table already held by ConstantManager. Otherwise it parses the cached
     * initialization.data file with Gson, and returns an empty table when that yields no object.
     */
    private String[][] getCacheData() {
        if (ConstantManager.getInstance().getConstantData() != null && ConstantManager.getInstance().getConstantData().getLhcSx() != null) {
            return ConstantManager.getInstance().getConstantData().getLhcSx();
        } else {
            String jsonData = FileUtil.getCache(context, "initialization.data", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            ConstantData constantData = gson.fromJson(jsonData, ConstantData.class);
            return constantData == null ? new String[0][] : constantData.getLhcSx();
        }

    }

    private class SSCViewOpenNumView extends OpenNumPresenter {

        TextView tv_desc;
        /**
         * Up to eight number slots, taken in order from the first child group of the inflated
         * layout.
         */
        TextView[] imageViews = new TextView[8];

        @Override
        public View setupView(ViewGroup parent) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_cp_ssc, parent, false);
            tv_desc = root.findViewById(R.id.tv_desc);
            for (int i = 0; i < imageViews.length; i++) {
                ViewGroup viewGroup = (ViewGroup) root.getChildAt(0);
                imageViews[i] = (TextView) viewGroup.getChildAt(i);
            }
            return root;
        }

        @Override
        public void setOpenNum(String openNum) {
            int[] nums = StringUtil.parse2IntArray(openNum);
            int sum = 0;
            // Slots past the drawn numbers are hidden, and sum adds only the numbers that are
            // shown.
            for (int i = 0; i < imageViews.length; i++) {
                if (i < nums.length) {
                    imageViews[i].setText("" + nums[i]);
                    imageViews[i].setVisibility(View.VISIBLE);
                    sum += nums[i];
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
            }

            // For a five-number ssc draw this shows the sum's parity, its size (23 or more is
            // big), and a comparison of the first and fifth numbers. For 1,2,3,4,5 the sum is 15,
            // giving odd and small, and 1 < 5 gives the third label.
            if (nums.length == 5 && game.type.equals("ssc")) {
                String first = "<font color='#626262'>" + "总:" + "</font>" +
                        "<font color='red'>" + (sum % 2 == 0 ? "双" : "单") + "</font>";
                String second = "<font color='#626262'>" + " 总:" + "</font>" +
                        "<font color='red'>" + (sum >= 23 ? "大" : "小") + "</font>";
                String third = "<font color='#626262'>" + " 龙虎:" + "</font>" +
                        "<font color='red'>" + (nums[0] > nums[4] ? "龙" : nums[0] == nums[4] ? "和" : "虎") + "</font>";
                String finalHtml = first + second + third;
                tv_desc.setText(StringUtil.makeHtml(finalHtml));
            }

            // For a three-number fc3d draw this shows the sum, its size (below 14 is small), and
            // its parity. For 3,4,5 the sum is 12, shown as small and even.
            if (nums.length == 3 && game.type.equals("fc3d")) {
                String finalHtml = "<font color='#626262'>" + "总和:" + "</font>" +
                        "<font color='red'>" + "" + sum + " " + (sum < 14 ? "小" : "大") + " "
                        + (sum % 2 == 0 ? "双" : "单") + "</font>";
                tv_desc.setText(StringUtil.makeHtml(finalHtml));
            }
        }
    }

    private class PK10ViewPresenter extends OpenNumPresenter {
        TextView[] textViews = new TextView[10];
        TextView tv_desc;

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_cp_pk10, parent, false);
            tv_desc = root.findViewById(R.id.tv_desc);
            for (int i = 0; i < textViews.length; i++) {
                ViewGroup viewGroup = (ViewGroup) root.getChildAt(0);
                textViews[i] = (TextView) viewGroup.getChildAt(i);
            }
            return root;
        }

        @Override
        void setOpenNum(String openNum) {
            // Reads the first ten numbers without a length check, so openNum must hold at least
            // ten. The summary uses only the first two.
            int[] nums = StringUtil.parse2IntArray(openNum);
            int sum = nums[0] + nums[1];
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText("" + nums[i]);
                // Each value from 1 to 10 gets its own background; any other value keeps the
                // layout's default.
                switch (nums[i]) {
                    case 1:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_yellow);
                        break;
                    case 2:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_blue);
                        break;
                    case 3:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_maxblue);
                        break;
                    case 4:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_orange);
                        break;
                    case 5:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_minblue);
                        break;
                    case 6:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_purple);
                        break;
                    case 7:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_gray);
                        break;
                    case 8:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_red);
                        break;
                    case 9:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_darkred);
                        break;
                    case 10:
                        textViews[i].setBackgroundResource(R.drawable.chat_circur_pk10_green);
                        break;
                }
            }

            // A sum above 11 counts as big. For 8 and 3 the sum is 11, shown as small and odd.
            String finalHtml = "冠亚和" + "  " + sum + "  " + (sum > 11 ? "大" : "小") + "  "
                    + (sum % 2 == 0 ? "双" : "单");
            tv_desc.setText(finalHtml);
        }
    }

    private class K3OpenNumViewPresenter extends OpenNumPresenter {

        ImageView iv1, iv2, iv3;
        TextView tv1, tv2, tv3;

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_cp_k3, parent, false);
            iv1 = root.findViewById(R.id.iv1);
            iv2 = root.findViewById(R.id.iv2);
            iv3 = root.findViewById(R.id.iv3);
            tv1 = root.findViewById(R.id.tv1);
            tv2 = root.findViewById(R.id.tv2);
            tv3 = root.findViewById(R.id.tv3);
            return root;
        }

        @Override
        void setOpenNum(String openNum) {
            int[] nums = StringUtil.parse2IntArray(openNum);
            // Die faces come from drawables named k3_ followed by the number, so a 4 loads k3_4.
            setImageViewResource(iv1, String.format(Locale.CHINA, "k3_%d", nums[0]));
            setImageViewResource(iv2, String.format(Locale.CHINA, "k3_%d", nums[1]));
            setImageViewResource(iv3, String.format(Locale.CHINA, "k3_%d", nums[2]));
            int sum = 0;
            for (int i = 0; i < nums.length; i++) {
                sum += nums[i];
            }

            tv1.setText("" + sum);
            // A sum of 11 or more is big. For 2,4,6 the sum is 12, shown as big and even.
            tv2.setText(sum >= 11 ? "大" : "小");
            tv3.setText(sum % 2 == 0 ? "双" : "单");
        }
    }

    private class PCDDOpenNumViewPresenter extends OpenNumPresenter {

        TextView[] textViews = new TextView[7];

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_cp_pcdd, parent, false);
            // All seven children are captured, but only indices 0, 2, 4 and 6 are written; the odd
            // positions stay as laid out.
            for (int i = 0; i < textViews.length; i++) {
                textViews[i] = (TextView) root.getChildAt(i);
            }
            return root;
        }

        @Override
        void setOpenNum(String openNum) {
            int[] nums = StringUtil.parse2IntArray(openNum);
            textViews[0].setText("" + nums[0]);
            textViews[2].setText("" + nums[1]);
            textViews[4].setText("" + nums[2]);
            // The last slot shows the total of the three numbers: 3, 5 and 9 show 17.
            textViews[6].setText("" + (nums[0] + nums[1] + nums[2]));
        }
    }

    private class BJKL8ViewPresenter extends OpenNumPresenter {
        private TextView[] textViews = new TextView[20];

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_cp_bjkl8, parent, false);
            // Twenty slots are split over two child rows of ten, so index 13 maps to the fourth
            // child of the second row.
            for (int i = 0; i < textViews.length; i++) {
                if (i < 10) {
                    ViewGroup viewGroup = (ViewGroup) root.getChildAt(0);
                    textViews[i] = (TextView) viewGroup.getChildAt(i);
                } else {
                    ViewGroup viewGroup = (ViewGroup) root.getChildAt(1);
                    textViews[i] = (TextView) viewGroup.getChildAt(i - 10);
                }
            }
            return root;
        }

        @Override
        void setOpenNum(String openNum) {
            // The parts are split on commas and written without a length check, so openNum must
            // have at least twenty parts.
            String[] nums = StringUtil.split(openNum, ",");
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText(nums[i]);
            }
        }
    }

    private class LhcViewPresenter extends OpenNumPresenter {

        /**
         * textNums shows the ball numbers and textViews the labels under them. Both are read from
         * matching positions of two child rows.
         */
        private TextView[] textNums = new TextView[8];
        private TextView[] textViews = new TextView[8];
        private String openTime;

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_cp_lhc, parent, false);
            for (int i = 0; i < textNums.length; i++) {
                ViewGroup viewGroup = (ViewGroup) root.getChildAt(0);
                textNums[i] = (TextView) viewGroup.getChildAt(i);

                viewGroup = (ViewGroup) root.getChildAt(1);
                textViews[i] = (TextView) viewGroup.getChildAt(i);
            }
            return root;
        }

        @Override
        void setOpenNum(String openNum) {
            int[] nums = StringUtil.parse2IntArray(openNum);
            // Slot 6 of the number row is left as laid out, and slot 7 shows the seventh number,
            // so at least seven numbers are needed. For the numbers 1 to 7, number slots 0 to 5
            // show 1 to 6, and slot 7 shows 7 with its label taken from nums[6].
            for (int i = 0; i < textNums.length; i++) {
                if (i < nums.length && i != 6 && i != 7) {
                    textNums[i].setText("" + nums[i]);
                    setLhcNums(textNums[i], nums[i]);
                } else if (i == 7) {
                    textNums[i].setText("" + nums[i - 1]);
                    setLhcNums(textNums[i], nums[i - 1]);
                }

                if (i < nums.length && i != 6) {
                    // Each label is looked up through LhcUtil, which receives the open time stored
                    // by setOpenTime along with the number.
                    textViews[i].setText(new LhcUtil().getLhcZodiac(openTime, "" + nums[i]));
                } else if (i == 7) {
                    textViews[i].setText(new LhcUtil().getLhcZodiac(openTime, "" + nums[i - 1]));
                }

            }
        }

        @Override
        void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        private void setLhcNums(TextView textView, int nums) {
            // -1 comes from a number in none of the tables and leaves the background unchanged.
            switch (getLhcColor("" + nums)) {
                case -1:
                    break;
                case 0:
                    textView.setBackgroundResource(R.drawable.cp_game_circle_blue_shape);
                    break;
                case 1:
                    textView.setBackgroundResource(R.drawable.cp_game_circle_green_shape);
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.cp_game_circle_red_shape);
                    break;
            }
        }

        /**
         * Checks BLUE, then GREEN, then RED by exact string match. 7 is in RED and returns 2,
         * while 07 matches nothing and returns -1.
         */
        private int getLhcColor(String colorString) {
            if (Arrays.asList(BLUE).contains(colorString)) {
                return 0;
            } else if (Arrays.asList(GREEN).contains(colorString)) {
                return 1;
            } else if (Arrays.asList(RED).contains(colorString)) {
                return 2;
            }
            return -1;
        }
    }
}
