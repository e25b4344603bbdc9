/*
 * Binds a USDT-TRC20 wallet through the wallet set screen. The fund password is set to 1234
 * through the Api, the currency is picked from the dialog's list, and saving with 9999 must leave
 * the screen open while saving with 1234 finishes it. walletTab opens the card manager from the
 * menu and selects its second tab; it is used both to reach the add button and, afterwards, to
 * read the bound wallet.
 */
package com.tencent.game.user.money;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.money.activity.DigitalWalletSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A digital wallet is bound only with the fund password, and then shows under the wallets' tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void bindWalletWithFundPassword() throws Exception {
        Activity main = MoneyScreens.userTab("wallet28");
        // The wrong-then-right saves below rely on the fund password being 1234.
        RetrofitFactory.get(Api.class).updateFundPwd("", "1234").blockingFirst();
        Activity manager = walletTab(main);
        manager.findViewById(R.id.iv_add).performClick();
        Activity set = Jobs.next(manager, 5000);
        assertEquals(DigitalWalletSetActivity.class, set.getClass());
        set.findViewById(R.id.tv_bankName).performClick();
        Jobs.idle(500);
        // The dialog's list binds its rows only after layout, so it is laid out before the
        // currency text is searched.
        MoneyScreens.click(MoneyScreens.layout(MoneyScreens.dialog().findViewById(R.id.recyclerView)), "USDT-TRC20");
        ((EditText) set.findViewById(R.id.et_cardNo)).setText("TXwallet123");
        ((EditText) set.findViewById(R.id.et_pw)).setText("9999");
        set.findViewById(R.id.btn_save).performClick();
        Jobs.idle(500);
        // A refused save keeps the same screen, so only the password field is changed for the
        // second try.
        assertFalse(set.isFinishing());
        ((EditText) set.findViewById(R.id.et_pw)).setText("1234");
        set.findViewById(R.id.btn_save).performClick();
        Jobs.idle(500);
        assertTrue(set.isFinishing());
        // A fresh call to walletTab opens a new manager screen, so its list is loaded after the
        // bind.
        List<String> texts = MoneyScreens.screen(walletTab(main), R.id.bank_list);
        assertTrue(texts.toString(), texts.contains("钱包地址：TXwallet123") && texts.contains("收款币种：USDT-TRC20"));
    }

    private static Activity walletTab(Activity main) throws Exception {
        Activity manager = MoneyScreens.menu(main, "银行卡管理");
        Jobs.idle(500);
        ((TabLayout) manager.findViewById(R.id.tablayout)).getTabAt(1).select();
        Jobs.idle(500);
        MoneyScreens.layout(manager.findViewById(R.id.bank_list));
        return manager;
    }
}
