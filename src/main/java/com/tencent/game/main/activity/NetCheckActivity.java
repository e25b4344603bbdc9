/*
 * Runs a staged network diagnosis, shown as growing HTML in one TextView, and keeps a plain-text
 * log for upload. init gathers app details and the public IP, and start prints recent request
 * latencies. Then testBaidu, testChat and testIndex each chain requests through their success and
 * error callbacks: ten fetches spread over five fixed external sites, up to six fetches of the
 * chat URL, then eleven samples per node for up to ten nodes. The three stages share count, which
 * is reset to zero at each handoff, and all write to the same StringBuilder. When the run ends,
 * the open button leads to show, a dialog to switch the base URL to another node, upload the log
 * or run again.
 */
package com.tencent.game.main.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.common.VariableHolder;
import com.tencent.game.common.implementation.CallbackImpl;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.rxevent.BaseURLChangeEvent;
import com.tencent.game.service.Api;
import com.tencent.game.service.NetErrorDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.CommonUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.NetUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ToastUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NetCheckActivity extends BaseLBTitleActivity {
    TextView content;
    LBTitleHeadView net_head_view;
    private ProgressDialog progressDialog;
    /**
     * Node base URLs from App.getUrls split on semicolons; list order fixes the node numbers
     * shown, node N being index N-1.
     */
    private List<String> nodeUrl = new ArrayList<>();
    /**
     * Latency samples in milliseconds for the node being measured; a failed request counts as
     * 15000, and the list is cleared before each new node.
     */
    private List<Long> speedTime = new ArrayList<>();
    /**
     * Plain-text copy of the results sent by the upload button; init never clears it, so after a
     * retry it holds every run.
     */
    private StringBuilder log = new StringBuilder();
    String chatUrl = App.getChatUrl();
    /**
     * Maps a node URL to the HTML-formatted average latency from evaluateNet, read by show for the
     * dialog labels.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Sample limit: testIndex keeps requesting until count passes it, which gives eleven samples
     * per node; it also caps the nodes tested at ten.
     */
    private static final int TESTCOUNT = 10;
    /**
     * Request counter shared by testBaidu, testChat and testIndex; each stage sets it back to zero
     * before handing off, because the next stage counts from zero.
     */
    int count = 0;
    int curlNode = 0;
    /**
     * Placeholder appended after each node header; testIndex replaces everything from its first
     * occurrence to the end with the node's average, so only one unreplaced copy may exist at a
     * time.
     */
    private static final String MARK = "检测中...";

    @Override
    protected void onDestroy() {
        // Clears the test flag set in onCreate.
        NetErrorDialogFactory.getInstance().setIsTest(false);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_check);
        // Keeps NetErrorDialogFactory in test mode for the whole life of this screen; onDestroy
        // turns it back off.
        NetErrorDialogFactory.getInstance().setIsTest(true);
        content = findViewById(R.id.content);
        net_head_view = findViewById(R.id.net_head_view);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传中...");
        init();
        // The open button stays hidden until a run finishes or no node exists, so show only runs
        // once results are in.
        findViewById(R.id.open).setOnClickListener(view -> show());
    }

    private void init(){
        // Resets per-run state, so a retry from the dialog starts at node 1 with no old averages.
        curlNode = 0;
        map.clear();
        findViewById(R.id.open).setVisibility(View.GONE);
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<font color='red'>检测网络可能会需要1~2分钟，请耐心等候</font><br/>");
        stringBuilder.append("<font color='#cccccc'>app name:").append(AppUtil.getAppName()).append("</font><br/>");
        stringBuilder.append("<font color='#cccccc'>app id:").append(AppUtil.getPackageName()).append("</font><br/>");
        stringBuilder.append("<font color='#cccccc'>当前版本:").append(AppUtil.getVersionName()).append("</font><br/>");
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time_str = spf.format(date);
        stringBuilder.append("<font color='#cccccc'>当前時間:").append(time_str).append("</font><br/>");

        setContent(stringBuilder.toString());

        // An empty URL list leaves nodeUrl untouched; with no nodes, testChat shows the open
        // button and testIndex returns at once.
        String tUrls = App.getUrls();
        if (tUrls == null || TextUtils.isEmpty(tUrls)) {
            net_head_view.setMenuGone();
        } else {
            nodeUrl.clear();
            nodeUrl.addAll(Arrays.asList(tUrls.split(";")));
        }
        //获取当前IP
        ConstantManager.getInstance().getIP(ip -> {
            if (!TextUtils.isEmpty(ip)) {
                if (UserManager.getInstance().isLogin()){
                    //获取当前用户
                    UserManager.getInstance().getUserInfo(null, null, userInfo -> {
                        stringBuilder.append("<font color='#cccccc'>当前登录账号:").append(userInfo.getUserInfo().getAccount()).append("</font><br/>");
                        log.append( "当前登录账号:").append(userInfo.getUserInfo().getAccount()).append(";\r\n");
                    });
                }
                stringBuilder.append("<font color='#cccccc'>当前IP地址为:").append(ip).append("</font><br/>");
                setContent(stringBuilder.toString());
                log.append( "当前IP地址为:").append(ip).append(";\r\n");
                start(stringBuilder);
            } else {
                stringBuilder.append("<font color='#cccccc'>IP地址获取失败").append("</font><br/>");
                setContent(stringBuilder.toString());
                start(stringBuilder);
            }
        });
    }

    /**
     * Prints the latencies held in VariableHolder.httpLogList, green below 2000 ms, yellow below
     * 5000 ms and red otherwise (2300 is yellow), then starts the external-site stage.
     */
    private void start(StringBuilder stringBuilder){
        stringBuilder.append("最近几次网络情况").append("<br/>");
        log.append("最近几次网络情况").append("-->");
        for (Long time: VariableHolder.httpLogList) {
            if (time < 2000) {
                stringBuilder.append("<font color='green'>").append(time).append("ms").append("</font>&nbsp;&nbsp;");
            } else if (time < 5000) {
                stringBuilder.append("<font color='yellow'>").append(time).append("ms").append("</font>&nbsp;&nbsp;");
            } else {
                stringBuilder.append("<font color='red'>").append(time).append("ms").append("</font>&nbsp;&nbsp;");
            }
            log.append(time).append(" ");
        }
        stringBuilder.append("<br/>").append("正在检测当前网络").append("<br/>");
        setContent(stringBuilder.toString());
        log.append("\r\n").append("当前网络：");
        testBaidu(stringBuilder);
    }

    /**
     * Renders the accumulated markup through StringUtil.makeHtml, and does nothing if the view was
     * not found.
     */
    private void setContent(String s) {
        if (content != null) {
            content.setText(StringUtil.makeHtml(s));
        }
    }

    /**
     * Samples the node at curlNode by fetching its /views/app_menu.json, calling itself again from
     * each callback until count passes TESTCOUNT. Since count starts at 0, requests go out at
     * counts 1 to 11, so each node gets eleven samples. The average then replaces the placeholder
     * and the next node starts, up to min(nodes, 10); after the last node the open button is
     * shown.
     */
    private void testIndex(StringBuilder stringBuilder) {
        if (nodeUrl == null || nodeUrl.size() == 0) {
            return;
        }
        int nodeNum = Math.min(nodeUrl.size(), TESTCOUNT);
        // Taken on each call, so each sample times only the request started in this call.
        long now = System.currentTimeMillis();
        if (count > TESTCOUNT) {
            try {
                count = 0;
                // Ten samples at 400 ms plus one failure counted as 15000 give 19000/11 = 1727 ms,
                // which shows yellow.
                String speed[] = evaluateNet();
                map.put(nodeUrl.get(curlNode), speed[0]);
                // Cuts from the placeholder to the end of the text; the node header appended the
                // placeholder as its last text.
                stringBuilder.replace(stringBuilder.indexOf(MARK), stringBuilder.toString().length(), speed[0]);
                setContent(stringBuilder.toString());
                String baseUrl = App.getBaseUrl();
                // Nodes remain within the cap: clear the samples, advance, and print the next
                // header with a fresh placeholder.
                if (nodeNum > curlNode + 1) {
                    speedTime.clear();
                    ++curlNode;
                    // Nodes are shown by the last six hex digits of their URL's MD5, not by the
                    // URL.
                    String node = getMD5Sum(nodeUrl.get(curlNode));
                    stringBuilder.append("<br/>");
                    stringBuilder.append("节点").append(curlNode+1).append(" - ").append(node).append("&nbsp;&nbsp;");
                    // Tags the node that equals the current base URL.
                    stringBuilder.append("网络速度").append(TextUtils.equals(baseUrl, nodeUrl.get(curlNode)) ? "(当前)": "").append(":&nbsp;&nbsp;");
                    stringBuilder.append("检测中...");
                    log.append("\r\n").append("节点").append(curlNode+1).append(":");
                    setContent(stringBuilder.toString());
                    // count is already 0, so this starts the next node's eleven samples.
                    testIndex(stringBuilder);
                } else {
                    stringBuilder.append("<br/><font color='red'>检测完毕,为了保证我们更好的为您服务，建议上传检测日志</font>");
                    findViewById(R.id.open).setVisibility(View.VISIBLE);
                    setContent(stringBuilder.toString());
                    ToastUtils.showShortToast(this,"网络检测完毕，建议上传检测日志");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (nodeUrl == null || nodeUrl.size() == 0) {
                return;
            }
            ++count;
            Api api = RetrofitFactory.get(Api.class);
            RequestObserver.buildRequest(api.netTest(nodeUrl.get(curlNode) + "/views/app_menu.json"), (RequestObserver.onNext<String>) s -> {
                        long time = System.currentTimeMillis() - now;
                        speedTime.add(time);
                        log.append(time).append(" ");
                        testIndex(stringBuilder);
                    }, e -> {
                        // A failed fetch counts as 15000 ms, so it still weighs in the average and
                        // the spread.
                        speedTime.add(15000L);
                        log.append("超时").append(" ");
                        testIndex(stringBuilder);
                    }
            );
        }
    }

    /**
     * Runs ten fetches of five fixed external sites, two in a row each: counts 1-2 hit the first
     * site, 3-4 the second, 5-6 the third, 7-8 the fourth and 9-10 the fifth. Each callback comes
     * back here; on entry with count 10 the stage ends, resetting count and samples and moving to
     * the chat check.
     */
    private void testBaidu(final StringBuilder stringBuilder) {
        long now = System.currentTimeMillis();
        if (count > 9) {
            setContent(stringBuilder.toString());
            count = 0;
            speedTime.clear();
            testChat(stringBuilder);
        } else {
            ++count;
            if (count < 3) {
                netCheckUrl(stringBuilder, now, "https://xw.qq.com/?f=qqcom", "访问腾讯：", count);
            } else if (3<=count && count < 5) {
                netCheckUrl(stringBuilder, now, "https://www.baidu.com", "访问百度：", count);
            } else if (5<=count && count < 7) {
                netCheckUrl(stringBuilder, now, "https://www.alibabagroup.com", "访问阿里：", count);
            } else if (7<=count && count < 9) {
                netCheckUrl(stringBuilder, now, "http://www.10086.cn/index/bj", "访问中国移动：", count);
            } else {
                netCheckUrl(stringBuilder, now, "http://mall.10010.com/bj", "访问中国联通：", count);
            }
        }
    }

    /**
     * Fetches one site and, on either outcome, appends the labelled result and calls testBaidu
     * again to carry on the chain; count is the value at request time and only affects layout.
     */
    private void netCheckUrl(final StringBuilder stringBuilder, final long now, String url, String mark, final int count) {
        Api api = RetrofitFactory.get(Api.class);
        RequestObserver.buildRequest(api.netTest(url), (RequestObserver.onNext<String>) s -> {
                long time = System.currentTimeMillis() - now;
                stringBuilder.append(mark);
                stringBuilder.append(getTime(time + ""));
                // Breaks the line after each even count, so the two results for one site share a
                // line (counts 3 and 4, for example).
                stringBuilder.append("&nbsp;&nbsp;").append(count % 2 == 0 ? "<br>": "");
                setContent(stringBuilder.toString());
                log.append(" ").append(time).append(" ");
                testBaidu(stringBuilder);
            }, e -> {
                stringBuilder.append(mark);
                // A failure always ends the line, whatever the count.
                stringBuilder.append("<font color='red'>超时</font>&nbsp;&nbsp;");
                stringBuilder.append("<br/>");
                setContent(stringBuilder.toString());
                log.append(" ").append("超时").append(" ");
                testBaidu(stringBuilder);
            }
        );
    }

    /**
     * Returns the hex MD5 of the UTF-8 bytes, or an empty string if hashing throws.
     */
    private String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (Exception e) {
            return "";
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);

        for (byte b : hash) {
            // Pads bytes below 0x10 so each byte takes two digits: 0x0a gives "0a", not "a", which
            // keeps the result at 32 characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }

    /**
     * Keeps the last six characters of the hash; a shorter result, such as the empty failure
     * value, comes back unchanged.
     */
    private String getMD5Sum(String url) {
        String md5sum = md5(url);
        if (md5sum.length() > 6) {
            md5sum = md5sum.substring(md5sum.length() - 6);
        }
        return md5sum;
    }

    /**
     * Times six fetches of the chat URL (counts 1 to 6), each callback coming back here; on entry
     * with count 6 it moves to the node stage. An empty chat URL forces count to 99 so the stage
     * is skipped.
     */
    private void testChat(final StringBuilder stringBuilder) {
        final long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(chatUrl)) count = 99;
        if (count > 5) {
            try {
                count = 0;
                speedTime.clear();
                if (nodeUrl != null && nodeUrl.size() > 0) {
                    stringBuilder.append("正在检测节点网络").append("<br/>");
                    String node = getMD5Sum(nodeUrl.get(0));
                    stringBuilder.append("节点").append(1).append(" - ").append(node).append("&nbsp;&nbsp;");
                    // Same header format that testIndex uses for later nodes; testIndex later
                    // replaces the trailing placeholder.
                    stringBuilder.append("网络速度").append(TextUtils.equals(App.getBaseUrl(), nodeUrl.get(0)) ? "(当前)": "").append(":&nbsp;&nbsp;");
                    stringBuilder.append("检测中...");
                } else {
                    // With no nodes there is nothing left to measure, so the dialog button is
                    // shown now.
                    findViewById(R.id.open).setVisibility(View.VISIBLE);
                }
                setContent(stringBuilder.toString());
                testIndex(stringBuilder);
                log.append("\r\n").append("节点1网络：");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ++count;
            Api api = RetrofitFactory.get(Api.class);
            RequestObserver.buildRequest(api.netTest(chatUrl), (RequestObserver.onNext<String>) s -> {
                        long time = System.currentTimeMillis() - now;
                        stringBuilder.append(getTime(time + ""));
                        stringBuilder.append("&nbsp;&nbsp;");
                        setContent(stringBuilder.toString());
                        log.append(" ").append(time).append(" ");
                        testChat(stringBuilder);
                    }, e -> {
                        // An error while the device still reports a connection is logged as a
                        // timed result; only without a connection is it shown as a timeout.
                        if (NetUtil.isConnected()) {
                            long time = System.currentTimeMillis() - now;
                            String cost = getTime(time + "");
                            stringBuilder.append("当前网络速度第" + count + "次检测:&nbsp;&nbsp;");
                            stringBuilder.append(cost);
                            stringBuilder.append("&nbsp;&nbsp;");
                            setContent(stringBuilder.toString());
                            log.append(" ").append(time).append(" ");
                        } else {
                            stringBuilder.append("当前网络速度第" + count + "次检测:&nbsp;&nbsp;");
                            stringBuilder.append("<font color='red'>超时</font>&nbsp;&nbsp;");
                            stringBuilder.append("<br/>");
                            setContent(stringBuilder.toString());
                            log.append(" ").append("超时").append(" ");
                        }
                        testChat(stringBuilder);
                    }
            );
        }
    }

    /**
     * Returns the average latency formatted by getTime and a stability note based on the spread
     * between the slowest and fastest samples: over 5000 ms red, over 2000 ms yellow, otherwise
     * green. Samples 300, 900 and 3500 give an average of 1566 and a spread of 3200, so yellow.
     * With no samples both entries are empty.
     */
    private String[] evaluateNet() {
        if (speedTime != null && speedTime.size() > 0) {
            long maxt = 0;
            long mint = Long.MAX_VALUE;
            long sum = 0;
            for (int i = 0; i < speedTime.size(); i++) {
                long t = speedTime.get(i);
                if (t > maxt) maxt = t;
                if (t < mint) mint = t;
                sum += t;
            }
            long t = maxt - mint;
            String stabilization;
            if (t > 5000) {
                stabilization = "<font color='red'>当前节点网络波动较大</font>";
            } else if (t > 2000){
                stabilization = "<font color='yellow'>当前节点网络波动较小，比较稳定</font>";
            } else {
                stabilization = "<font color='green'>当前节点网络稳定</font>";
            }
            return new String[]{getTime((sum/speedTime.size()) + ""), stabilization};
        }
        return new String[]{"", ""};
    }

    /**
     * Colors a millisecond string green under 1000, yellow under 2000 and red otherwise ("1500" is
     * yellow); non-numeric input returns an empty string.
     */
    private String getTime(String time) {
        try {
            if (Long.parseLong(time) < 1000) {
                return "<font color='green'>" + time + "ms" + "</font>&nbsp;&nbsp;";
            } else if (Long.parseLong(time) < 2000) {
                return "<font color='yellow'>" + time + "ms" + "</font>&nbsp;&nbsp;";
            } else {
                return "<font color='red'>" + time + "ms" + "</font>&nbsp;&nbsp;";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the result dialog: a line for the node that equals the current base URL, one switch
     * button per other node, and upload, retry and cancel actions. Returns early while the
     * activity is finishing.
     */
    private void show() {
        if (isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.progress_dialog);
        // 设置布局
        dialog.setContentView(R.layout.dialog_net_check);

        // 设置点击外部区域，不隐藏dialog
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // 设置透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView textView = dialog.findViewById(R.id.node_text);
        String baseUrl = App.getBaseUrl();
        for (int i = 0; i < nodeUrl.size(); i++) {
            if (baseUrl.equals(nodeUrl.get(i))) {
                // The speed comes from map, which testIndex fills for each measured node.
                String speed = map.get(nodeUrl.get(i));
                textView.setText(StringUtil.makeHtml("当前网络为：" + "节点" + (i+1) + " " + "网络速度:" + speed));
                break;
            }
        }

        LinearLayout node_layout = dialog.findViewById(R.id.node_layout);
        node_layout.removeAllViews();
        for (int i = 0; i < nodeUrl.size(); i++) {
            if (nodeUrl.get(i).equals(App.getBaseUrl())){
                continue;
            }
            View v = LayoutInflater.from(dialog.getContext()).inflate(R.layout.view_btn, null);
            Button button = v.findViewById(R.id.btn);
            button.setText(StringUtil.makeHtml("切换==>节点" + (i + 1) + " " + "网络速度:" + map.get(nodeUrl.get(i))));
            final int j = i;
            button.setOnClickListener(view -> {
                // Switches the base URL, then posts BaseURLChangeEvent so RxBus subscribers can
                // react to the new node.
                App.setBaseUrl(nodeUrl.get(j));
                AppUtil.showShortToast("节点切换成功");
                dialog.dismiss();
                RxBus.getInstance().post(new BaseURLChangeEvent());
            });
            node_layout.addView(v);
        }

        //上传日志
        dialog.findViewById(R.id.updateLog).setOnClickListener(view -> {
            progressDialog.show();
            StringBuilder body = new StringBuilder();
            // Upload body: device info plus the whole accumulated log, each on its own line.
            body.append("DeviceInfo: ").append(CommonUtil.getDeviceInfo(view.getContext())).append(System.lineSeparator());
            body.append("Log: ").append(log.toString()).append(System.lineSeparator());
            // The progress dialog and this dialog close only in onFinish, once the upload call
            // completes.
            RequestObserver.uploadExceptionLog("5", body.toString(), new CallbackImpl(){
                @Override
                public void onFinish(Call call) {
                    progressDialog.dismiss();
                    dialog.dismiss();
                }
            });
        });
        //重新检测
        dialog.findViewById(R.id.retry).setOnClickListener(view -> {
            dialog.dismiss();
            // init resets the node index and averages and runs every stage again; the log keeps
            // growing.
            init();
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

}
