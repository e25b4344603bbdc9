/*
 * Builds the app's pop-up windows. Each nested static class inflates one layout into a Dialog or
 * AlertDialog window, sizes that window against the screen, wires its controls to caller-supplied
 * listener interfaces or consumers, and usually dismisses itself once an action has run. Many
 * builders keep the host Context from their constructor, show the dialog in a create or creat
 * call, and only then call setContentView and change the window attributes, once the window
 * exists. Data and side effects come from shared singletons such as ConstantManager, UserManager,
 * DownloadApkUtils and the LiteOrm database, and network calls go through RequestObserver with the
 * Retrofit Api. The debounced message dialog is the only builder whose state lives in static
 * fields shared across calls. Builders that read the display size cast their Context to Activity,
 * so they must be given an Activity context.
 */
package com.tencent.game.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.tencent.game.App;
import com.tencent.game.LiteOrmTable.ChatLeaderBoardModel;
import com.tencent.game.R;
import com.tencent.game.chat.adapter.ChatTopResultAdapter;
import com.tencent.game.chat.adapter.SendRecordChatEmoticonsAdapter;
import com.tencent.game.chat.entity.ChatEmotionsEntity;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.HeelBet;
import com.tencent.game.chat.entity.UserListBean;
import com.tencent.game.chat.entity.message.ChatListResponse;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.chat.presenter.ChatEmoticonsPresenter;
import com.tencent.game.chat.utils.ChatSqlUtils;
import com.tencent.game.chat.view.Info;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.cp.SimpleChoosePresenter;
import com.tencent.game.entity.AppAdminBean;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.IPLocationVerifyConfigBean;
import com.tencent.game.entity.ImmediateMessage;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.YhApplicationEntity;
import com.tencent.game.entity.cp.Lottery;
import com.tencent.game.main.activity.NetCheckActivity;
import com.tencent.game.main.adapter.ImmediateMessageAdapter;
import com.tencent.game.main.adapter.IndexNoticeAdapter;
import com.tencent.game.service.ActivityManager;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.activity.fragment.BankTypeChoosePresenter;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.user.money.activity.UserBankSetActivity;
import com.tencent.game.user.money.view.ProportionalImageView;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ChatServiceManaeger;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.DownloadApkUtils;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ToastUtils;
import com.tencent.game.util.UrlUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.htmlParser.ImageTextUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.webview.YbWebView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import uk.co.senab.photoview.PhotoView;

/**
 * Holds no state of its own; each dialog type is a nested static class that callers create
 * independently.
 */
public class LBDialog {


