/*
 * Backs an expandable list where each group is a payment type and its children are that type's
 * payment entities. Group rows load an icon from a server path built from the type code. Child
 * rows take one of five layouts, chosen in order: bank account (bankFlag 1), USDT account
 * (bankFlag 2 with payType usdtpay), external recharge link, "rechDomain" HTML notice, and a
 * default channel row. Each inflated child view is tagged with its kind, so a recycled view is
 * reused only for the same kind. Tapping a bank, USDT or default row calls showDialog, which
 * fetches the recharge config and opens a bottom sheet with the amount limits.
 */
package com.tencent.game.user.money.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.entity.pay.BasePayEntity;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.PayType;
import com.tencent.game.entity.pay.TpPayChannelVO;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.user.money.activity.RechargeBottomSheetFragment;
import com.tencent.game.user.money.activity.RechargeableCardActivity;
import com.tencent.game.user.money.contract.RechargeContract;
import com.tencent.game.user.money.impl.RechargePresenterImpl;
import com.tencent.game.user.money.view.ProportionalImageView;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.UrlUtil;
import com.tencent.game.util.htmlParser.MyClickSpan;

import java.text.MessageFormat;
import java.util.List;

public class RechargeExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Group list. Each PayType's getPayEntity list supplies that group's children.
     */
    private List<PayType> mGroupData;
    private RechargePresenterImpl mPresenter;
    /**
     * Provides the activity used by Glide and by the fragment manager, plus the context that the
     * config request uses.
     */
    RechargeContract.View mView;
    private RequestOptions requestOptions;

    public RechargeExpandAdapter(List<PayType> data, RechargePresenterImpl presenter, RechargeContract.View view) {
        mGroupData = data;
        mPresenter = presenter;
        mView = view;
        // Shared Glide options: the card placeholder is shown while loading and on failure, and
        // disk caching is left to Glide's automatic strategy.
        requestOptions = new RequestOptions().placeholder(R.mipmap.holder_no_card).error(R.mipmap.holder_no_card).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return mGroupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so getChild is never asked for an index in
        // that group.
        return mGroupData.get(groupPosition).getPayEntity() == null ? 0 : mGroupData.get(groupPosition).getPayEntity().size();
    }

    @Override
    public PayType getGroup(int groupPosition) {
        return mGroupData.get(groupPosition);
    }

    @Override
    public BasePayEntity getChild(int groupPosition, int childPosition) {
        return mGroupData.get(groupPosition).getPayEntity().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position within the group only, so ids repeat across groups, which matches
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.expand_group_name);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.expandIcon);
        PayType item = getGroup(groupPosition);
        textView.setText(item.getName());
        // The bank type loads the "-app.png" variant, so code "bank" becomes
        // "/data/image/pay-type-icon/bank-app.png". The later error() call replaces the card image
        // from requestOptions with the local bank icon.
        if (TextUtils.equals(item.getCode(), "bank")) {
            GlideApp.with(mView.getActivity())
                    .load(UrlUtil.fixBaseUrl(MessageFormat.format("/data/image/pay-type-icon/{0}-app.png", item.getCode())))
                    .apply(requestOptions)
                    .error(R.mipmap.icon_paytype_bank) // 设置加载失败时显示默认本地图片
                    .into(iconView);
        } else if (TextUtils.equals(item.getCode(), "usdtpay")) {
            // The USDT type overrides both the placeholder and the error image with the local USDT
            // icon.
            GlideApp.with(mView.getActivity())
                    .load(UrlUtil.fixBaseUrl(MessageFormat.format("/data/image/pay-type-icon/{0}.png", item.getCode())))
                    .apply(requestOptions)
                    .placeholder(R.mipmap.icon_paytype_usdt)
                    .error(R.mipmap.icon_paytype_usdt) // 设置加载失败时显示默认本地图片
                    .into(iconView);

        } else {
            // Other codes load "<code>.png". For example, code "abc" gives
            // "/data/image/pay-type-icon/abc.png", and the card placeholder from requestOptions is
            // used on failure.
            GlideApp.with(mView.getActivity())
                    .load(UrlUtil.fixBaseUrl(MessageFormat.format("/data/image/pay-type-icon/{0}.png", item.getCode())))
                    .apply(requestOptions)
                    .into(iconView);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Bank and USDT accounts are tested before the link check, so a PayAccountVO that also has
        // a recharge link still gets the account layout.
        BasePayEntity item = mGroupData.get(groupPosition).getPayEntity().get(childPosition);
        PayAccountVO bankData = null;
        if (item instanceof PayAccountVO && ((PayAccountVO) item).getBankFlag() == 1) {
            bankData = (PayAccountVO) item;
            // Every branch tags the view it inflates, so a recycled view from this adapter always
            // has a tag. A view of another kind is replaced rather than rebound.
            if (convertView == null || !convertView.getTag().toString().equals("bank")) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child4bank, parent, false);
                convertView.setTag("bank");
            }
            TextView bankAccount = (TextView) convertView.findViewById(R.id.bank_account);
            TextView bankName = (TextView) convertView.findViewById(R.id.bankName);
            TextView owner = (TextView) convertView.findViewById(R.id.owner);
            TextView bankAddress = (TextView) convertView.findViewById(R.id.bankAddress);
            TextView remark = (TextView) convertView.findViewById(R.id.tv_remark);
            ProportionalImageView proportionalImageView = (ProportionalImageView) convertView.findViewById(R.id.proportionalImageView);
            if (bankData != null) {
                bankAccount.setText(MessageFormat.format("收款账号：{0}", bankData.getAccount()));
                bankName.setText(MessageFormat.format("开户银行：{0}", bankData.getBankName()));
                owner.setText(MessageFormat.format("收款户名：{0}", bankData.getOwner()));
                // An empty address clears the field so that a reused bank view does not keep the
                // previous account's address.
                if (!TextUtils.isEmpty(bankData.getBankAddress())) {
                    bankAddress.setText(MessageFormat.format("银行地址：{0}", bankData.getBankAddress()));
                } else {
                    bankAddress.setText("");
                }
                if (item.getRemarks() != null && !TextUtils.isEmpty(item.getRemarks())) {
                    remark.setText(MessageFormat.format("备注：{0}", item.getRemarks()));
                    // The image proportion is 0.5 when a remark is shown and 0.4 when it is not.
                    proportionalImageView.setProportionCustom(0.5f);
                } else {
                    remark.setText("");
                    proportionalImageView.setProportionCustom(0.4f);
                }
            }
            convertView.setOnClickListener(v -> {
                // Model 1 is used for bank and USDT accounts. Default channel rows use model 2.
                showDialog(1, item);
            });
        }else if(item instanceof PayAccountVO && ((PayAccountVO) item).getBankFlag() == 2
                && item.getPayType().equals("usdtpay")){ //USDT充值
            // This reuses the bank layout under a separate "usdt" tag, and the fields take new
            // meanings: the address field holds the receiving address, account holds the currency,
            // and owner holds the exchange.
            bankData = (PayAccountVO) item;
            if (convertView == null || !convertView.getTag().toString().equals("usdt")) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child4bank, parent, false);
                convertView.setTag("usdt");
            }
            TextView bankAccount = (TextView) convertView.findViewById(R.id.bank_account);
            TextView bankName = (TextView) convertView.findViewById(R.id.bankName);
            TextView owner = (TextView) convertView.findViewById(R.id.owner);
            TextView bankAddress = (TextView) convertView.findViewById(R.id.bankAddress);
            TextView remark = (TextView) convertView.findViewById(R.id.tv_remark);
            ProportionalImageView proportionalImageView = (ProportionalImageView) convertView.findViewById(R.id.proportionalImageView);
            if (bankData != null && "usdtpay".equals(item.getPayType())) {
                bankAccount.setText(MessageFormat.format("收款账号：{0}", bankData.getBankAddress()));
                owner.setText(MessageFormat.format("收款交易所：{0}", bankData.getOwner()));
                bankName.setText(MessageFormat.format("交易币种：{0}", bankData.getAccount()));
                // The address line is cleared because the address is already shown in the account
                // line.
                bankAddress.setText("");
            }
            if (item.getRemarks() != null && !TextUtils.isEmpty(item.getRemarks())) {
                remark.setText(MessageFormat.format("备注：{0}", item.getRemarks()));
                proportionalImageView.setProportionCustom(0.5f);
            } else {
                remark.setText("");
                proportionalImageView.setProportionCustom(0.4f);
            }
            convertView.setOnClickListener(v -> {
                showDialog(1, item);
            });
        }else if(!TextUtils.isEmpty(item.getRechangeLink())){
            if (convertView == null || !convertView.getTag().toString().equals("webMore")) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_more_rechange, parent, false);
                convertView.setTag("webMore");
            }
            ImageView moreRechangeIcon = (ImageView) convertView.findViewById(R.id.iv_moreRechange);
            // The link icon is shown only when the entity is flagged for Android. Otherwise it is
            // hidden.
            if(item.isRechangeIsAndroid()){
                moreRechangeIcon.setVisibility(View.VISIBLE);
            }else{
                moreRechangeIcon.setVisibility(View.GONE);
            }
            // A relative image path is prefixed with the base URL. For example, "/img/a.png"
            // becomes base + "/img/a.png", while a value starting with "http" is used as is.
            GlideApp.with(parent.getContext())
                .load(item.getRechangeImage().startsWith("http") ? item.getRechangeImage() : App.getBaseUrl()+item.getRechangeImage())
                .into(moreRechangeIcon);
            convertView.setOnClickListener(v -> {
                // A link containing the card page path opens the native card activity. Any other
                // link is handed to Router.
                if(item.getRechangeLink().contains("/page/cmsPublicFile/rechargeableCard.html")){// 充值卡
                    Intent intent = new Intent(parent.getContext(), RechargeableCardActivity.class);
                    parent.getContext().startActivity(intent);
                }else{
                    Router.startActivity(parent.getContext(),item.getRechangeLink());
                }
            });
        } else if ("rechDomain".equals(item.getPayType())) {
            if (convertView == null || !convertView.getTag().toString().equals("rechDomain")) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_notice, parent, false);
                convertView.setTag("rechDomain");
            }
            TextView content = convertView.findViewById(R.id.recharge_notice_content);
            // LinkMovementMethod is needed so that taps on the link spans reach their click
            // handlers.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(StringUtil.makeHtml(item.getRemarks()));
            CharSequence text = content.getText();
            // Every URLSpan is swapped for a MyClickSpan at the same start and end. The text is
            // copied, all spans are cleared, and only the new link spans are attached, so other
            // spans from the HTML are dropped as well.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) content.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();
                for (URLSpan url : urls) {
                    MyClickSpan myURLSpan = new MyClickSpan(url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                content.setText(style);
            }

        } else {
            if (convertView == null || !convertView.getTag().toString().equals("other")) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
                convertView.setTag("other");
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.expand_child_name);
            TextView describe = (TextView) convertView.findViewById(R.id.expand_child_desc);
            ImageView payIconView = convertView.findViewById(R.id.payIcon);
            // The default row shows the entity name and an icon named after its pay type.
            String name = item.getName();
            String code = item.getPayType();
            String remark = item.getRemarks();
            // The icon path is appended to App.getBaseUrl() directly, for example pay type "abc"
            // gives base + "/data/image/pay-type-icon/abc.png".
            GlideApp.with(parent.getContext())
                    .load(App.getBaseUrl() + String.format("/data/image/pay-type-icon/%s.png", code))
                    .apply(requestOptions)
                    .into(payIconView);
            nameView.setText(name);
            // Only null hides the remark. An empty remark still shows the "备注：" label.
            if (remark != null) {
                describe.setVisibility(View.VISIBLE);
                describe.setText(MessageFormat.format("备注：{0}", remark));
            }else{
                describe.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(v -> {
                showDialog(2, item);
            });
        }
        return convertView;
    }

    /**
     * Starts from the entity's per-order limits. PayAccountVO and TpPayChannelVO each supply them;
     * any other type leaves both at 0. It then requests the recharge config, sending type 1 for
     * PayAccountVO and 2 otherwise, along with the pay type and id, and opens the sheet from the
     * success callback.
     */
    private void showDialog(int model, BasePayEntity item) {
        double maxAmount = 0;
        double minAmount = 0;
        if (item instanceof PayAccountVO) {
            maxAmount = ((PayAccountVO) item).getMaxAmountPerOrder();
            minAmount = ((PayAccountVO) item).getMinAmountPerOrder();
        } else if (item instanceof TpPayChannelVO) {
            maxAmount = ((TpPayChannelVO) item).getMaxAmountPerOrder();
            minAmount = ((TpPayChannelVO) item).getMinAmountPerOrder();
        }
        // One-element arrays let the lambda change the limits, since it can only capture
        // effectively final locals.
        double[] max = new double[]{maxAmount};
        double[] min = new double[]{minAmount};
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getRechargeConfig((item instanceof PayAccountVO) ? 1 : 2, item.getPayType(), item.getId()), rechargeConfig -> {
            // The limits are narrowed only when the entity has a positive max. Example: entity
            // 100–5000 and config 50–3000 give 100–3000. With an entity max of 0, both limits stay
            // as the entity gave them.
            if (max[0] > 0) {
                max[0] = max[0] > rechargeConfig.getMaxAmount() ? rechargeConfig.getMaxAmount() : max[0];
                min[0] = min[0] < rechargeConfig.getMinAmount() ? rechargeConfig.getMinAmount() : min[0];
            }
            if (sheetDialog != null) {
                sheetDialog = null;
            }
            // Each call builds a new sheet. The old reference is simply replaced.
            sheetDialog = new RechargeBottomSheetFragment();
            Bundle bundle = new Bundle();
            // The model, limits, entity and config all travel to the sheet as arguments, so the
            // entity and config must be Serializable.
            bundle.putInt("model", model);
            bundle.putDouble("maxAmount", max[0]);
            bundle.putDouble("minAmount", min[0]);
            bundle.putSerializable("payEntity", item);
            bundle.putSerializable("config", rechargeConfig);
            sheetDialog.setArguments(bundle);
            sheetDialog.show(mView.getActivity().getSupportFragmentManager(), "dialog");
        }, mView.getViewContext(), "校验中...");
    }

    /**
     * Holds the most recently opened recharge sheet.
     */
    private RechargeBottomSheetFragment sheetDialog;

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable. Taps are handled by the click listeners set in
        // getChildView.
        return false;
    }

}
