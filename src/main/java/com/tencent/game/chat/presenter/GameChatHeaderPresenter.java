/*
 * Shows the latest draw result in a game chat header. initView must run first, because setOpenInfo
 * reads mPreOpenNumContainer and its Context. setOpenInfo then loads the zodiac table, picks an
 * OpenNumPresenter subclass from openInfo.game.type and inflates that subclass's layout into the
 * container. It passes the open time first and the number string second. Each subclass parses the
 * number string into its own views and derives labels such as sums, big/small and odd/even. Static
 * tables assign each lhc ball to a colour group.
 */
package com.tencent.game.chat.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.game.R;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.presenter.Presenter;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.LhcUtil;
import com.tencent.game.util.StringUtil;

import java.util.Arrays;
import java.util.Locale;

public class GameChatHeaderPresenter implements Presenter {
    LinearLayout mPreOpenNumContainer;
    OpenInfo openInfo;
    ImageView iv_icon;
    TextView trend_gameName, trend_period, tv_desc;
    private OpenNumPresenter openNumPresenter;

    /**
     * Each call replaces the previous number view and presenter, so the container ends up holding
     * exactly one child.
     */
    public void setOpenInfo(OpenInfo openInfo) {
        this.openInfo = openInfo;
        // getCacheData needs mPreOpenNumContainer's Context when it falls back to the file cache,
        // so initView must have run before this call.
        setSXS_N(getCacheData());
        openNumPresenter = createOpenNumPresenter(openInfo.game.type);
        if (openInfo != null) {
            // Clears the number view left by an earlier call. Without it, repeated calls would
            // stack one layout under another.
            mPreOpenNumContainer.removeAllViews();
        }
        View view = openNumPresenter.setupView(mPreOpenNumContainer);
        LinearLayout.LayoutParams paramsType = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mPreOpenNumContainer.addView(view, paramsType);
        // The time must be set before the numbers. LhcViewPresenter reads openTime while it fills
        // its zodiac labels, so the reverse order would label the balls with a stale or null time.
        openNumPresenter.setOpenTime(openInfo.getCurPre().pre.getOpenTime());
        openNumPresenter.setOpenNum(openInfo.getCurPre().pre.openNum);
    }

    @Override
    public void initView(View view) {
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        trend_gameName = (TextView) view.findViewById(R.id.trend_gameName);
        trend_period = (TextView) view.findViewById(R.id.trend_period);
        mPreOpenNumContainer = (LinearLayout) view.findViewById(R.id.cp_game_open_info_pre_turn_num_open_lay);
    }


    @Override
    public void onDestroy() {

    }

