/*
 * Presenter for the personal-info screen. It reads the login limit, sends SMS codes for changing
 * the login phone and for the user-info phone, and binds or unbinds the login phone. Before an SMS
 * code is sent it puts the user through whichever check the server's verify type asks for: none,
 * an image code, a Tencent captcha or Geetest. requestLoginVerify stores that type in voildType,
 * which JudgeVoildType4sm and the Geetest button handler later read, so it should run first. A
 * passed Geetest check is kept in gt3ResultEntity for getUserInfoSmsCode.
 */
package com.tencent.game.user.info.impl;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaResultListener;
import com.tencent.game.entity.GT3ResultEntity;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.entity.limit.LoginLimit;
import com.tencent.game.exception.UniteException;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.info.contract.PersonalInfoContract;
import com.tencent.game.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoPresenter implements PersonalInfoContract.Presenter {
  private PersonalInfoContract.View mView;
  /**
   * Null until requestLoginVerify succeeds, and kept as is when it fails. "IMAGE" selects the
   * image code; otherwise the first comma-separated token selects T_CAPTCHA or GEETEST.
   */
  private String voildType = null;
  /**
   * Set only by a passed Geetest dialog and never cleared, so later user-info SMS requests send
   * the last challenge, validate and seccode again.
   */
  private GT3ResultEntity gt3ResultEntity = null;

  /**
   * Replaced on every initGt3 call; onButtonClick later adds the api1 JSON to it.
   */
  private GT3ConfigBean gt3ConfigBean;


  public PersonalInfoPresenter(PersonalInfoContract.View mView) {
    this.mView = mView;

  }

  @Override
  public void onCreate() {
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void getLoginLimit() {
    // The fetched LoginLimit goes straight to the view's initView.
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLoginLimt(), new RequestObserver.onNext<LoginLimit>() {
      @Override
      public void applyNoMap(LoginLimit s) {
        mView.initView(s);
      }
    });
  }

  @Override
  public void requestLoginVerify() {
    // On success the returned type replaces voildType and the layout is updated. Errors are
    // ignored, so the previous type stays in force.
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getChangeLoginPhoneVerify("", 1, "android", mView.getPhone(), false), new RequestObserver.onNext<String>() {

      @Override
      public void applyNoMap(String s) {
        voildType = s;
        showVaild();
      }
    }, new RequestObserver.onThrowable() {
      @Override
      public void onError(Throwable throwable) {
      }
    }, mView.getContext(), "加载中...");
  }

  /**
   * Only "IMAGE" shows the image-code layout; every other value, null included, hides it.
   */
  private void showVaild() {
    if (TextUtils.equals("IMAGE", voildType)) {
      mView.showVaildLayout();
    } else {
      mView.getValidLayout().setVisibility(View.GONE);
    }
  }

  /**
   * With no type (null or empty), the code is sent with all captcha fields as empty strings. With
   * "IMAGE", an empty code stops with a toast, and the captcha fields are sent as null. Any other
   * type falls through to the switch; an unknown first token does nothing.
   */
  @Override
  public void JudgeVoildType4sm(String validCode) {
    if (TextUtils.isEmpty(voildType) || TextUtils.equals(voildType, "IMAGE")) {
      if (TextUtils.equals(voildType, "IMAGE")) {
        if (TextUtils.isEmpty(validCode)) {
          AppUtil.showShortToast("请输入验证码！");
          return;
        }
        getLoginPhoneCode(mView.getEtPhone().getEditableText().toString().trim(), validCode, null, null, null, null, null);
      } else {
        getLoginPhoneCode(mView.getEtPhone().getEditableText().toString().trim(), validCode, "", "", "", "", "");
      }
    } else {
      // 验证类型格式为 "类型,参数"
      switch (voildType.split(",")[0]) {
        // Needs a non-empty second token, which is passed to TCaptchaDialog. For "T_CAPTCHA,abc",
        // split gives ["T_CAPTCHA","abc"]. Without that token no dialog opens.
        case "T_CAPTCHA":
          if (voildType.split(",").length > 1 && !TextUtils.isEmpty(voildType.split(",")[1])) {
            TCaptchaDialog tcap = new TCaptchaDialog(mView.getContext(), voildType.split(",")[1], new TCaptchaResultListener() {
              @Override
              public void onResult(JSONObject jsonObject) {
                int retCode = 0;
                try {
                  retCode = jsonObject.getInt("ret");
                } catch (JSONException e) {
                  e.printStackTrace();
                }
                // Only ret 0 sends the SMS request, with the ticket and randstr from the result
                // and empty Geetest fields.
                if (retCode == 0) {
                  //验证成功，把票据回传给后台
                  try {
                    getLoginPhoneCode(mView.getEtPhone().getEditableText().toString().trim(), validCode, jsonObject.getString("ticket"), jsonObject.getString("randstr"), "", "", "");
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              }
            }, "");
            tcap.show();
          }
          break;
        // isUserInfo false makes a passed Geetest check resume getLoginPhoneCode.
        case "GEETEST":
          initGt3(validCode, false);
          break;
      }
    }
  }

  /**
   * describe: 初始化极验加载配置等
   */
  private void initGt3(String validCode, boolean isUserInfo) {
    // Builds a fresh config, registers the listener, initialises and starts the custom flow.
    // isUserInfo decides which request a pass resumes. Both timeouts are 10000 ms, i.e. 10 s.
    gt3ConfigBean = new GT3ConfigBean();
    // 设置验证模式
    gt3ConfigBean.setPattern(1);
    // 点击灰色区域不关闭
    gt3ConfigBean.setCanceledOnTouchOutside(false);
    // 关闭debug
    gt3ConfigBean.setDebug(false);
    // 语言使用默认
    gt3ConfigBean.setLang(null);
    // 超时时间，单位毫秒
    gt3ConfigBean.setTimeout(10000);
    gt3ConfigBean.setWebviewTimeout(10000);
    // 设置回调监听
    gt3ConfigBean.setListener(new GT3Listener() {
      /**
       * api1回调结果
       *
       * @param result 返回api1结果
       */
      @Override
      public void onApi1Result(String result) {
        Log.e("GT3", "GT3BaseListener-->onApi1Result-->" + result);
      }

      /**
       * 弹窗准备完成后回调
       *
       * @param duration 准备用时
       */
      @Override
      public void onDialogReady(String duration) {
        Log.e("GT3", "GT3BaseListener-->onDialogReady-->" + duration);
      }

      /**
       * 验证码二次验证的最终结果的回调
       *
       * @param result 二次验证结果
       */
      @Override
      public void onDialogResult(String result) {
        Log.e("GT3", "GT3BaseListener-->onDialogResult-->" + result);
        // Any non-empty result counts as a pass. It is parsed into gt3ResultEntity before either
        // request is resumed; getUserInfoSmsCode reads that field, so the assignment must come
        // first. Parse errors are caught and nothing is sent.
        if (!TextUtils.isEmpty(result)) {
          try {
            //显示 成功
            mView.getGt3GeetestUtils().showSuccessDialog();
            gt3ResultEntity = new Gson().fromJson(result, GT3ResultEntity.class);
            if (gt3ResultEntity != null) {
              if (!isUserInfo) {
                getLoginPhoneCode(mView.getEtPhone().getEditableText().toString().trim(), validCode, "", "", gt3ResultEntity.getGeetest_challenge(),
                    gt3ResultEntity.getGeetest_validate(), gt3ResultEntity.getGeetest_seccode());
              } else {
                getUserInfoSmsCode();
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          //验证错误 显示失败
          mView.getGt3GeetestUtils().showFailedDialog();
        }
      }

      /**
       * api2回调结果
       *
       * @param result 返回api2结果
       */
      @Override
      public void onApi2Result(String result) {
        Log.e("GT3", "GT3BaseListener-->onApi2Result-->" + result);
      }

      /**
       * 验证码窗口关闭回调
       *
       * @param num 关闭方式
       */
      @Override
      public void onClosed(int num) {
        Log.e("GT3", "GT3BaseListener-->onClosed-->" + num);
        //关闭 刷新验证类型
        requestLoginVerify();
      }

      /**
       * 统计信息，不处理
       */
      @Override
      public void onStatistics(String result) {

      }

      @Override
      public void onSuccess(String result2) {
        Log.e("GT3", "GT3BaseListener-->onSuccess-->" + result2);
      }

      @Override
      public void onFailed(GT3ErrorBean gt3ErrorBean) {
        //失败 刷新验证类型
        requestLoginVerify();
        Log.e("GT3", "GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
      }

      @Override
      public void onButtonClick() {
        // 用验证类型里带的参数设置api1Json
        JSONObject object = null;
        try {
          // Removes the "GEETEST," prefix so the rest parses as a JSON object; "GEETEST,{...}"
          // leaves "{...}". If parsing fails, object stays null and null is set as the api1 JSON.
          object = new JSONObject(voildType.replace("GEETEST,", ""));
          object.put("new_captcha", true);
        } catch (Exception e) {
          e.printStackTrace();
        }
        gt3ConfigBean.setApi1Json(object);
        // Starts the api1 step with the JSON just set on the config.
        mView.getGt3GeetestUtils().getGeetest();
      }
    });
    mView.getGt3GeetestUtils().init(gt3ConfigBean);
    // 调用开始验证方法
    mView.getGt3GeetestUtils().startCustomFlow();
  }


  /**
   * @describe 获取修改登录手机验证码
   */
  @Override
  public void getLoginPhoneCode(String phone, String validCode, String ticket, String randstr, String geetest_challenge, String geetest_validate, String geetest_seccode) {
    // On success it toasts and starts the countdown on the login-phone SMS button. On failure it
    // re-requests the verify type, since the server may now demand a different check.
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getUpdateSMSCode(phone, validCode, ticket, randstr, geetest_challenge, geetest_validate, geetest_seccode), new RequestObserver.onNext<String>() {
      @Override
      public void applyNoMap(String o) {
        AppUtil.showShortToast("验证码已发送至您的手机");
        mView.smsCodeCountDown(mView.getPhoneSmsBtn());
      }
    }, new RequestObserver.onThrowable() {
      @Override
      public void onError(Throwable throwable) {
        requestLoginVerify();
      }
    }, mView.getContext(), "加载中...");
  }


  /**
   * @describe 绑定或者解绑登录手机
   */
  @Override
  public void updateOrReleaseLoginPhone(int selectedItemPosition, String phone, String smsCode) {
    // Position 0 binds the phone with updateLoginPhone; any other position releases it.
    if (selectedItemPosition == 0) {
      RequestObserver.buildRequest(RetrofitFactory.get(Api.class).updateLoginPhone(phone, smsCode), new RequestObserver.onNext<String>() {
        @Override
        public void applyNoMap(String s) {
          AppUtil.showShortToast("绑定成功");
          // Reloads the user info and shows the second "@"-separated segment of the login phone.
          // For "a@b", split("@")[1] is "b".
          UserManager.getInstance().getUserInfo(mView.getContext(), "刷新数据中...",new UserManager.OnRefreshUserInfo() {
            @Override
            public void flash(UserInfoV0 v) {
              if (!TextUtils.isEmpty(v.getUserInfo().getLoginPhone())) {
                mView.setShowLoginPhone(v.getUserInfo().getLoginPhone().split("@")[1]);
              }
            }
          },true);
        }
      }, new RequestObserver.onThrowable() {
        @Override
        public void onError(Throwable throwable) {
        }
      }, mView.getContext(), "加载中...");
    } else {
      RequestObserver.buildRequest(RetrofitFactory.get(Api.class).releaseLoginPhone(phone, smsCode), new RequestObserver.onNext<String>() {
        @Override
        public void applyNoMap(String s) {
          AppUtil.showShortToast("解绑成功");
          // After an unbind, the shown login phone is cleared.
          mView.setShowLoginPhone("");
        }
      }, new RequestObserver.onThrowable() {
        @Override
        public void onError(Throwable throwable) {

        }
      }, mView.getContext(), "加载中...");
    }

  }

  @Override
  public void getUserInfoSmsCode() {
    // Empty strings are sent until a Geetest check has passed at least once.
    String geetest_challenge = "";
    String geetest_validate = "";
    String geetest_seccode = "";
    if (gt3ResultEntity != null) {
      geetest_challenge = gt3ResultEntity.getGeetest_challenge();
      geetest_validate = gt3ResultEntity.getGeetest_validate();
      geetest_seccode = gt3ResultEntity.getGeetest_seccode();
    }
    // On success the countdown runs on the user-info SMS button.
    RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).getUserInfoSmsCode(mView.getUserInfoPhone(), "android", geetest_challenge, geetest_validate, geetest_seccode), new RequestObserver.onNext<String>() {
      @Override
      public void applyNoMap(String s) {
        AppUtil.showShortToast("验证码已发送至您的手机");
        mView.smsCodeCountDown(mView.getUserInfoSmsBtn());
      }
    }, new RequestObserver.onThrowable() {
      @Override
      public void onError(Throwable throwable) {
        // "UC/VALICODE_ERROR" starts Geetest in user-info mode; a pass calls this method again
        // with the filled result. Other UniteException codes show their message, and other errors
        // are ignored.
        if (throwable instanceof UniteException) {
          UniteException exception = (UniteException) throwable;
          switch (exception.getCode()) {
            case "UC/VALICODE_ERROR":
              initGt3("", true);
              break;
            default:
              AppUtil.showShortToast(exception.getMessage());
              break;
          }
        }
      }
    }, mView.getContext(), "加载中...", false);
  }
}