    /**
     *@Describe 仿toast 可多次dialog
     */
    public static class BuildMessageDialog {
        /**
         * Static, so one text view and one dialog serve every toastMessage call until a different
         * Context arrives.
         */
        private static TextView tvMsg;
        private static Dialog mDialog;
        /**
         * Captured inside the Observable.create callback in create(); toastMessage pushes every
         * message through it.
         */
        private static ObservableEmitter<String> emitter;
        /**
         * Kept so destroyMsg can cancel the debounce pipeline, and so the observer can dispose
         * itself on error.
         */
        private static Disposable disposable;
        /**
         * Last Context used; a call with a different Context builds a new dialog and a new
         * pipeline bound to it.
         */
        private static Context mContext;
        /**
         * Rebuilds the dialog and its stream on a new Context or when no dialog exists yet, then
         * feeds msg into the stream. The dialog appears only after 2 seconds pass with no further
         * message, and it shows the latest text. Example: three calls 0.5 s apart show only the
         * third message, 2 s after that call.
         */
        public static void toastMessage(Context context, String msg){
            if (context!=mContext){
                mContext=context;
                create(context,msg);
            }else if (mDialog==null){
                create(context,msg);
            }
            // Depends on create() having already set emitter. With the trampoline scheduler the
            // subscribe callback runs on the calling thread, so the assignment is done before
            // create returns.
            emitter.onNext(msg);
        }
        /**
         * Only disposes the subscription. mDialog and mContext stay set, so a later call with the
         * same Context reuses them and does not build a new stream.
         */
        public static void destroyMsg(){
            if (disposable!=null&&!disposable.isDisposed()){
                disposable.dispose();
            }
        }
        /**
         * Builds a plain Dialog from the s_toast layout and a debounced stream. The stream's
         * observer sets the text and shows the dialog on the main thread.
         */
        private static void create(Context context, String msg){
            mDialog = new Dialog(context);
            View view= LayoutInflater.from(context).inflate(R.layout.s_toast,null);
            tvMsg=view.findViewById(R.id.tv_msg);
            mDialog.setContentView(view);
             // The stream exists only to expose an emitter. Items enter through toastMessage
             // rather than from inside the callback.
             Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter)  {
                    BuildMessageDialog.emitter=emitter;
                }
            }).debounce(2, TimeUnit.SECONDS).subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                 @Override
                 public void onSubscribe(Disposable d) {
                     disposable=d;
                 }

                 @Override
                 public void onNext(String s) {
                     tvMsg.setText(s);
                     // If the dialog is already visible, only its text is replaced, so a stream of
                     // messages keeps updating one window.
                     if (!mDialog.isShowing()){
                         mDialog.show();
                     }
                 }

                 @Override
                 public void onError(Throwable e) {
                     // An error ends the pipeline. Later messages on this stream are not shown
                     // until a new Context triggers create again.
                     disposable.dispose();
                 }

                 @Override
                 public void onComplete() {

                 }
             });

        }

    }
    /**
     * @Desciption webView
     *
     */
    public static  class BuildWebViewDialog{
        /**
         * Either an absolute http(s) address or raw HTML markup. It must be set through setUrl
         * before create, which reads it without a null check.
         */
        private String mUrl;
        private  YbWebView ybWebView;
        private Context mContext;
        private Dialog mDialog;
        /**
         * Optional object exposed to page JavaScript under the name "context". When it is null, no
         * interface is added.
         */
        private Object object;
        private BuildWebViewDialog(){}
        public BuildWebViewDialog(Context context){
            mContext=context;
        }
        /**
         * Returns this so calls chain, e.g. new
         * BuildWebViewDialog(activity).setUrl(url).setInterface(obj).create().
         */
        public BuildWebViewDialog setUrl(String url) {
            mUrl=url;
            return this;
        }
        public BuildWebViewDialog setInterface(Object obj){
            object=obj;
            return this;
        }
        /**
         * Shows the dialog, installs the WebView layout, makes the window background transparent
         * and sizes it to 80% of the display in both directions. Example: a 1080x1920 display
         * gives an 864x1536 window.
         */
        public void create(){
            mDialog = new Dialog(mContext);
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_webview);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            WindowManager m=((Activity)mContext).getWindowManager();
            Display disp=m.getDefaultDisplay();
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            attributes.width=(int)(disp.getWidth()*0.8);
            attributes.height=(int)(disp.getHeight()*0.8);
            mDialog.getWindow().setAttributes(attributes);
            ybWebView=mWindow.findViewById(R.id.webView);
            // A value that starts with "http" is loaded as a page. Anything else is rendered as
            // HTML, with the app base URL as the base, so relative links and images resolve
            // against the server.
            if (mUrl.startsWith("http")){
                ybWebView.loadUrl(mUrl);
            }else{
                ybWebView.loadDataWithBaseURL(App.getBaseUrl(),mUrl,"text/html","UTF-8",null);
            }
            ybWebView.setWebTextSize();
            if(object!=null){
                ybWebView.addJavascriptInterface(object,"context");
            }
            // The close control goes through dismiss(), which also destroys the WebView.
            mWindow.findViewById(R.id.close_windows_tv).setOnClickListener(v -> dismiss());
        }

        /**
         * Destroys the WebView first, then dismisses the dialog. Both steps are null-checked, so
         * this can be called even when create never ran.
         */
        public void dismiss() {
            if (ybWebView!=null){
                ybWebView.destroy();
            }
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();;
            }
        }
    }

    /**
     * @Desciption 解绑银行卡
     *
     */
    public static  class unbindBankDialog{
        private AlertDialog mDialog;
        /**
         * Builds a full-width sheet anchored to the bottom with a password field and opens the
         * keyboard for it. The release control hands the typed text, which may be empty, to
         * inputDrawPW and then closes the sheet.
         */
        public AlertDialog creat(Context context, UserBankSetActivity.InputDrawPW inputDrawPW){
            mDialog=new AlertDialog.Builder(context).create();
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_user_bank_info);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing FLAG_ALT_FOCUSABLE_IM and FLAG_NOT_FOCUSABLE lets the EditText in the
            // custom layout take focus and raise the keyboard. AlertDialog can set these flags
            // when its own content holds no text field.
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Requests that the keyboard be visible as soon as the window gains focus.
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            mWindow.setGravity(Gravity.BOTTOM);
            // Removes the decor view's default inset so the sheet reaches the screen edges at full
            // width.
            mWindow.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            attributes.width= ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(attributes);
            EditText editText=mWindow.findViewById(R.id.editPsw);
            TextView releaseBind=mWindow.findViewById(R.id.releaseBind);
            releaseBind.setOnClickListener(v -> {
                // No validation happens here; the callback is responsible for rejecting an empty
                // or wrong password.
                inputDrawPW.getPW(editText.getText().toString());
                dismiss();
            });
            return mDialog;
        }
        /**
         * Acts only when a dialog exists and is hidden, so repeated calls before creat or while
         * visible do nothing.
         */
        public void show() {
            if (mDialog!=null&&!mDialog.isShowing()){
                mDialog.show();
            }
        }
        public void dismiss() {
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }

    /**
     * @Desciption 绑定银行卡->银行列表choose
     *
     */
    public static  class BankTypeChooseDialog{
        private AlertDialog mDialog;
        /**
         * Hands the dialog's root view to BankTypeChoosePresenter, which fills the bank list. A
         * chosen type is forwarded to listener and the dialog closes; the presenter's second
         * callback closes it without a choice.
         */
        public AlertDialog creat(Context context, BankTypeChoosePresenter.onBankTypeChooseListener listener){
            mDialog=new AlertDialog.Builder(context).create();
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_bank_choose);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            BankTypeChoosePresenter bankTypeChoosePresenter=new BankTypeChoosePresenter();
            bankTypeChoosePresenter.initView(mDialog.findViewById(R.id.layout_bank_type_root));
            bankTypeChoosePresenter.initData(
                    type -> {
                        listener.chooseItem(type);
                        dismiss();
                    },  () -> {
                        dismiss();
            });
            // Returned already showing; show and dismiss below act on this same instance.
            return mDialog;
        }
        public void show() {
            if (mDialog!=null&&!mDialog.isShowing()){
                mDialog.show();
            }
        }
        public void dismiss() {
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }

    /**
     * @Desciption chat聊天 发送消息 自定义emoticons表情
     *
     */
    public static  class chatEmoticonsDialog{
        Context mContext;
        private AlertDialog mDialog;
        public chatEmoticonsDialog(Context context) {
            mContext=context;
        }
        OnEmoticonsClickLinstener onEmoticonsClickLinstener;
        public interface OnEmoticonsClickLinstener{
            public void emoticonsClick(ChatEmotionsEntity.ChatEmoticons emoticons);
        }
        /**
         * Opens a full-screen picker driven by ChatEmoticonsPresenter. A pick logs its file path,
         * passes the entry to the stored listener and closes; the presenter's close callback only
         * dismisses.
         */
        public AlertDialog creat(OnEmoticonsClickLinstener emoticonsClickLinstener){
            onEmoticonsClickLinstener=emoticonsClickLinstener;
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_chat_emoticons);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This WindowManager is obtained but not read. The cast still requires an Activity
            // context.
            WindowManager m=((Activity)mContext).getWindowManager();
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            mWindow.getDecorView().setPadding(0,0,0,0);
            // Lets any text input inside the picker raise the keyboard by removing the flag that
            // blocks it.
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            ChatEmoticonsPresenter emoticonsPresenter=new ChatEmoticonsPresenter();
            // The presenter gets both the view stub and the Context before its listeners are set.
            emoticonsPresenter.initView(mDialog.findViewById(R.id.chat_emoticons_choose_vs));
            emoticonsPresenter.initView(mContext);
            emoticonsPresenter.setEmotionsLinstener(emoticons -> {
                Log.e("/api/chat/gif",emoticons.getFilePath()+"----选中");
                onEmoticonsClickLinstener.emoticonsClick(emoticons);
                mDialog.dismiss();
            },()->{
                mDialog.dismiss();
            });

            // The full-screen size is applied after the presenter is wired, on the window that is
            // already showing.
            attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height=WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(attributes);
            return mDialog;
        }
        public void show() {
            if (mDialog!=null&&!mDialog.isShowing()){
                mDialog.show();
            }
        }
        public void dismiss() {
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }

    /**
     * @Desciption chat聊天 发送消息 自定义emoticons表情
     *
     */
    public static class sendChatEmoticonsDialog{
        Context mContext;
        private AlertDialog mDialog;
        public sendChatEmoticonsDialog(Context context) {
            mContext=context;
        }
        OnSearchClickListener onSearchClickListener;
        OnEmoticonsClickClickListener onEmoticonsClickClickListener;
        OnUpdateImageClickListener onUpdateImageClickListener;
        /*搜索点击事件*/
        public interface OnSearchClickListener{
            public void searchClick();
        }
        /*emoticons表情点击事件*/
        public interface OnEmoticonsClickClickListener{
            public void emoticonsClick(ChatEmotionsEntity.ChatEmoticons emoticons);
        }
        /*第一项上传点击事件*/
        public interface OnUpdateImageClickListener{
            public void updateImageClick();
        }
        /**
         * Builds a bottom sheet half the display height, e.g. 960 px on a 1920 px display, that
         * shows recently sent GIFs in a grid. The search row closes the sheet before calling the
         * search listener.
         */
        public AlertDialog create(OnSearchClickListener clickListener,OnEmoticonsClickClickListener emoticonsClickClickListener,OnUpdateImageClickListener updateImageClickListener){
            onSearchClickListener=clickListener;
            onEmoticonsClickClickListener=emoticonsClickClickListener;
            onUpdateImageClickListener=updateImageClickListener;
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_chat_send_emotions);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindow.setGravity(Gravity.BOTTOM);
            //获取屏幕分辨率
            WindowManager m=((Activity)mContext).getWindowManager();
            Display disp=m.getDefaultDisplay();
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            mWindow.getDecorView().setPadding(0,0,0,0);
            attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
            // Integer division, so an odd height such as 1921 gives 960.
            attributes.height=disp.getHeight()/2;
            mDialog.getWindow().setAttributes(attributes);
            RelativeLayout rl_search=mDialog.findViewById(R.id.rl_search);
            rl_search.setOnClickListener(v -> {
                mDialog.dismiss();
                onSearchClickListener.searchClick();
            });
            GridView gridToNum = mDialog.findViewById(R.id.gridView);
            // The recent list arrives through a callback, possibly after the sheet is already on
            // screen. An empty entry is inserted at index 0 to serve as the upload tile, so real
            // items start at index 1.
            ConstantManager.getInstance().getSendRecordChatGif(list -> {
                list.add(0,new ChatEmotionsEntity.ChatEmoticons());
                gridToNum.setAdapter(new SendRecordChatEmoticonsAdapter(list,mContext));
                gridToNum.setOnItemClickListener((parent, view, position, id) -> {
                    // Position 0 triggers the upload listener and closes the sheet. Any other
                    // position is first saved as recently sent, and only when that save reports
                    // back does the listener get the item and the sheet close.
                    if (position==0){
                        onUpdateImageClickListener.updateImageClick();
                        mDialog.dismiss();
                    }else{
                        ConstantManager.getInstance().saveSendRecordChatGif(list.get(position),s -> {
                            onEmoticonsClickClickListener.emoticonsClick(list.get(position));
                            mDialog.dismiss();
                        });
                    }

                });
            });
            return mDialog;
        }

    }

    /**
     * @Desciption 优惠申请详情
     *
     */
    public static class BuildYhApplication {

        private Context mContext;
        private AlertDialog mDialog;
        private YhApplicationEntity.YhApplicationBean item;
        public BuildYhApplication(Context context, YhApplicationEntity.YhApplicationBean item){
            mContext=context;
            this.item=item;
        }
        /**
         * Builds a centered dialog, 80% of the display width, that cannot be cancelled. It loads
         * the item's details image, passed through UrlUtil.fixBaseUrl, into a zoomable PhotoView.
         * Close only dismisses; confirm calls the listener with the Context and then dismisses.
         */
        public void create(onPositiveListener linstener){
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            // Back presses and outside taps do nothing, so the close icon and the confirm text are
            // the only ways out.
            mDialog.setCancelable(false);
            Window window=mDialog.getWindow();
            window.setContentView(R.layout.dialog_yh_application);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            //透明背景，圆角效果
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams attributes=window.getAttributes();
            WindowManager windowManager=((Activity)mContext).getWindowManager();
            Display disp=windowManager.getDefaultDisplay();
            attributes.width=(int)(disp.getWidth() *0.8);
            attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            FontAwesomeIcon closeIcon=window.findViewById(R.id.fa_close);
            TextView confirmTv=window.findViewById(R.id.tv_confirm);
            PhotoView photoView=window.findViewById(R.id.photoView);
            GlideApp.with(mContext).load(UrlUtil.fixBaseUrl(item.getDetails())).into(photoView);
            closeIcon.setOnClickListener(v -> {
                mDialog.dismiss();
            });
           confirmTv.setOnClickListener(v -> {
               linstener.onClick(mContext);
               mDialog.dismiss();
           });
        }
        public interface onPositiveListener{
            void onClick(Context context);
        }


    }

    /**
     * @Desciption IP验证
     *
     */
    public static class IPLocationVerifyDialog{
        /**
         * Shows a form that cannot be cancelled. The configured field list decides which inputs
         * are visible; the verify button validates them and hands a map to pt, and the service
         * button passes its own view to nt. The dialog stays open after pt runs, so the caller
         * decides when to dismiss it.
         */
        public AlertDialog create(Activity mContext, boolean verifyPhone, IPLocationVerifyConfigBean ipLocationVerifyApi, Stream.Consumer<Map<String,Object>> pt , Stream.Consumer<View> nt){
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            dialog.show();
            dialog.setCancelable(false);

            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_ip_verify);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams attributes=dialog.getWindow().getAttributes();

            // Focus flags are cleared so the form's EditTexts can raise the keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Resize mode keeps the form above the keyboard, and the hidden state stops the
            // keyboard from opening on its own when the dialog appears.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN  );

            dialog.findViewById(R.id.close).setOnClickListener(it -> dialog.dismiss());

            // verifyPhone adds the account and password section, which the verify handler then
            // makes mandatory.
            if(verifyPhone){
                dialog.findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
            }

            /*
             * 姓名=fullName
             * 手机号=phone
             * QQ号=qq
             * 微信=weixin
             * 邮箱=email
             * 银行卡号=cardNo
             * */
            String config = ipLocationVerifyApi.getIpLocationVerifyFields();

            // Entries are separated by "|", which the regex escapes. Example: "fullName|qq"
            // reveals only the name and QQ rows; the other rows keep their layout visibility.
            String[] fields = config.split("\\|");

            for(String field:fields){

                if(field.contains("fullName")){
                    dialog.findViewById(R.id.fullNameLayout).setVisibility(View.VISIBLE);
                }

                if(field.contains("phone")){
                    dialog.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
                }

                if(field.contains("qq")){
                    dialog.findViewById(R.id.qqLayout).setVisibility(View.VISIBLE);
                }

                if(field.contains("weixin")){
                    dialog.findViewById(R.id.wechatLayout).setVisibility(View.VISIBLE);
                }

                if(field.contains("email")){
                    dialog.findViewById(R.id.emailLayout).setVisibility(View.VISIBLE);
                }

                if(field.contains("cardNo")){
                    dialog.findViewById(R.id.bankLayout).setVisibility(View.VISIBLE);
                }

            }

            dialog.findViewById(R.id.btn_verify).setOnClickListener(v->{

                // mm is the payload for pt. uu collects only the filled-in verification fields,
                // keyed by their config names, and goes into mm under "verifyValues".
                Map<String,Object> mm = new HashMap<>();
                Map<String,String> uu = new HashMap<>();

                // Each check looks at the whole config string, so a key that appears anywhere in
                // the config is read from its input.
                checkInput(config,dialog,uu,"fullName",R.id.login_nickname);
                checkInput(config,dialog,uu,"phone",R.id.login_phone);
                checkInput(config,dialog,uu,"qq",R.id.et_qq);
                checkInput(config,dialog,uu,"weixin",R.id.et_wenxin);
                checkInput(config,dialog,uu,"email",R.id.et_email);
                checkInput(config,dialog,uu,"cardNo",R.id.et_bank);

                // The count of filled fields must reach the configured minimum. Example: a minimum
                // of 2 with only the phone filled gives 1 entry, so a toast asks for at least 2
                // and nothing is sent.
                if(uu.size() < ipLocationVerifyApi.getIpLocationVerifyCount()){
                    AppUtil.showShortToast("请输入至少"+ipLocationVerifyApi.getIpLocationVerifyCount()+"项.");
                    return;
                }

                mm.put("verifyValues",uu);

                if(verifyPhone){

                    EditText account = dialog.findViewById(R.id.login_account);
                    // Blank or whitespace-only account and password values stop submission. The
                    // stored values are the untrimmed text.
                    if(account.getText() == null || StringUtil.isEmpty(account.getText().toString().trim())){
                        AppUtil.showShortToast("请输入账号.");
                        return;
                    }
                    mm.put("account",account.getText().toString());

                    EditText pwd = dialog.findViewById(R.id.login_password);
                    if(pwd.getText() == null || StringUtil.isEmpty(pwd.getText().toString().trim())){
                        AppUtil.showShortToast("请输入密码.");
                        return;
                    }
                    mm.put("password",pwd.getText().toString());
                }

                pt.accept(mm);

            });

            View customerServiceBtn = dialog.findViewById(R.id.tv_online_service);

            customerServiceBtn.setOnClickListener(v->{
                nt.accept(customerServiceBtn);
            });

            // The width is 80% of the screen width that ViewUtil reports. The height keeps the
            // layout's own value.
            attributes.width=(int)(ViewUtil.getScreenWidth(mContext)  * 0.8);

            dialog.getWindow().setAttributes(attributes);

            dialog.setCancelable(false);


            return dialog;

        }

        /**
         * Puts key and the typed text into target only when config contains key and the input is
         * not empty. The text is not trimmed before it is stored.
         */
        private void checkInput(String config, AlertDialog dialog, Map<String, String> target, String key, int id) {
            if(config.contains(key)){
                EditText editText = dialog.findViewById(id);
                if(editText.getText() != null && !StringUtil.isEmpty(editText.getText().toString()))
                    target.put(key,editText.getText().toString());
            }
        }

    }
    /**
     * 滚动消息
     *
     */
    public static class ImmediateMessageDialog{

        /**
         * Uses ActivityManager's current Activity rather than a caller Context, so the dialog
         * attaches to whatever screen is in front. It lists content in a RecyclerView; each button
         * dismisses first, then runs its consumer if one was given, passing null.
         */
        public AlertDialog create(List<ImmediateMessage> content, Stream.Consumer<Context> pt , Stream.Consumer<Context> nt){
            Activity mContext = ActivityManager.getInstance().getCurrentActivity();
            dialog = new AlertDialog.Builder(mContext).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_immediate_msg);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes=dialog.getWindow().getAttributes();

            ImmediateMessageAdapter adapter = new ImmediateMessageAdapter(mContext);

            window.findViewById(R.id.dialog_btn_positive).setOnClickListener(v->{
               dialog.dismiss();
                if(pt != null){
                    pt.accept(null);
                }
            });
            window.findViewById(R.id.dialog_btn_negative).setOnClickListener(v->{
                dialog.dismiss();
                if(nt != null){
                    nt.accept(null);
                }
            });

            RecyclerView rv = window.findViewById(R.id.dialog_rv);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setAdapter(adapter);
            // The list is filled after the adapter is attached, so rows appear once the
            // RecyclerView lays out.
            adapter.fillList(content);

            attributes.width=(int)(ViewUtil.getScreenWidth(mContext)  * 0.8);

            dialog.getWindow().setAttributes(attributes);

            return dialog;
        }

        /**
         * Holds the last dialog built by create; each call replaces it.
         */
        AlertDialog dialog;

    }


    /**
     * @Desciption 切换到网络诊断
     *
     */
    public static class GoToNetCheckDialog {
        private Context mContext;
        private AlertDialog mDialog;

        public GoToNetCheckDialog(Context context){
            mContext=context;
        }
        /**
         * Shows a prompt that cannot be cancelled and displays the app version code. The cancel
         * control opens NetCheckActivity and closes the prompt; confirm restarts the app through
         * App.rebootApp without dismissing first.
         */
        public AlertDialog create(){
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            mDialog.setCancelable(false);
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.goto_netcheck_dialog);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView versionTv=mWindow.findViewById(R.id.tv_version_code);
            versionTv.setText(String.valueOf(AppUtil.getVersionCode()));
            TextView cancelTv=mWindow.findViewById(R.id.tv_cancel);
            TextView confirmTv=mWindow.findViewById(R.id.tv_confirm);
            cancelTv.setOnClickListener(v->{
                v.getContext().startActivity(new Intent(v.getContext(), NetCheckActivity.class));
                mDialog.dismiss();
            });
            confirmTv.setOnClickListener(v->{
                App.rebootApp();
            });

            return mDialog;
        }
    }

    /**
     * @Desciption 修改密码需要重新输入密码再登陆
     *
     */
    public static class BuildForceUpdatePwd{
        private Context mContext;
        private AlertDialog mDialog;

        public BuildForceUpdatePwd(Context mainContext) {
            mContext=mainContext;
        }
        /**
         * Builds a password-change form 90% of the display width; the validation section is hidden
         * and the title is fixed. The sure button checks, in order, that both fields are filled,
         * that they match, that the complexity rule passes and that a login token exists. Any
         * failed check returns early and leaves the form open.
         */
        public AlertDialog creat(onPositiveListener pt)  {
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setWindowAnimations(R.style.dialogWindowAnim);
            mWindow.setContentView(R.layout.dialog_pwd_verify);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            WindowManager m=((Activity)mContext).getWindowManager();
            mWindow.setGravity(Gravity.CENTER);
            mWindow.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams attributes=mWindow.getAttributes();
            attributes.width=(int)(m.getDefaultDisplay().getWidth()*0.9);
            attributes.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(attributes);
            // Clearing the IME-blocking flag lets the two password fields raise the keyboard.
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            View closeIV=mDialog.findViewById(R.id.close);
            closeIV.setOnClickListener(v->{
                mDialog.dismiss();
            });
            EditText psw1=mDialog.findViewById(R.id.login_password1);
            EditText psw2=mDialog.findViewById(R.id.confirm_login_password);

            LinearLayout validLayout = mDialog.findViewById(R.id.validLayout);
            TextView validTitle = mDialog.findViewById(R.id.tv_title);
            validTitle.setText("修改密码");
            validLayout.setVisibility(View.GONE);

            View sureBt=mDialog.findViewById(R.id.btn_sure);
            sureBt.setOnClickListener(v->{
                String pwd = psw1.getEditableText().toString();
                if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(psw2.getEditableText().toString())){
                    AppUtil.showShortToast("请填写密码");
                    return;
                }
                if(!TextUtils.equals(pwd,psw2.getEditableText().toString())){
                    AppUtil.showShortToast("请确认两次输入密码是否相同！");
                    return;
                }
                // checkPasswordComplexity is left to report its own message; this handler only
                // stops when it returns false.
                if (!StringUtil.checkPasswordComplexity(mContext,pwd,false)){
                    return;
                }
                if (TextUtils.isEmpty(UserManager.getInstance().getToken())){
                    AppUtil.showShortToast("无法重置密码，请退出应用重进");
                    return;
                }
                // The system config decides the wire format. When userPasswordType is "0" the
                // password is sent as its md5 string, otherwise as typed.
                ConstantManager.getInstance().getSystemConfig(mContext, config -> {
                    boolean userPasswordType = false;

                    if (!TextUtils.isEmpty(config.userPasswordType) && config.userPasswordType.equals("0")) {
                        userPasswordType = true;
                    }

                    // On success the form closes, a toast confirms and pt is told. On error the
                    // form only closes. RequestObserver shows its own loading text while the call
                    // runs.
                    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getForceUpdatePassword((userPasswordType ? StringUtil.md5(pwd) : pwd)), (RequestObserver.onNext<String>) s -> {
                                dismiss();
                                AppUtil.showShortToast("修改成功");
                                pt.onClick(mContext);
                            },
                            e->{
                                dismiss();
                            },mContext,"修改密码中");

                });

            });
            return mDialog;
        }
        public void show() {
            if (mDialog!=null&&!mDialog.isShowing()){
                mDialog.show();
            }
        }
        public void dismiss() {
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
        public interface onPositiveListener{
            void onClick(Context context);
        }
    }
    /**
     * 投注记录选择项
     *
     */
    public static class BuildBetRecordChooseDialog{
        private AlertDialog mDialog;

        /**
         * Opens a full-screen chooser filled with the user's record menu from ConstantManager. A
         * chosen entry's name is mapped to a route, which opens only when it is non-empty, and the
         * dialog closes in both cases.
         */
        public AlertDialog creat(Context mContext){
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_cp_choose);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Obtained but not read; the cast still requires an Activity context.
            WindowManager m=((Activity)mContext).getWindowManager();

            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            SimpleChoosePresenter presenter=new SimpleChoosePresenter();
            presenter.initView(mDialog.findViewById(R.id.cp_game_simple_choose_vs));
            ConstantManager.getInstance().getUserRecordMenu(mContext,list -> {
                presenter.startChoose("",list,(id, name) -> {
                    String url= ConstantManager.getInstance().getMenuUrl(name);
                    if (!TextUtils.isEmpty(url)){
                        Router.startActivity(mContext,url);
                    }

                    mDialog.dismiss();
                },()->{
                    mDialog.dismiss();
                });
            });

            attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height=WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(attributes);
            return mDialog;
        }
        public void show() {
            if (mDialog!=null&&!mDialog.isShowing()){
                mDialog.show();
            }
        }
        public void dismiss() {
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }
    /**
     * 彩票选择项
     *
     */
    public static class BuildCPChooesDialog{
        private AlertDialog mDialog;

        /**
         * Opens a full-screen game chooser. The cached constant data supplies the game list that
         * ConstantManager groups, and a chosen id is matched back against the cached games to open
         * that game's screen.
         */
        public AlertDialog creat(Context mContext){
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_cp_choose);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            WindowManager m=((Activity)mContext).getWindowManager();
            Display disp=m.getDefaultDisplay();
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            SimpleChoosePresenter presenter=new SimpleChoosePresenter();
            presenter.initView(mDialog.findViewById(R.id.cp_game_expand_choose_vs));
            ConstantData mData=ConstantManager.getInstance().getCacheData(mContext);
            ConstantManager.getInstance().getCpTypeList(mContext,mData.getGameList(),list -> {
                presenter.startCPChoose("选择游戏",list,(id, name) -> {
                    // Emits every cached game whose id equals the choice. If none matches, nothing
                    // opens, but the dialog still closes.
                    Flowable.fromIterable(mData.gameList).filter(new Predicate<Game>() {
                        @Override
                        public boolean test(Game game) throws Exception {
                            return game.id==id;
                        }
                    }).subscribe(game -> {
                        Router.startCPGameActivity(mContext,game.id,false,null);
                    });

                    mDialog.dismiss();
                },()->{
                    mDialog.dismiss();
                });
            });
            attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height=WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(attributes);
            return mDialog;
        }
        public void show() {
            if (mDialog!=null&&!mDialog.isShowing()){
                mDialog.show();
            }
        }
        public void dismiss() {
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }

    /**
     * 输入房间密码
     *
     */
    public static class CustomEditTextDialog{
        /**
         * Shows a password prompt that cannot be cancelled, built from the caller's layout. That
         * layout must contain tv_error, dialog_tv_content and both dialog buttons. isWrongPwd
         * decides whether the error line is visible when the prompt opens.
         */
        public void create(Activity mContext, final int layoutId, final Stream.Consumer<String> pt , final Stream.Consumer<Context> nt, boolean isWrongPwd){
            AlertDialog mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            mDialog.setCancelable(false);
            final Window window=mDialog.getWindow();
            window.setContentView(layoutId);
            //透明背景，圆角效果
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            // Focus flags are cleared and resize mode is set so the password field can take input
            // above the keyboard.
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );

            TextView error=window.findViewById(R.id.tv_error);
            error.setVisibility(isWrongPwd ? View.VISIBLE : View.GONE);
            error.setText("密码输入错误");
            window.findViewById(R.id.dialog_btn_positive).setOnClickListener(v->{
                // With pt null, the positive button does nothing. Empty input keeps the prompt
                // open and switches the error line to the empty-input message; otherwise the
                // prompt closes before pt gets the text.
                if (pt!=null){
                    EditText editText=window.findViewById(R.id.dialog_tv_content);
                    if (TextUtils.isEmpty(editText.getEditableText().toString())){
                        error.setVisibility(View.VISIBLE);
                        error.setText("请输入房间密码");
                    }else{
                        mDialog.dismiss();
                        pt.accept(editText.getEditableText().toString());
                    }

                }
            });
            // The negative button always closes the prompt, then runs nt if present, passing null.
            window.findViewById(R.id.dialog_btn_negative).setOnClickListener(v->{
                mDialog.dismiss();
                if (nt!=null){
                    nt.accept(null);
                }
            });

            attributes.width=(int)(ViewUtil.getScreenWidth(mContext)  * 0.8);
            mDialog.getWindow().setAttributes(attributes);
        }
    }

    /**
     * 自定义布局弹窗
     *
     */
    public static class CustomDialog{

        /**
         * Caller layout with two buttons. Each button dismisses first, then runs its consumer if
         * present, passing null; the width is 80% of the display width.
         */
        public void create(Activity mContext, final int layoutId, final Stream.Consumer<Context> pt ,final Stream.Consumer<Context> nt){
            AlertDialog mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            final Window window=mDialog.getWindow();
            window.setContentView(layoutId);
            //透明背景，圆角效果
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            Display disp = mContext.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            window.findViewById(R.id.dialog_btn_positive).setOnClickListener(v->{
                mDialog.dismiss();
                if (pt!=null){
                    pt.accept(null);
                }
            });
            window.findViewById(R.id.dialog_btn_negative).setOnClickListener(v->{
                mDialog.dismiss();
                if (nt!=null){
                    nt.accept(null);
                }
            });
            attributes.width=(int)(disp.getWidth() *0.8);
            mDialog.getWindow().setAttributes(attributes);
        }

        /**
         * Shortcut: empty button texts keep the layout's default labels, the positive button is
         * shown and the negative one hidden.
         */
        public void create(Activity mContext,final int layoutId,String title,String content,final Stream.Consumer<Context> pt , final Stream.Consumer<Context> nt){
            create(mContext,layoutId,title,content,"","",pt,nt,true,false);
        }
        /**
         * Same as above, except that showNt decides whether the negative button is visible.
         */
        public void create(Activity mContext,final int layoutId,String title,String content,final Stream.Consumer<Context> pt , final Stream.Consumer<Context> nt,boolean showNt){
            create(mContext,layoutId,title,content,"","",pt,nt,true,showNt);
        }

        /**
         * Full form. The layout must also contain dialog_tv_title and dialog_tv_content. Empty
         * button texts keep the layout labels, and an empty title hides the title view while the
         * content is always set.
         */
        public void create(Activity mContext
                ,final int layoutId
                ,String title
                ,String content
                ,String okText
                ,String cancalText
                ,final Stream.Consumer<Context> pt
                , final Stream.Consumer<Context> nt
                ,boolean showPositive
                ,boolean showNegative) {
            AlertDialog mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            final Window window=mDialog.getWindow();
            window.setContentView(layoutId);
            //透明背景，圆角效果
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            Display disp = mContext.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            window.findViewById(R.id.dialog_btn_positive).setOnClickListener(v->{
                mDialog.dismiss();
                if (pt!=null){
                    pt.accept(null);
                }

            });
            window.findViewById(R.id.dialog_btn_negative).setOnClickListener(v->{
                mDialog.dismiss();
                if (nt!=null){
                    nt.accept(null);
                }
            });
            TextView contentTv=window.findViewById(R.id.dialog_tv_content);
            TextView titleTv=window.findViewById(R.id.dialog_tv_title);
            Button confirmTv=window.findViewById(R.id.dialog_btn_positive);
            Button cancelTv=window.findViewById(R.id.dialog_btn_negative);
            // Only non-empty texts replace the labels, which is how the shorter overloads keep the
            // defaults by passing "".
            if (!TextUtils.isEmpty(okText)){
                confirmTv.setText(okText);
            }
            if (!TextUtils.isEmpty(cancalText)){
                cancelTv.setText(cancalText);
            }
            confirmTv.setVisibility(showPositive?View.VISIBLE:View.GONE);
            cancelTv.setVisibility(showNegative?View.VISIBLE:View.GONE);
            titleTv.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
            titleTv.setText(title);
            contentTv.setText(content);
            attributes.width=(int)(disp.getWidth() *0.8);
            mDialog.getWindow().setAttributes(attributes);
        }
    }

    /**
     * @Desciption 图片验证码
     *
     */
    public static class VailCodeDialog{
        Context mContext;

        public VailCodeDialog(Context context){
            mContext=context;
        }
        private CompositeDisposable compositeDisposable;
        /**
         * Shows an image-captcha prompt and requests the captcha image into ivVaild as it opens.
         * Confirm closes the prompt and passes the typed text, which may be empty, to the
         * listener; close only dismisses.
         */
        public void create(OKClickLinstener okClickLinstener){
            compositeDisposable=new CompositeDisposable();
            final AlertDialog alertDialog=new AlertDialog.Builder(mContext).create();
            alertDialog.show();
            Window window=alertDialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setContentView(R.layout.vail_code_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing the IME-blocking flag lets the code field raise the keyboard.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Always-visible mode opens the keyboard for the code field as soon as the prompt
            // appears.
            alertDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
            TextView closeDialog=window.findViewById(R.id.cancle);
            TextView confirmDialog=window.findViewById(R.id.ok);
            ImageView ivVaild=window.findViewById(R.id.ivVaild);
            EditText editText=window.findViewById(R.id.edVaild);
            // The current time, appended as parameter t, gives each request a distinct URL, so an
            // earlier cached captcha is not reused.
            RequestObserver.buildRequestForVcodeToken(mContext,App.getBaseUrl()+"/v/vCode"+"?t="+System.currentTimeMillis(),ivVaild,false);
            confirmDialog.setOnClickListener(v->{
                alertDialog.dismiss();
                okClickLinstener.onclick(mContext,editText.getText().toString());
            });
            closeDialog.setOnClickListener(v->{
                alertDialog.dismiss();
            });
            RelativeLayout rlVaild=window.findViewById(R.id.rlVaild);
            // Tapping the image area requests a fresh captcha with a new timestamp.
            rlVaild.setOnClickListener(v->{
                RequestObserver.buildRequestForVcodeToken(mContext,App.getBaseUrl()+"/v/vCode"+"?t="+System.currentTimeMillis(),ivVaild,false);
            });

        }
        public interface OKClickLinstener{
            void onclick(Context context,String text);
        }
    }

    /**
     * @Desciption 聊天-个人信息
     *
     */
    public static class UserInfoDialog{
        Activity activity;
        ChatInitEntity.UserInfoBean userInfo;
        public UserInfoDialog(Activity activity,ChatInitEntity.UserInfoBean userInfo){
            this.userInfo=userInfo;
            this.activity=activity;
        }
        public void  create(){
            // Uses the framework AlertDialog, sized to 90% of the display width and centered, to
            // show the chat user's account, nickname, level badge and user type.
            android.app.AlertDialog alertDialog=new android.app.AlertDialog.Builder(activity).create();
            alertDialog.show();
            Window window=alertDialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setContentView(R.layout.chat_user_info);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams attributes=window.getAttributes();
            WindowManager windowManager = activity.getWindowManager();
            attributes.width=(int)(windowManager.getDefaultDisplay().getWidth()*0.9);
            attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            RelativeLayout relativeLayout=alertDialog.findViewById(R.id.close);
            relativeLayout.setOnClickListener(v->{
                alertDialog.dismiss();
            });
            TextView title=alertDialog.findViewById(R.id.title);
            TextView account=alertDialog.findViewById(R.id.account);
            TextView nickname=alertDialog.findViewById(R.id.nickname);
            TextView tvType=alertDialog.findViewById(R.id.type);
            ImageView ivLevel=alertDialog.findViewById(R.id.level);
            // Level 0 hides the badge; any other level is drawn by ViewUtil.setChatUserLevel.
            if (userInfo.getLevel()==0){
                ivLevel.setVisibility(View.GONE);
            }else{
                ViewUtil.setChatUserLevel(activity,ivLevel,userInfo.getLevel());
            }

            title.setText("【"+userInfo.getAccount()+"】用户信息");
            account.setText(""+userInfo.getAccount());
            nickname.setText(""+userInfo.getNickName());
            // getUserType must be non-null because equals is called on it. Only "HY", "TEST" and
            // "VHY" set a label; any other value keeps the layout's default text.
            if (userInfo.getUserType().equals("HY")){
                tvType.setText("会员");
            }else if (userInfo.getUserType().equals("TEST")){
                tvType.setText("试玩会员");
            }else if (userInfo.getUserType().equals("VHY")){
                tvType.setText("推广会员");
            }

        }

    }

    /**
     * @Desciption 新连接
     *
     */
    public static class NewChatConDialog{
        Context mContext;
        private AlertDialog mDialog;
        public NewChatConDialog(Context context){
            mContext=context;
        }

        public interface CancelOnClickLinstener{
            void cancle(Context context);
        }
        public interface AtOnceOnclickLinstener{
            void atOnce(Context context);
        }
        /**
         * Shows a two-choice prompt that cannot be cancelled. Each choice dismisses and then calls
         * its listener with the stored Context, while the netcheck control opens NetCheckActivity
         * and leaves the prompt up.
         */
        public AlertDialog create(CancelOnClickLinstener cancelLinstener,AtOnceOnclickLinstener atOnceOnclickLinstener){
            mDialog = new AlertDialog.Builder(mContext).create();
            mDialog.show();
            mDialog.setCancelable(false);
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.chat_new_connection);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView cancel=mWindow.findViewById(R.id.cancel);
            TextView atOnce=mWindow.findViewById(R.id.atOnce);
            cancel.setOnClickListener(v -> {
                mDialog.dismiss();
                cancelLinstener.cancle(mContext);
            });
            View netcheck=mWindow.findViewById(R.id.netcheck);
            netcheck.setOnClickListener(v->{
                v.getContext().startActivity(new Intent(v.getContext(), NetCheckActivity.class));
            });
            atOnce.setOnClickListener(v -> {
                mDialog.dismiss();
                atOnceOnclickLinstener.atOnce(mContext);
            });
            return mDialog;
        }


    }

    /**
     * @Desciption 图片拍照
     *
     */
    public static class PhotoDialog{
        private Context mContext;
        private AlertDialog mDialog;
        public PhotoDialog(Context context) {
            mContext=context;
        }
        public interface CameraOnClickLinstener{
            void onClick(Context context);
        }
        public interface PhotoOnClickLinstener{
            void onClick(Context context);
        }
        /**
         * Shows a cancellable chooser. Each option runs its listener before the dialog closes, so
         * the listener still sees the dialog on screen.
         */
        public void create(CameraOnClickLinstener cameraOnClickLinstener,PhotoOnClickLinstener photoOnClickLinstener){
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            mDialog.setCancelable(true);
            Window window=mDialog.getWindow();
            window.setContentView(R.layout.choose_photo_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView camera=window.findViewById(R.id.camera);
            TextView photo=window.findViewById(R.id.photo);
            camera.setOnClickListener(v->{
                cameraOnClickLinstener.onClick(mContext);
                mDialog.dismiss();
            });
            photo.setOnClickListener(v->{
                photoOnClickLinstener.onClick(mContext);
                mDialog.dismiss();
            });
        }


    }
    /**
     * @Desciption 聊天-图片大图
     *
     */
    public static class BigImgDialog{
        Activity activity;
        ChatMessage.ContentBean contentBean;
        public BigImgDialog(Activity activity, ChatMessage.ContentBean contentBean){
            this.activity=activity;
            this.contentBean=contentBean;
        }
        Info mRectF;

        /**
         * Shows a full-width image viewer that closes on any tap on the PhotoView. Both branches
         * share the error placeholder and Glide's automatic disk caching.
         */
        public void create(){
            final AlertDialog alertDialog=new AlertDialog.Builder(activity).create();
            alertDialog.show();
            alertDialog.setCancelable(true);
            Window window=alertDialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setContentView(R.layout.chat_big_img);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams attributes=window.getAttributes();
            WindowManager windowManager = activity.getWindowManager();
            attributes.width=windowManager.getDefaultDisplay().getWidth();
            attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            final PhotoView mPhotoView= window.findViewById(R.id.image);
            mPhotoView.setOnViewTapListener((view, x, y) -> alertDialog.dismiss());
            RequestOptions options=new RequestOptions().error(
                    R.mipmap.holder_chat_image_error).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // A local file takes priority. Otherwise the image path is used as is when it starts
            // with "http", or is prefixed with the image host when it is relative.
            if (contentBean.getImgFile()!=null){
                GlideApp.with(mPhotoView.getContext()).load(contentBean.getImgFile())
                        .apply(options)
                        .into(mPhotoView);
            }else{
                GlideApp.with(mPhotoView.getContext())
                        .load(contentBean.getImg().startsWith("http")?contentBean.getImg():App.getImageHost()+contentBean.getImg())
                        .apply(options)
                        .into(mPhotoView);
            }

        }
    }
    /**
     * @Desciption 聊天-用户禁言、禁发图片等
     *
     */
    public static class ChatPermissionDialog{
        private Activity activity;
        ChatMessage chatMessage;
        String userId;
        ChatListResponse chatListResponse;
        ChatListResponse.RoleInfoBean roleInfo;
        /**
         * roleInfo comes from the chat list response and controls which moderation items appear.
         */
        public ChatPermissionDialog(Activity activity, ChatListResponse chatListResponse,ChatMessage chatMessage,String userId){
            this.activity=activity;
            roleInfo=chatListResponse.getRoleInfo();
            this.chatListResponse=chatListResponse;
            this.chatMessage=chatMessage;
            this.userId=userId;
        }
        /**
         * Without a list response, roleInfo stays null, so every permission-gated item stays
         * hidden.
         */
        public ChatPermissionDialog(Activity activity,ChatMessage chatMessage,String userId){
            this.activity=activity;
            this.chatMessage=chatMessage;
            this.userId=userId;
        }
        /**
         * Builds the long-press menu for one chat message. The visible items depend on whether the
         * viewer sent the message, on roleInfo flags, on the message type and on its send state,
         * and each action dismisses before calling its listener. Follow state is read from and
         * written to the local LiteOrm table.
         */
        public void create(DelClickLisenter delClickLisener, BanImgClickLisenter banImgClickLisenter
                , GagClickLisenter gagClickLisenter, KickClickLisenter kickClickLisenter
                , BigImgClickLisenter bigImgClickLisenter, SaveImgClickLisenter saveImgClickLisenter
                , UserInfoClickLisenter userInfoClickLisenter, SendAgainClickLisenter sendAgainClickLisenter
                , SendPrivateClickLisenter sendPrivateClickLisenter){
            final AlertDialog alertDialog=new AlertDialog.Builder(activity).create();
            alertDialog.show();
            Window window=alertDialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setContentView(R.layout.chat_premission_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams attributes=window.getAttributes();
            WindowManager windowManager = activity.getWindowManager();
            attributes.width=(int)(windowManager.getDefaultDisplay().getWidth()*0.9);
            attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            RelativeLayout relativeLayout=window.findViewById(R.id.close);
            relativeLayout.setOnClickListener(v->{
                alertDialog.dismiss();
            });
            TextView title=window.findViewById(R.id.action);
            TextView tv_delete=window.findViewById(R.id.tv_delete);
            LinearLayout banImg=window.findViewById(R.id.banImg);
            LinearLayout gag=window.findViewById(R.id.gag);
            LinearLayout kick=window.findViewById(R.id.kick);
            LinearLayout delete=window.findViewById(R.id.delete);
            TextView copy=window.findViewById(R.id.copy);
            LinearLayout saveImg=window.findViewById(R.id.saveImg);
            LinearLayout userInfo=window.findViewById(R.id.userInfo);
            LinearLayout sendAgain=window.findViewById(R.id.sendAgain);
            LinearLayout attention=window.findViewById(R.id.attention);
            LinearLayout sendPrivate=window.findViewById(R.id.sendPrivate);
            LinearLayout ll_copy=window.findViewById(R.id.ll_copy);

            TextView tv_attention=window.findViewById(R.id.tv_attention);
            // The sender's cached user record supplies the nickname for the title and the sender's
            // private-chat flag.
            UserListBean mData= ChatSqlUtils.getUserListBean(chatMessage.getUserId());

            title.setText(MessageFormat.format("【{0}】的消息操作",mData.getNickName()));
            //他人消息：按权限显示操作项
            if (!chatMessage.getUserId().equals(""+userId)){
                banImg.setVisibility(roleInfo!=null&& roleInfo.getIsBanImg()==1?View.VISIBLE:View.GONE);
                gag.setVisibility(roleInfo!=null&& roleInfo.getIsGag()==1?View.VISIBLE:View.GONE);
                kick.setVisibility(roleInfo!=null&& roleInfo.getIsKick()==1?View.VISIBLE:View.GONE);
                userInfo.setVisibility(roleInfo!=null&& roleInfo.getIsViewUserInfo()==1?View.VISIBLE:View.GONE);
                sendAgain.setVisibility(View.GONE);
                attention.setVisibility(View.VISIBLE);
                if (sendPrivateClickLisenter!=null){
                    sendPrivate.setVisibility(mData.getPrivateChat()==1||(roleInfo!=null&&roleInfo.getIsPrivateChat()==1)?View.VISIBLE:View.GONE);
                }
            }
            //彩票推送消息 不可关注
            if (chatMessage.getChatType().equals(IMessage.MessageType.PushCPBetMessage.name())||chatMessage.getChatType().equals(IMessage.MessageType.PushCPMessage.name())){
                attention.setVisibility(View.GONE);
                ll_copy.setVisibility(View.GONE);
            }
            //发送失败msg CODE==-1的消息状态 点击重新发送
            if (chatMessage.getIsSend()==-1){
                sendAgain.setVisibility(View.VISIBLE);
            }

            //撤回
            if (Objects.equals(chatMessage.getUserId(), String.valueOf(userId))){
                delete.setVisibility(View.VISIBLE);
            }else{
                delete.setVisibility(roleInfo!=null&&roleInfo.getIsDelMessage()==1?View.VISIBLE:View.GONE);
            }
            tv_delete.setText(Objects.equals(chatMessage.getUserId(), String.valueOf(userId))?"撤回消息":"删除消息");
            // Text messages get a copy-to-clipboard action. Image and base64 image messages turn
            // the same control into a view-large action and show save. Other types keep the layout
            // defaults with no click handler on that control.
            if (chatMessage.getChatType().equals(IMessage.MessageType.TextMessage.name())){
                copy.setText("复制消息");
                saveImg.setVisibility(View.GONE);
                copy.setOnClickListener(v->{
                    alertDialog.dismiss();;
                    ClipboardManager mClipboardManager=(ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                    mClipboardManager.setText(chatMessage.getContent().getText());
                });
            }else if (chatMessage.getChatType().equals(IMessage.MessageType.ImageMessage.name())||chatMessage.getChatType().equals(IMessage.MessageType.Base64ImageMessage.name())){
                copy.setText("查看大图");
                saveImg.setVisibility(View.VISIBLE);
                copy.setOnClickListener(v->{
                    alertDialog.dismiss();;
                    bigImgClickLisenter.bigImgClick();
                });
                saveImg.setOnClickListener(v->{
                    alertDialog.dismiss();;
                    saveImgClickLisenter.saveImgClick();
                });

            }
            // The follow row is keyed by viewer id (the logged-in id or the guest id
            // ConstantManager.YKID) and sender id. The first row's flag decides the initial label;
            // no row means not followed.
            List<ChatLeaderBoardModel> list = (List<ChatLeaderBoardModel>) App.getLiteOrm().query(new QueryBuilder<ChatLeaderBoardModel>(ChatLeaderBoardModel.class)
                    .whereEquals("_id", UserManager.getInstance().isLogin()?UserManager.getInstance().getUserInfo().getUserInfo().getUserId():ConstantManager.YKID)
                    .whereAppendAnd()
                    .whereEquals("_userId", chatMessage.getUserId())
            );
            if (list!=null&&list.size()>0&&list.get(0).isAttention()){
                tv_attention.setText("取消关注");
            }else{
                tv_attention.setText("关注");
            }
            // Guests get a toast and cannot toggle. The handler re-reads the row so that repeated
            // taps act on the stored state: a followed row is set to false and the label switches
            // to follow; otherwise the row is set to true, or created as true when missing.
            attention.setOnClickListener(v->{
                if (UserManager.getInstance().isLogin()==false){
                    AppUtil.showShortToast("请登录！");
                    return;
                }
                List<ChatLeaderBoardModel> dbList = (List<ChatLeaderBoardModel>) App.getLiteOrm().query(new QueryBuilder<ChatLeaderBoardModel>(ChatLeaderBoardModel.class)
                        .whereEquals("_id", UserManager.getInstance().isLogin()?UserManager.getInstance().getUserInfo().getUserInfo().getUserId():ConstantManager.YKID)
                        .whereAppendAnd()
                        .whereEquals("_userId", chatMessage.getUserId())
                );
                if (dbList!=null&&dbList.size()!=0&&dbList.get(0).isAttention()){
                    tv_attention.setText("关注");
                    if (dbList.size()==0){
                        ChatLeaderBoardModel chatLeaderBoardModel = new ChatLeaderBoardModel(chatMessage.getUserId(), UserManager.getInstance().isLogin()?UserManager.getInstance().getUserInfo().getUserInfo().getUserId():ConstantManager.YKID,false);
                        App.getLiteOrm().save(chatLeaderBoardModel);
                    }else{
                        dbList.get(0).setAttention(false);
                        App.getLiteOrm().save(dbList.get(0));
                    }
                }else{
                    tv_attention.setText("取消关注");
                    if (dbList.size()==0){
                        ChatLeaderBoardModel chatLeaderBoardModel = new ChatLeaderBoardModel(chatMessage.getUserId(), UserManager.getInstance().isLogin()?UserManager.getInstance().getUserInfo().getUserInfo().getUserId():ConstantManager.YKID,true);
                        App.getLiteOrm().save(chatLeaderBoardModel);
                    }else{
                        dbList.get(0).setAttention(true);
                        App.getLiteOrm().save(dbList.get(0));
                    }

                }

                // The "switchMsg" preference defaults to true. When it is false, the message list
                // is fetched again after each toggle.
                SharedPreferences msgSharedPreferences = App.getContext().getSharedPreferences("switchMsg", Context.MODE_PRIVATE);
                boolean isLeaderBoard = msgSharedPreferences.getBoolean("switchMsg", true);

                if (!isLeaderBoard){
                    ChatServiceManaeger.getInstance().getMessageList(activity.getBaseContext());
                }


            });
            // Each remaining action closes the menu before notifying. Its listener must be
            // non-null whenever its item can be shown, as none of them is null-checked.
            userInfo.setOnClickListener(v->{
                alertDialog.dismiss();;
                userInfoClickLisenter.userInfoClick();
            });
            banImg.setOnClickListener(v->{
                alertDialog.dismiss();;
                banImgClickLisenter.banImgClick();
            });
            gag.setOnClickListener(v->{
                alertDialog.dismiss();;
                gagClickLisenter.gagClick();
            });
            kick.setOnClickListener(v->{
                alertDialog.dismiss();;
                kickClickLisenter.kickClick();
            });
            delete.setOnClickListener(v->{
                alertDialog.dismiss();;
                delClickLisener.delClick();
            });
            sendAgain.setOnClickListener(v->{
                alertDialog.dismiss();;
                sendAgainClickLisenter.sendAgainClick();
            });
            sendPrivate.setOnClickListener(v->{
                alertDialog.dismiss();;
                sendPrivateClickLisenter.sendPrivateClick();
            });

        }
        public interface DelClickLisenter{
            void delClick();
        }
        public interface BanImgClickLisenter{
            void banImgClick();
        }
        public interface GagClickLisenter{
            void gagClick();
        }
        public interface KickClickLisenter{
            void kickClick();
        }
        public interface BigImgClickLisenter{
            void bigImgClick();
        }
        public interface SaveImgClickLisenter{
            void saveImgClick();
        }
        public interface SendAgainClickLisenter{
            void sendAgainClick();
        }
        public interface SendPrivateClickLisenter{
            void sendPrivateClick();
        }
        public interface UserInfoClickLisenter{
            void userInfoClick();
        }
    }

    /**
     * @Desciption 聊天-彩种开奖信息
     *
     */
    public static class ChatCpOpenDialog{
        Activity activity;
        List<Lottery> list=new ArrayList<>();
        ChatTopResultAdapter mAdapter;
        Game game;
        /**
         * Stores the lottery results to list and the game they belong to; the adapter built in
         * create receives both.
         */
        public ChatCpOpenDialog(Activity activity, Game game,List<Lottery> list){
            this.activity=activity;
            this.list=list;
            this.game=game;
        }
        private Context mContext;
        private AlertDialog mDialog;
        /**
         * Shows a centered dialog, 90% of the display width, whose ListView is backed by
         * ChatTopResultAdapter over the stored results; only the close control dismisses it.
         */
        public void create(){
            final AlertDialog alertDialog=new AlertDialog.Builder(activity).create();
            alertDialog.show();
            final Window window=alertDialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setContentView(R.layout.chat_cp_open_list_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams attributes=window.getAttributes();
            WindowManager windowManager = activity.getWindowManager();
            attributes.width=(int)(windowManager.getDefaultDisplay().getWidth()*0.9);
            attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            RelativeLayout relativeLayout=window.findViewById(R.id.close);
            relativeLayout.setOnClickListener(v->{
                alertDialog.dismiss();
            });
            ListView ultimateRecyclerView=window.findViewById(R.id.cpOpenList);
            ultimateRecyclerView.setAdapter(new ChatTopResultAdapter(activity,list,game));

        }

    }

    /**
     * @Desciption 聊天-跟单投注
     *
     */
    public static class ChatCpDialog{
        private Activity activity;
        ChatMessage message;
        MoreClickLisenter onMoreClick;
        public ChatCpDialog(Activity activity, ChatMessage message,MoreClickLisenter onClick){
            this.activity=activity;
            this.message=message;
            this.onMoreClick=onClick;
        }
        public interface MoreClickLisenter{
            void MoreClickLisenter();
        }
        private SimpleDateFormat simpleDateFormat;
        /**
         * Shows a shared bet from a chat message and lets the user follow it with a chosen
         * multiple. The bet button becomes active only after the game's open info arrives with the
         * server time, which also drives the countdown to bet close.
         */
        public void create(){
            simpleDateFormat=new SimpleDateFormat("HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            android.app.AlertDialog alertDialog=new android.app.AlertDialog.Builder(activity).create();
            alertDialog.show();
            Window window=alertDialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setContentView(R.layout.chat_cp_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams attributes=window.getAttributes();
            WindowManager windowManager = activity.getWindowManager();
            attributes.width=(int)(windowManager.getDefaultDisplay().getWidth()*0.9);
            attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            // Focus flags are cleared and resize mode is set so the multiple field can take input
            // above the keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
            RelativeLayout relativeLayout=alertDialog.findViewById(R.id.close);
            relativeLayout.setOnClickListener(v->{
                alertDialog.dismiss();
            });
            TextView cpName=alertDialog.findViewById(R.id.cpName);
            TextView cpPeriod=alertDialog.findViewById(R.id.cpPeriod);
            TextView cpNum=alertDialog.findViewById(R.id.cpNum);
            TextView cpTime=alertDialog.findViewById(R.id.cpTime);
            TextView cpMoney=alertDialog.findViewById(R.id.cpMoney);
            TextView cpOpenTime=alertDialog.findViewById(R.id.cpPlay);
            TextView followMoney=alertDialog.findViewById(R.id.followMoney);
            EditText etMultiple=alertDialog.findViewById(R.id.etMultiple);
            Button btm=alertDialog.findViewById(R.id.btm);
            Button more=alertDialog.findViewById(R.id.btn_more);
            cpName.setText(message.getContent().getGameName());
            cpOpenTime.setText(message.getContent().getPlayName());
            cpPeriod.setText(MessageFormat.format("{0}期",message.getContent().getTurnNum()));
            cpNum.setText(message.getContent().getBetContent());
            // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 2.50 prints as 2.5
            // and 10.0 as 10.
            DecimalFormat df=new DecimalFormat("#.##");
            cpMoney.setText(MessageFormat.format("{0}元/倍，总计{1}元", df.format(message.getContent().getOneMoney()), df.format(message.getContent().getTotalMoney())));
            etMultiple.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field counts as 0. Example: entering 3 with a one-unit amount of
                    // 2.0 shows 6.
                    int x=!TextUtils.isEmpty(s)?Integer.parseInt(s.toString().trim()):0;
                    followMoney.setText(MessageFormat.format("{0}元",x * message.getContent().getOneMoney()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The more button calls back without closing the dialog.
            more.setOnClickListener(v->{
                onMoreClick.MoreClickLisenter();
            });
            // getOpenInfo supplies the server time, so the countdown follows the server clock
            // rather than the device clock.
            ConstantManager.getInstance().getOpenInfo(message.getContent().getGameId(), info -> {
                long serverTime=info.serverTime;
                btm.setBackground(activity.getResources().getDrawable(R.drawable.circur_red));
                btm.setText("跟单投注");
                btm.setOnClickListener(v->{
                    // Guests get a login prompt whose positive choice opens LoginActivity; no bet
                    // is sent.
                    if (!UserManager.getInstance().isLogin()){
                        new BuildMessage(activity).creat("请先登录", "提示",
                                "去登录", "取消", context ->
                                activity.startActivity(new Intent(v.getContext(), LoginActivity.class))
                                , null, null);
                        return;
                    }
                    if (TextUtils.isEmpty(etMultiple.getText().toString().trim())){
                        AppUtil.showShortToast("请输入跟投倍数！");
                        return;
                    }

                    // The stake is the one-unit amount times the entered multiple, e.g. 2.0 x 5 =
                    // 10.0, sent with the source order number, play code, user id and room id.
                    HeelBet heelBet=new HeelBet(message.getContent().getOrderNo(),
                            message.getContent().getPlayCode(),
                            message.getContent().getOneMoney() * Double.parseDouble(etMultiple.getText().toString().trim())
                            , message.getContent().getUserId(),
                            message.getContent().getRoomId());

                    // On success a toast is shown and the dialog closes. RequestObserver displays
                    // its own progress text during the call.
                    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).heelBet(heelBet), s -> {
                        ToastUtils.showShortToast(activity, "下注成功");
                        alertDialog.dismiss();

                    }, activity, "正在投注...");

                });
                // The duration is the bet end time, parsed as milliseconds, minus the server time,
                // ticking once per second. Example: 3,725,000 ms remaining shows 01:02:05 on the
                // first tick.
                CountDownTimer mTimer=new CountDownTimer(Long.parseLong(message.getContent().getBetEndTime()) - serverTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long sec=millisUntilFinished / 1000;
                        // Hours are not wrapped, so more than 99 hours prints with three or more
                        // digits.
                        cpTime.setText(MessageFormat.format("{0}",String.format(Locale.CHINA, "%02d:%02d:%02d", sec / 3600, (sec % 3600) / 60, (sec % 60))));
                    }

                    @Override
                    public void onFinish() {
                        // At close the text and the grey background show the market as closed; the
                        // button keeps its click handler.
                        cpTime.setText("已封盘");
                        btm.setBackground(activity.getResources().getDrawable(R.drawable.circur_gray));
                        btm.setText("好可惜，又错过了大奖");
                    }
                }.start();
                // Cancelling on dismiss stops further ticks from updating the views of a closed
                // dialog.
                alertDialog.setOnDismissListener(d -> mTimer.cancel());
            }, s -> {
                // When open info fails, the countdown text reports the failure and the button
                // turns grey without a click handler.
                cpTime.setText("数据获取失败");
                btm.setBackground(activity.getResources().getDrawable(R.drawable.circur_gray));
            });

        }
    }

    /**
     * @Desciption 支付扫码弹框
     *
     */
    public static class PayDialog{
        private Context mContext;
        private AlertDialog mDialog;
        public PayDialog(Context context){
            mContext=context;
        }
        public interface PayScanningLinstener{
            void onclick();
        }
        /**
         * Shows a cancellable two-button prompt. Confirm runs the listener and then closes; cancel
         * only closes.
         */
        public void create(PayScanningLinstener payScanningLinstener){
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            mDialog.setCancelable(true);
            Window window=mDialog.getWindow();
            window.setContentView(R.layout.pay_scanning_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tvCancel=window.findViewById(R.id.tvCancel);
            TextView tvOk=window.findViewById(R.id.tvOk);
            tvCancel.setOnClickListener(v->{
                mDialog.dismiss();
            });
            tvOk.setOnClickListener(v->{
                payScanningLinstener.onclick();
                mDialog.dismiss();
            });
        }

    }
    /**
     * @Desciption 跳转-支付密码
     *
     */
    public static class JumpPwdVerifyDialog{
        private Context mContext;
        private AlertDialog mDialog;
        public JumpPwdVerifyDialog(Context context){
            mContext=context;
        }
        public interface ComfigOnClickLinstener{
            void onClick(Context context);
        }
        public interface CancelOnClickLinstener{
            void onClick(Context context);
        }
        /**
         * Shows a cancellable dialog in which confirm calls the listener with the Context but
         * leaves the dialog open. The caller closes it through the returned instance, or the user
         * closes it with back or an outside tap.
         */
        public AlertDialog create(ComfigOnClickLinstener comfigLinstener){
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            mDialog.setCancelable(true);
            Window window=mDialog.getWindow();
            window.setContentView(R.layout.dialog_jump_pwdverify);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv_confirm=window.findViewById(R.id.tv_confirm);
            tv_confirm.setOnClickListener(v -> {
                comfigLinstener.onClick(mContext);
            });



            return mDialog;
        }


    }
    /**
     * @Desciption 升级
     *
     */
    public static class UpdateDialog{
        private Context mContext;
        private AlertDialog mDialog;
        boolean forcedUpdate=false;
        public UpdateDialog(Context context){
            mContext=context;
        }
        public interface ComfigOnClickLinstener{
            void onClick(Context context);
        }
        public interface CancelOnClickLinstener{
            void onClick(Context context);
        }
        /**
         * Shows an update dialog that cannot be cancelled. It presents the description and
         * version, shows each download action only for an http link, and hides cancel for forced
         * updates. Direct APK download progress from the DownloadApkUtils singleton drives the
         * progress bar.
         */
        public AlertDialog create(AppAdminBean appAdminBean,CancelOnClickLinstener cancelLinstener,ComfigOnClickLinstener comfigLinstener){
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            mDialog.setCancelable(false);
            Window window=mDialog.getWindow();
            window.setContentView(R.layout.update_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tv_update_content =window.findViewById(R.id.tv_update_content);
            TextView tv_cancel=window.findViewById(R.id.tv_cancel);
            TextView tv_confirm=window.findViewById(R.id.tv_confirm);

            TextView tv_downApk=window.findViewById(R.id.tv_downApk);


            TextView tv_version=window.findViewById(R.id.tv_version);
            ProgressBar progressBar=window.findViewById(R.id.progress);
            progressBar.setProgress(0);
            // A null description is normalised to empty before replace is called on it.
            if (appAdminBean.description==null){
                appAdminBean.description="";
            }
            // Literal backslash-n sequences in the description become real line breaks, and two
            // tabs indent the first line.
            tv_update_content.setText("\t\t"+appAdminBean.description.replace("\\n", "\n"));
            // versionName is preferred; version is the fallback when versionName is empty.
            tv_version.setText("V " + (TextUtils.isEmpty(appAdminBean.versionName)?appAdminBean.version:appAdminBean.versionName));

            // The direct-download action appears only for an apkUrl starting with "http"; the
            // confirm action likewise needs an http download link.
            if (TextUtils.isEmpty(appAdminBean.apkUrl)|| !appAdminBean.apkUrl.startsWith("http")){
                tv_downApk.setVisibility(View.GONE);
            }else{
                tv_downApk.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(appAdminBean.download)||!appAdminBean.download.startsWith("http")){
                tv_confirm.setVisibility(View.GONE);
            }else{
                tv_confirm.setVisibility(View.VISIBLE);
            }
            // When forcedUpdate is 1 the cancel control is hidden, and because the dialog is not
            // cancelable the user cannot close it. The local flag is true exactly when cancel is
            // shown, and it is passed to getApkRealUrl.
            if (appAdminBean.forcedUpdate==1){
                tv_cancel.setVisibility(View.GONE);
                forcedUpdate=false;
            }else{
                forcedUpdate=true;
                tv_cancel.setVisibility(View.VISIBLE);
            }

            // Cancel notifies the caller, closes the dialog and unregisters the download receiver.
            tv_cancel.setOnClickListener(v -> {
                cancelLinstener.onClick(mContext);
                mDialog.dismiss();
                DownloadApkUtils.getInstance().unRegisterDownload(mContext);
            });
            tv_downApk.setOnClickListener(v -> {
                progressBar.setVisibility(View.VISIBLE);
                DownloadApkUtils.getInstance().getApkRealUrl(mContext,appAdminBean.apkUrl,forcedUpdate);
            });
            // Confirm only calls the listener; the dialog stays open.
            tv_confirm.setOnClickListener(v -> {
                comfigLinstener.onClick(mContext);

            });

            // The listener is set on the shared DownloadApkUtils instance. At 100% or on a
            // cancelled download, the receiver is unregistered.
            DownloadApkUtils.getInstance().setOnProgressListener(new DownloadApkUtils.OnProgressListener() {
                @Override
                public void setProgress(int progress) {
                    Log.e("progress",""+progress);
                    progressBar.setProgress(progress);
                    if (progress==100){
                        DownloadApkUtils.getInstance().unRegisterDownload(mContext);
                    }
                }

                @Override
                public void cancleDownload() {
                    progressBar.setProgress(0);
                    DownloadApkUtils.getInstance().unRegisterDownload(mContext);
                }
            });
            return mDialog;
        }


    }

    /**
     * @Describe 显示全屏照片
     */
    public static class BuildFullScreenImg {
        private AlertDialog mDialog;
        private Context mContext;
        private BuildFullScreenImg() {
        }

        public BuildFullScreenImg(Context context) {
            mContext = context;
        }

        /**
         * Shows a dialog covering the whole display, with a title and an image loaded by Glide.
         * Both the title bar and the close control dismiss it.
         */
        public AlertDialog create(String title, String imgUrl) {
            mDialog = new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window window = mDialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setContentView(R.layout.view_selection_league);
            //透明背景，圆角效果
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //获取屏幕分辨率
            WindowManager m =((Activity) mContext).getWindowManager();
            Display disp = m.getDefaultDisplay();

            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            // A factor of 1.0 gives the full display size, e.g. 1080x1920 stays 1080x1920.
            attributes.width = (int) (disp.getWidth() * 1.0);
            attributes.height = (int) (disp.getHeight() * 1.0);
            mDialog.getWindow().setAttributes(attributes);

            TextView tv_title = window.findViewById(R.id.title);
            ProportionalImageView qrcode = window.findViewById(R.id.qrcode);

            tv_title.setText(title);
            GlideApp.with(mContext).load(imgUrl).into(qrcode);

            window.findViewById(R.id.realTitle).setOnClickListener(v -> {
                mDialog.dismiss();
            });
            //关闭弹窗
            window.findViewById(R.id.close).setOnClickListener(v -> {
                mDialog.dismiss();
            });

            return mDialog;

        }
    }

    /**
     * @Describe 投注确认
     */
    public static class BuildBettingMessage {
        private AlertDialog mDialog;
        private Context mContext;

        private BuildBettingMessage() {
        }

        public BuildBettingMessage(Context context) {
            mContext = context;
        }

        /**
         * Shows a bet confirmation with HTML-formatted text. Confirm runs the listener and closes,
         * throttled so that rapid taps place one bet.
         */
        public void creat(final String message, final ComfigOnClickLinstener comfigOnClickLinstener) {
            // Returns without showing anything unless mContext is an Activity that is not
            // finishing, since a dialog cannot attach to a dead window.
            if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
                return;
            }
            mDialog = new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow = mDialog.getWindow();
            mWindow.setContentView(R.layout.betting_dialog);

            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tv_notice = mWindow.findViewById(R.id.tv_notice);
            TextView tv_cancel = mWindow.findViewById(R.id.tv_cancel);
            TextView tv_confirm = mWindow.findViewById(R.id.tv_confirm);

            TextView tv_message = mWindow.findViewById(R.id.tv_betting_content);
            tv_message.setText(StringUtil.makeHtml(message));


            // The notice line is visible only when the system config's hy_is_cancel is 0; it is
            // updated when the config callback runs.
            ConstantManager.getInstance().getSystemConfig(mContext, config -> tv_notice.setVisibility(config.hy_is_cancel == 0 ? View.VISIBLE : View.GONE));

            tv_cancel.setOnClickListener(v -> {
                mDialog.dismiss();
            });
            // throttleFirst lets the first tap through and drops any tap in the next 2 seconds.
            // Example: taps at 0 s, 0.5 s and 2.1 s give two confirmations.
            RxView.clicks(tv_confirm).throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object s) {
                            comfigOnClickLinstener.onClick(mContext);
                            mDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        public interface CancelOnClickLinstener {
            void onClick(Context context);
        }

        public interface ComfigOnClickLinstener {
            void onClick(Context context);
        }
    }

    /**
     * @Describe 创建时间选择器，UI&逻辑
     */
    public static class BuildTimePicker {
        private AlertDialog mDialog;
        private Context mContext;

        private BuildTimePicker() {
        }

        public BuildTimePicker(Context context) {
            mContext = context;
        }

        /**
         * The picker covers the past year up to now: 31536000000 ms is 365 x 24 x 3600 x 1000. It
         * starts at the current time and shows every wheel.
         */
        public void create(FragmentManager manager, OnDateSetListener callback) {
            new TimePickerDialog.Builder()
                    .setCallBack(callback)
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(System.currentTimeMillis() - 31536000000L)
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(0xffda0202)
                    .setType(Type.ALL)
                    .setWheelItemTextNormalColor(mContext.getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(mContext.getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build()
                    .show(manager, "all");
        }

        /**
         * @Describe 充值提款月份
         */
        public void createMoneyRecord(FragmentManager manager, Type type, int findAll, long currentTimeInMillis, OnDateSetListener onDateSetListener) {
            // The upper bound is a fixed moment produced by StringUtil.getTime and parsed as a
            // long. findAll 0 allows dates back to the start of 2000; any other value makes the
            // lower bound the current time.
            long maxMillseconds = Long.parseLong(StringUtil.getTime("2030-12-23 00:00:00"));
            long minMillseconds = findAll == 0 ? Long.parseLong(StringUtil.getTime("2000-01-01 00:00:00")) : System.currentTimeMillis();
            new TimePickerDialog.Builder()
                    .setCallBack(onDateSetListener)
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(minMillseconds)
                    .setMaxMillseconds(maxMillseconds)
                    .setCurrentMillseconds(currentTimeInMillis)
                    .setThemeColor(0xffda0202)
                    .setType(type)
                    .setWheelItemTextNormalColor(mContext.getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(mContext.getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build()
                    .show(manager, "all");
        }

        /**
         * The range runs from findAll days ago to now. findAll*24*60*60 is computed as an int
         * before the multiplication by 1000L, e.g. 30 gives 2,592,000 s, i.e. 2,592,000,000 ms.
         * The theme attribute colours both the picker and its toolbar text.
         */
        public void create(FragmentManager manager, Type type, int findAll, OnDateSetListener onDateSetListener) {
            int theme = ConstantManager.getInstance().getThemeColor(mContext, R.attr.head_view_bg);
            new TimePickerDialog.Builder()
                    .setCallBack(onDateSetListener)
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(System.currentTimeMillis() - findAll * 24 * 60 * 60 * 1000L)
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(theme)
                    .setToolBarTextColor(theme)
                    .setType(type)
                    .setWheelItemTextSize(15)
                    .build()
                    .show(manager, "all");
        }

        /**
         * 编辑资料-生日选择器
         *
         * @param manager
         * @param onDateSetListener
         */
        public void createBirthday(FragmentManager manager, Type type, int showAge, OnDateSetListener onDateSetListener) {
            // The lower bound is showAge 365-day years ago, with leap days not counted; e.g. 18
            // gives 6570 days. The upper bound is now.
            new TimePickerDialog.Builder()
                    .setCallBack(onDateSetListener)
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(System.currentTimeMillis() - showAge * 365L * 24 * 60 * 60 * 1000)
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(0xffda0202)
                    .setType(type)
                    .setWheelItemTextNormalColor(mContext.getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(mContext.getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build()
                    .show(manager, "all");
        }
    }

    /**
     * @Desciption 弹窗打开WebView
     *
     */
    public static class BuildWebView{
        private String mUrl;
        private YbWebView ybWebView;
        private Context mContext;
        private AlertDialog mDialog;
        private Object object;
        private BuildWebView(){}
        public BuildWebView(Context context){
            mContext=context;
        }
        public  BuildWebView setUrl(String url) {
            mUrl=url;
            return this;
        }
        public  BuildWebView setInterface(Object obj){
            object=obj;
            return this;
        }
        /**
         * Same flow as BuildWebViewDialog but on an AlertDialog. setUrl must be called first; an
         * http value loads a page, anything else renders as HTML against the base URL, and the
         * window is 80% of the display in both directions.
         */
        public void create(){
            mDialog = new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_webview);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            WindowManager m=((Activity)mContext).getWindowManager();
            Display disp=m.getDefaultDisplay();
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            attributes.width=(int)(disp.getWidth()*0.8);
            attributes.height=(int)(disp.getHeight()*0.8);
            mDialog.getWindow().setAttributes(attributes);
            ybWebView=mWindow.findViewById(R.id.webView);
            if (mUrl.startsWith("http")){
                ybWebView.loadUrl(mUrl);
            }else{
                ybWebView.loadDataWithBaseURL(App.getBaseUrl(),mUrl,"text/html","UTF-8",null);
            }
            ybWebView.setWebTextSize();
            if(object!=null){
                ybWebView.addJavascriptInterface(object,"context");
            }
            mWindow.findViewById(R.id.close_windows_tv).setOnClickListener(v ->
                    dismiss());
        }

        /**
         * The WebView is destroyed before the dialog closes; both steps are null-checked.
         */
        public void dismiss() {
            if (ybWebView!=null){
                ybWebView.destroy();
            }
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
        }


    }
    /**
     * @Desciption 首页公告弹窗UI
     *
     */
    public static  class BuildIndexNotice{
        private ExpandableListView mExpandListView;
        private TextView tv_title;
        private Context mContext;
        private AlertDialog mDialog;
        public BuildIndexNotice(Context context){
            mContext=context;
        }
        private BuildIndexNotice(){}
        /**
         * Shows notices in an expandable list 80% of the display width with the given title. The
         * first notice is opened on display, and opening any notice collapses all others.
         */
        public AlertDialog creat(String title, List<Notice> mNoticeList){
            mDialog=new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow=mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_login_expand_notice);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            Display disp=((Activity)mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes=mDialog.getWindow().getAttributes();
            mExpandListView =  mWindow.findViewById(R.id.el_notice);
            tv_title =  mWindow.findViewById(R.id.tv_title);
            IndexNoticeAdapter indexNoticeAdapter=new IndexNoticeAdapter(mContext,mNoticeList);
            mExpandListView.setAdapter(indexNoticeAdapter);
            tv_title.setText(title);
            mWindow.findViewById(R.id.fa_close).setOnClickListener(v->{
                dismiss();
            });
            // Collapsing every other group keeps at most one notice expanded at a time.
            mExpandListView.setOnGroupExpandListener(groupPosition -> {
                for (int i = 0; i < indexNoticeAdapter.getGroupCount(); i++) {
                    if (groupPosition!= i) {
                        mExpandListView.collapseGroup(i);
                    }
                }
            });
            // A null or empty list leaves every group collapsed.
            if (mNoticeList!=null&&mNoticeList.size()!=0){
                mExpandListView.expandGroup(0);
            }
            attributes.width=(int)(disp.getWidth()*0.8);
            attributes.height=LinearLayout.LayoutParams.WRAP_CONTENT;
            mDialog.getWindow().setAttributes(attributes);
            return mDialog;
        }
        public void show() {
            if (mDialog!=null&&!mDialog.isShowing()){
                mDialog.show();
            }
        }
        public void dismiss() {
            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }
    /**
     * @Desciption 显示消息
     *
     */
    public static class BuildMessage {
        private Context mContext;

        private BuildMessage() {
        }

        public BuildMessage(Context context) {
            mContext = context;
        }

        /**
         * Shows a standard AlertDialog that cannot be cancelled. The positive button runs its
         * listener, dismisses, then runs the dismiss listener; the negative button runs its
         * listener and dismisses without the dismiss listener.
         */
        public void creat(final String message, final String title, final String positiveButtonMessage, final String negativeButtonMessage, final onPositiveListener onPositiveListener, final onNegativeListener onNegativeListener, final onDismissListener onDismissListener) {
            // Silently does nothing unless mContext is an Activity that is not finishing.
            if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing())
                return;

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positiveButtonMessage, (dialog, which) -> {
                        if (onPositiveListener != null) {
                            onPositiveListener.onClick(mContext);
                        }
                        dialog.dismiss();
                        if (onDismissListener != null) {
                            onDismissListener.onClick(mContext);
                        }
                    });


            // A null negative text omits the negative button entirely.
            if (negativeButtonMessage != null) {
                builder.setNegativeButton(negativeButtonMessage, (dialog, which) -> {
                    if (onNegativeListener != null) {
                        onNegativeListener.onClick(mContext);
                    }
                    dialog.dismiss();
                });
            }
            builder.create().show();
        }

        /**
         * Confirm and cancel labels, with only a positive listener.
         */
        public void creat(final String message, final String title, final onPositiveListener onPositiveListener) {
            creat(message, title, "确定", "取消", onPositiveListener, null, null);
        }

        /**
         * Confirm label with a caller-chosen negative label.
         */
        public void creat(final String message, final String title, final String negativeButton, final onPositiveListener onPositiveListener) {
            creat(message, title, "确定", negativeButton, onPositiveListener, null, null);
        }

        public interface onDismissListener {
            void onClick(Context context);
        }

        public interface onPositiveListener {
            void onClick(Context context);
        }

        public interface onNegativeListener {
            void onClick(Context context);
        }


    }
    /**
     * @Desciption 公告弹窗UI构造器
     *
     */
    public static class Build {
        private AlertDialog mDialog;
        private Context mContext;

        public Build(Context context) {
            mContext = context;
        }

        private Build() {
        }

        /**
         * Same as the four-argument form, with no callback.
         */
        public AlertDialog creat(String content, String title, Notice notice) {
            return creat(content, title, notice, null);
        }

        /**
         * Shows a notice window 80% of the display width and 60% of its height. Both the
         * acknowledge and close controls dismiss; only acknowledge runs callback, with null, and
         * any exception it throws is printed rather than rethrown.
         */
        public AlertDialog creat(String content, String title, Notice notice, Consumer callback) {

            mDialog = new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow = mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_login_notice);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            Display disp = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();

            View iknown = mWindow.findViewById(R.id.iKown);
            iknown.setOnClickListener(v -> {
                dismiss();
                if (callback != null)
                    try {
                        callback.accept(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            });
            mWindow.findViewById(R.id.close).setOnClickListener(v -> {
                dismiss();
            });

            TextView title_tv = mWindow.findViewById(R.id.login_notice_title);
            TextView content_tv = mWindow.findViewById(R.id.login_notice_content);
            WebView noticeWebView = mWindow.findViewById(R.id.webView);
            // A Notice takes priority, and its noticeContent is rendered with inline images.
            // Otherwise content is shown as HTML; the title is always shown as HTML.
            if (notice != null) {
                ImageTextUtil.setImageText(content_tv, notice.noticeContent);
            } else {
                content_tv.setText(StringUtil.makeHtml(content));
            }

            title_tv.setText(StringUtil.makeHtml(title));
            attributes.height = (int) (disp.getHeight() * 0.6);
            attributes.width = (int) (disp.getWidth() * 0.8);
            mDialog.getWindow().setAttributes(attributes);

            return mDialog;
        }

        public void show() {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }


        public void dismiss() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        /**
         * Installs StrictMode policies for the calling thread and the process. Disk reads, disk
         * writes and network use on the thread are logged. A leaked SQLite object is logged and
         * then kills the process because of penaltyDeath.
         */
        public static void struct() {

            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());

        }

    }
    /**
     * @Desciption 选择器
     *
     */
    public static class BuildSelector {
        private AlertDialog mDialog;
        private Context mContext;

        private BuildSelector() {
        }

        public BuildSelector(Context context) {
            mContext = context;
        }

        /**
         * Shows a list of the map's keys 80% of the display width. Tapping a key shows it beside
         * the title, closes the dialog and passes the mapped value to callback.
         */
        public AlertDialog createValueObject(final String title, final Map<String, Object> value, final Consumer<Object> callback) {
            mDialog = new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow = mDialog.getWindow();
            mWindow.setContentView(R.layout.dialog_selector);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            Display disp = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            attributes.width = (int) (disp.getWidth() * 0.8);
            mDialog.getWindow().setAttributes(attributes);

            LinearLayout layout = mWindow.findViewById(R.id.layout);
            TextView tvTitle = mWindow.findViewById(R.id.title);
            EditText etFilter = mWindow.findViewById(R.id.etFilter);
            tvTitle.setText(title);
            // This iterator is consumed by the initial fill below, so the filter listener creates
            // its own each time.
            Iterator<Map.Entry<String, Object>> iterator = value.entrySet().iterator();
            //条目过多则增加输入框过滤。
            if (value.entrySet().size() > 10) {
                etFilter.setVisibility(View.VISIBLE);
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                etFilter.requestFocus();

                etFilter.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every text change clears the rows and rebuilds them from a fresh
                        // iterator over all entries, keeping only matching keys.
                        layout.removeAllViews();
                        Iterator<Map.Entry<String, Object>> iterator = value.entrySet().iterator();
                        prepareItems(title, value, callback, iterator, tvTitle, layout, s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            // The initial fill passes a null filter, so every key is listed.
            prepareItems(title, value, callback, iterator, tvTitle, layout, null);
            return mDialog;
        }

        /**
         * Adds one row per entry that the iterator still yields. A non-empty filterString keeps
         * only keys that contain it, case-sensitive; e.g. "ab" keeps "xaby" but not "AB".
         */
        private void prepareItems(final String title, final Map<String, Object> value, final Consumer<Object> callback, Iterator<Map.Entry<String, Object>> iterator, TextView tvTitle, LinearLayout layout, String filterString) {
            while (iterator.hasNext()) {
                Map.Entry<String, Object> map = iterator.next();
                if (!TextUtils.isEmpty(filterString) && !map.getKey().contains(filterString)) {
                    continue;
                }
                View mView = LayoutInflater.from(mContext).inflate(R.layout.item_selector, null);
                TextView itemValue = mView.findViewById(R.id.item_value);
                itemValue.setText(map.getKey());
                // The value is looked up by the row's displayed text, which is the map key. The
                // dialog is dismissed before callback runs, and any exception from callback is
                // printed.
                itemValue.setOnClickListener(v -> {
                    TextView tv = (TextView) v;
                    tvTitle.setText(title + "-->" + tv.getText().toString());
                    try {
                        mDialog.dismiss();
                        callback.accept(value.get(tv.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                layout.addView(mView);
            }
        }

        /**
         * Same list as createValueObject for Float values, with an entry animation and no filter
         * field.
         */
        public AlertDialog createValueObj(final String title, final Map<String, Float> value, final Consumer<Float> callback) {
            mDialog = new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow = mDialog.getWindow();
            mWindow.setWindowAnimations(R.style.dialogWindowAnim);
            mWindow.setContentView(R.layout.dialog_selector);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            Display disp = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            attributes.width = (int) (disp.getWidth() * 0.8);
            mDialog.getWindow().setAttributes(attributes);
            LinearLayout layout = mWindow.findViewById(R.id.layout);
            TextView tvTitle = mWindow.findViewById(R.id.title);
            tvTitle.setText(title);
            Iterator<Map.Entry<String, Float>> iterator = value.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Float> map = iterator.next();
                View mView = LayoutInflater.from(mContext).inflate(R.layout.item_selector, null);
                TextView itemValue = mView.findViewById(R.id.item_value);
                itemValue.setText(map.getKey());
                itemValue.setOnClickListener(v -> {
                    TextView tv = (TextView) v;
                    tvTitle.setText(title + "-->" + tv.getText().toString());
                    try {
                        mDialog.dismiss();
                        callback.accept(value.get(tv.getText().toString()));
                        // Logs the chosen key and value after the callback has returned.
                        Log.e("chatMessage", tv.getText().toString() + "--" + value.get(tv.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                layout.addView(mView);
            }
            return mDialog;
        }

        /**
         * Same list for Integer values, with an entry animation and no filter field; a tapped
         * key's value goes to callback after the dialog closes.
         */
        public AlertDialog create(final String title, final Map<String, Integer> value, final Consumer<Integer> callback) {
            mDialog = new AlertDialog.Builder(mContext).create();
            mDialog.show();
            Window mWindow = mDialog.getWindow();
            mWindow.setWindowAnimations(R.style.dialogWindowAnim);
            mWindow.setContentView(R.layout.dialog_selector);
            //透明背景，圆角效果
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取屏幕分辨率
            Display disp = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            attributes.width = (int) (disp.getWidth() * 0.8);
            mDialog.getWindow().setAttributes(attributes);
            LinearLayout layout = mWindow.findViewById(R.id.layout);
            TextView tvTitle = mWindow.findViewById(R.id.title);
            tvTitle.setText(title);
            Iterator<Map.Entry<String, Integer>> iterator = value.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> map = iterator.next();
                View mView = LayoutInflater.from(mContext).inflate(R.layout.item_selector, null);
                TextView itemValue = mView.findViewById(R.id.item_value);
                itemValue.setText(map.getKey());
                itemValue.setOnClickListener(v -> {
                    TextView tv = (TextView) v;
                    tvTitle.setText(title + "-->" + tv.getText().toString());
                    try {
                        mDialog.dismiss();
                        callback.accept(value.get(tv.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                layout.addView(mView);
            }
            return mDialog;
        }
    }

}