    /**
     * K3 draws show three dice images plus their sum, a big/small label and an odd/even label.
     */
    private class K3OpenNumViewPresenter extends OpenNumPresenter {
        ImageView iv1, iv2, iv3;
        TextView tv1, tv2, tv3;

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_cp_k3,
                    parent,
                    false);
            iv1 = (ImageView) contentView.findViewById(R.id.iv1);
            iv2 = (ImageView) contentView.findViewById(R.id.iv2);
            iv3 = (ImageView) contentView.findViewById(R.id.iv3);
            tv1 = (TextView) contentView.findViewById(R.id.tv1);
            tv2 = (TextView) contentView.findViewById(R.id.tv2);
            tv3 = (TextView) contentView.findViewById(R.id.tv3);
            return contentView;
        }

        @Override
        void setOpenNum(String openNum) {
            if (openNum == null) {
                return;
            }
            // At least three values are required, because indexes 0 to 2 are read without a length
            // check.
            int[] openNums = StringUtil.parse2IntArray(openNum);

            // The image is looked up by name, so a value of 4 resolves to the drawable "k3_4". An
            // unknown name yields resource id 0.
            setImageViewResource(iv1, String.format(Locale.CHINA, "k3_%d", openNums[0]));
            setImageViewResource(iv2, String.format(Locale.CHINA, "k3_%d", openNums[1]));
            setImageViewResource(iv3, String.format(Locale.CHINA, "k3_%d", openNums[2]));
            int sum = 0;
            for (int i = 0; i < openNums.length; i++) {
                sum += openNums[i];
            }
            tv1.setText(sum + "");
            // Sums of 11 or more count as 大. For example, 3, 4 and 5 give 12, so the view shows 大
            // and 双.
            tv2.setText(sum >= 11 ? "大" : "小");
            tv3.setText(sum % 2 == 0 ? "双" : "单");

        }


    }

    /**
     * Unmatched types, including "ssc" through its empty case, fall to the SSC layout. That layout
     * also produces the fc3d summary. A null type throws NullPointerException from the string
     * switch.
     */
    private OpenNumPresenter createOpenNumPresenter(String type) {
        switch (type) {
            case "k3":
                return new K3OpenNumViewPresenter();
            case "pcdd":
                return new PCDDOpenNumViewPresenter();
            case "pk10":
                return new PK10ViewPresenter();
            case "bjkl8":
                return new BJKL8ViewPresenter();
            case "lhc":
                return new LhcViewPresenter();
            case "ssc":

            default:
                return new SSCViewOpenNumView();
        }
    }

    /**
     * PK10 draws show ten numbered circles and a summary built from the first two numbers.
     */
    private class PK10ViewPresenter extends OpenNumPresenter {
        TextView tv_desc;
        TextView[] textViews = new TextView[10];

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_cp_pk10, parent, false);
            tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);

            // The first child of the inflated layout is a row, and its first ten children become
            // the number slots in order.
            for (int i = 0; i < textViews.length; i++) {
                ViewGroup row = (ViewGroup) contentView.getChildAt(0);
                textViews[i] = (TextView) row.getChildAt(i);
            }
            return contentView;
        }

        @Override
        void setOpenNum(String openNum) {
            if (openNum == null) {
                return;
            }
            // Ten values are needed, one for each slot. Fewer values throw
            // ArrayIndexOutOfBoundsException in the loop.
            int[] openNums = StringUtil.parse2IntArray(openNum);
            int sum = openNums[0] + openNums[1];
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText(openNums[i] + "");
                // Each value from 1 to 10 gets its own background colour. Any other value keeps
                // whatever background the view already had.
                switch (openNums[i]) {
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
            // Unlike the K3 view, an 11 counts as 小 here, because the test is sum > 11. For
            // example, 5 and 6 give "11 小 单".
            tv_desc.setText(StringUtil.makeHtml("<font color='#626262'>冠亚和:</font><font color='red'>" + sum + "  " + (sum > 11 ? "大" : "小") + "  " + (sum % 2 == 0 ? "双" : "单") + "</font>"));
        }
    }

    /**
     * Lhc draws use two rows of eight slots. Row 0 holds coloured ball numbers and row 1 holds the
     * zodiac labels from LhcUtil for the current open time.
     */
    private class LhcViewPresenter extends OpenNumPresenter {
        private TextView[] textNums = new TextView[8];
        private TextView[] textViews = new TextView[8];
        private String openTime;

        @Override
        public View setupView(ViewGroup parent) {
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_cp_lhc, parent, false);
            for (int i = 0; i < textNums.length; i++) {
                ViewGroup numRow = (ViewGroup) contentView.getChildAt(0);
                textNums[i] = (TextView) numRow.getChildAt(i);
                ViewGroup zodiacRow = (ViewGroup) contentView.getChildAt(1);
                textViews[i] = (TextView) zodiacRow.getChildAt(i);
            }
            return contentView;
        }

        @Override
        public void setOpenNum(String openNum) {
            if (openNum == null) {
                return;
            }

            // With seven numbers, slots 0 to 5 show nums[0] to nums[5], slot 6 stays untouched in
            // both rows, and slot 7 shows nums[6] with its colour and zodiac.
            int[] nums = StringUtil.parse2IntArray(openNum);
            // slot 6 is a separator; slot 7 shows the special number (the 7th ball)
            for (int i = 0; i < textNums.length; i++) {
                if (i < nums.length && i != 6 && i != 7) {
                    textNums[i].setText(nums[i] + "");
                    setLhcNums(textNums[i], nums[i]);
                } else if (i == 7) {
                    textNums[i].setText(nums[i - 1] + "");
                    setLhcNums(textNums[i], nums[i - 1]);
                }
                if (i < nums.length && i != 6) {
                    textViews[i].setText(new LhcUtil().getLhcZodiac(openTime, nums[i] + ""));
                } else if (i == 7) {
                    textViews[i].setText(new LhcUtil().getLhcZodiac(openTime, nums[i - 1] + ""));
                }
            }
        }

        @Override
        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        /**
         * The background follows getLhcColor. A result of -1 matches no case and leaves the
         * background unchanged.
         */
        private void setLhcNums(TextView view, int nums) {
            switch (getLhcColor(nums + "")) {
                case 0:
                    view.setBackgroundResource(R.drawable.cp_game_circle_blue_shape);
                    break;
                case 1:
                    view.setBackgroundResource(R.drawable.cp_game_circle_green_shape);
                    break;
                case 2:
                    view.setBackgroundResource(R.drawable.cp_game_circle_red_shape);
                    break;
            }
        }
    }

    /**
     * Bjkl8 draws show twenty numbers laid out as two rows of ten.
     */
    private class BJKL8ViewPresenter extends OpenNumPresenter {
        private TextView[] textViews = new TextView[20];

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_cp_bjkl8, parent, false);
            for (int i = 0; i < textViews.length; i++) {
                // Indexes from 10 upward map into the second row. For example, i = 13 becomes
                // child 3 of row 1.
                if (i < 10) {
                    ViewGroup firstRow = (ViewGroup) contentView.getChildAt(0);
                    textViews[i] = (TextView) firstRow.getChildAt(i);
                } else {
                    ViewGroup secondRow = (ViewGroup) contentView.getChildAt(1);
                    textViews[i] = (TextView) secondRow.getChildAt(i - 10);
                }
            }
            return contentView;
        }

        @Override
        void setOpenNum(String openNum) {
            if (openNum == null) {
                return;
            }
            // The split strings are shown unchanged, without integer parsing. At least twenty
            // entries are needed.
            String[] nums = StringUtil.split(openNum, ",");
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText(nums[i]);
            }
        }
    }

    /**
     * A generic layout of up to eight number slots, used for ssc, fc3d and any unrecognised type.
     */
    private class SSCViewOpenNumView extends OpenNumPresenter {
        TextView tv_desc;
        TextView[] imageViews = new TextView[8];

        @Override
        public View setupView(ViewGroup parent) {
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_cp_ssc, parent, false);
            tv_desc = ((TextView) contentView.findViewById(R.id.tv_desc));
            for (int i = 0; i < imageViews.length; i++) {
                ViewGroup row = (ViewGroup) contentView.getChildAt(0);
                imageViews[i] = (TextView) row.getChildAt(i);
            }
            return contentView;
        }

        @Override
        public void setOpenNum(String openNum) {
            if (openNum == null) {
                return;
            }
            int[] nums = StringUtil.parse2IntArray(openNum);
            int sum = 0;
            // Slots beyond the parsed count are set to GONE so that they take no space. Only the
            // visible numbers add to sum.
            for (int i = 0; i < imageViews.length; i++) {
                if (i < nums.length) {
                    imageViews[i].setText(nums[i] + "");
                    imageViews[i].setVisibility(View.VISIBLE);
                    sum += nums[i];
                } else {
                    imageViews[i].setVisibility(View.GONE);

                }
            }
            // The summary appears only for a five-number ssc draw. For example, 2, 5, 7, 3, 6 sum
            // to 23, giving 单 and 大. 龙虎 compares the first and last numbers: 2 against 6 gives 虎.
            if (nums.length == 5 && openInfo.game.type.equals("ssc")) {
                String h = "<font color='#626262'>总:</font><font color='red'>" + (sum % 2 == 0 ? "双" : "单") + "</font>";
                String z = "<font color='#626262'> 总:</font><font color='red'>" + (sum >= 23 ? "大" : "小") + "</font>";
                String l = "<font color='#626262'> 龙虎:</font><font color='red'>" + (nums[0] > nums[4] ? "龙" : (nums[0] == nums[4] ? "和" : "虎")) + "</font>";

                tv_desc.setText(StringUtil.makeHtml(h + z + l));
            }
            // A three-number fc3d draw counts as 大 from 14 upward. For example, 4, 5, 6 give "15 大
            // 单". In every other case tv_desc keeps its previous text.
            if (nums.length == 3 && openInfo.game.type.equals("fc3d")) {
                String h = "<font color='#626262'>总和:</font><font color='red'>" + sum + " " + (sum < 14 ? "小" : "大") + " " + ((sum % 2 != 0) ? "单" : "双") + "</font>";
                tv_desc.setText(StringUtil.makeHtml(h));
            }
        }
    }

    /**
     * PCDD draws use seven direct children of the layout. Only the even slots are written.
     */
    private class PCDDOpenNumViewPresenter extends OpenNumPresenter {
        TextView[] textViews = new TextView[7];

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_cp_pcdd, parent, false);
            for (int i = 0; i < textViews.length; i++) {
                textViews[i] = (TextView) contentView.getChildAt(i);
            }
            return contentView;
        }

        @Override
        void setOpenNum(String openNum) {
            if (openNum == null) {
                return;
            }

            int[] openNums = StringUtil.parse2IntArray(openNum);
            // Slots 0, 2 and 4 take the three numbers and slot 6 takes their total. For example,
            // 3, 8 and 9 put 20 in slot 6.
            textViews[0].setText(openNums[0] + "");
            textViews[2].setText(openNums[1] + "");
            textViews[4].setText(openNums[2] + "");
            textViews[6].setText(String.valueOf(openNums[0] + openNums[1] + openNums[2]));
        }
    }


    /**
     * The base type has no-op defaults. setupView returns null, so each subclass picked in
     * createOpenNumPresenter overrides it. Only LhcViewPresenter uses setOpenTime.
     */
    private class OpenNumPresenter {

        View setupView(ViewGroup parent) {
            return null;
        }

        void setOpenNum(String openNum) {
        }

        void setOpenTime(String openTime) {

        }


    }

    //六合彩生肖专用
    private static final String SX[] = new String[]{"鼠", "牛", "虎", "兔", "龙", "蛇",
            "马", "羊", "猴", "鸡", "狗", "猪"};//生肖
    /**
     * Row i lists the balls belonging to SX[i]. The table is filled by setOpenInfo through
     * getCacheData.
     */
    private String[][] SXS_N = null;
    /**
     * The three tables are disjoint and together cover 1 to 49 exactly once. Each entry is a
     * decimal string with no leading zero.
     */
    private static final String RED[] = new String[]{"1", "2", "7", "8", "12", "13", "18", "19", "23", "24",
            "29", "30", "34", "35", "40", "45", "46"};
    private static final String GREEN[] = new String[]{"5", "6", "11", "16", "17", "21", "22", "27", "28", "32",
            "33", "38", "39", "43", "44", "49"};
    private static final String BLUE[] = new String[]{"3", "4", "9", "10", "14", "15", "20", "25", "26", "31",
            "36", "37", "41", "42", "47", "48"};

    /**
     * 根据号码获取波色分类
     * <p>
     * 0:蓝波
     * 1:绿波
     * 2:红波
     * -1:未知
     */
    private int getLhcColor(String color) {
        // Matching compares strings, so "07" or any value outside 1 to 49 falls through to -1.
        if (Arrays.asList(BLUE).contains(color)) {
            return 0;
        } else if (Arrays.asList(GREEN).contains(color)) {
            return 1;
        } else if (Arrays.asList(RED).contains(color)) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Resolves a drawable by its name in the app's own package at runtime. getIdentifier returns 0
     * when no drawable has that name.
     */
    private void setImageViewResource(ImageView imageView, String resName) {
        Context context = imageView.getContext();
        int resource = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        imageView.setImageResource(resource);
    }

    public void setSXS_N(String[][] SXS_N) {
        this.SXS_N = SXS_N;
    }

    /**
     * Scans SXS_N row by row and returns the SX entry for the first row that holds the ball, or
     * "-" if none does. SXS_N must already be set, otherwise the loop throws NullPointerException.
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
     * Prefers the zodiac table held by ConstantManager. Otherwise it reads the cached
     * "initialization.data" JSON and parses it with Gson. A parse result of null gives an empty
     * table, so getSXByBall returns "-".
     */
    private String[][] getCacheData() {
        if (ConstantManager.getInstance().getConstantData() != null && ConstantManager.getInstance().getConstantData().getLhcSx() != null) {
            return ConstantManager.getInstance().getConstantData().getLhcSx();
        } else {
            String json = FileUtil.getCache(mPreOpenNumContainer.getContext(), "initialization.data", 0);
            Gson gson = new Gson();
            ConstantData data = gson.fromJson(json, ConstantData.class);
            return data == null ? new String[0][] : data.getLhcSx();
        }
    }
}
