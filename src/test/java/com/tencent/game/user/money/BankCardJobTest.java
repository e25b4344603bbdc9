/*
 * Drives the bank-card flow through MoneyScreens. The card manager is opened from the user-centre
 * menu, and a card is added through UserBankSetActivity's form with its bank and region pickers
 * and then saved. The manager is then opened a second time from the menu. The card's texts are
 * read from that fresh screen, and tapping the card opens its edit form, where the name it was
 * saved with is checked.
 */
package com.tencent.game.user.money;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.user.bet.activity.UserBankManagerActivity;
import com.tencent.game.user.money.activity.UserBankSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J28 bank cards and wallets, reached from the start through the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobTest {
    /**
     * J28: a bank card added through the form shows in the card list opened again from the menu; its edit form
     * keeps the real name that the account now has.
     */
    @Test
    public void bindBankCard() throws Exception {
        Activity main = MoneyScreens.userTab("money28");
        Activity manager = MoneyScreens.menu(main, "银行卡管理");
        assertEquals(UserBankManagerActivity.class, manager.getClass());
        // The idle lets the manager's list fill before it is laid out and the add button is
        // tapped.
        Jobs.idle(500);
        MoneyScreens.layout(manager.findViewById(R.id.bank_list));
        manager.findViewById(R.id.iv_add).performClick();
        Activity set = Jobs.next(manager, 5000);
        assertEquals(UserBankSetActivity.class, set.getClass());
        ((EditText) set.findViewById(R.id.edName)).setText("张三");
        set.findViewById(R.id.draw_bank).performClick();
        Jobs.idle(300);
        // The bank is chosen from the picker dialog by its text, as a user would tap it.
        MoneyScreens.click(MoneyScreens.dialog(), "中国工商银行");
        ((EditText) set.findViewById(R.id.bank_account)).setText("6222021234567890123");
        set.findViewById(R.id.bank_address).performClick();
        Jobs.idle(300);
        // No region is tapped, so 确定 keeps the picker's starting choice. The address checked below
        // is that choice followed by the typed branch.
        MoneyScreens.click(MoneyScreens.dialog(), "确定");
        ((EditText) set.findViewById(R.id.detail_address)).setText("朝阳支行");
        Jobs.idle(300);
        set.findViewById(R.id.btn_save).performClick();
        Jobs.idle(500);
        // A finishing form is the sign that the save was accepted.
        assertTrue(set.isFinishing());
        Activity again = MoneyScreens.menu(main, "银行卡管理");
        Jobs.idle(500);
        List<String> texts = MoneyScreens.screen(again, R.id.bank_list);
        assertTrue(texts.toString(), texts.contains("开户银行：中国工商银行") && texts.contains("银行地址： 直辖市 北京 朝阳区 朝阳支行"));
        MoneyScreens.click(again.findViewById(R.id.bank_list), "开户银行：中国工商银行");
        EditText name = Jobs.next(again, 5000).findViewById(R.id.edName);
        assertEquals("张三", name.getText().toString());
        // Once a card carries the account's real name, its edit form shows that name and does not
        // let it be changed.
        assertFalse(name.isEnabled());
    }
}
