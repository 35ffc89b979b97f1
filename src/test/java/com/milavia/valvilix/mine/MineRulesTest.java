/*
 * Checks the wallet forms' rules, first in the app and then on the backend. For each refused
 * withdrawal or card binding the tests check that nothing reached the backend's user: the balance
 * is unchanged and there are no withdrawals or cards. The withdrawal refusals come one after
 * another on the same screen. For passwords, a form that breaks a rule keeps its button disabled,
 * and once a form is sent its result is read back from the backend's user.
 */
package com.milavia.valvilix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.mine.activity.MineUpdatePswActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Json;

/** The checks the wallet jobs rest on: withdrawal refusals in order, the card form, the password rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MineRulesTest {

    /**
     * Runs after every test so that the next one starts from AppRunner.freshProcess.
     */
    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

    @Test
    public void withdrawalRefusalsComeInTheCodesOrder() {
        MineApp app = new MineApp(u -> {
            u.balance = 100000;
            // The card's limits (minimum 100, maximum 50000) produce the numbers in the expected
            // tips.
            u.cards.add(Json.obj("bankId", "1", "bankName", "Vietcombank", "logoUrl", "", "minWithdraw", 100, "maxWithdraw", 50000,
                    "bankAccName", "Lan", "bankAccNo", "5555"));
        });
        app.tap("Withdraw");
        String min = app.string(R.string.withdraw_min_tip) + 100;
        // Each pair is an amount to type and the toast it must give. The order shows the order of
        // the checks: an empty field gets the minimum tip; 200000 is over both the balance of
        // 100000 and the maximum, and gets the balance message, so the balance is checked before
        // the maximum; 60000 is within the balance but over 50000; 50 is under 100.
        String[][] refusals = {
                {"", min},
                {"200000", app.string(R.string.insufficient_cash_withdrawal_s)},
                {"60000", app.string(R.string.withdraw_max_tip) + 50000},
                {"50", min},
        };
        for (String[] r : refusals) {
            app.type(R.id.et_money, r[0]);
            app.click(R.id.tv_submit);
            // The typed amount is the failure message, so a failing case names its input.
            assertEquals(r[0], r[1], app.toast());
        }
        // the server checks the fund password
        app.type(R.id.et_money, "500");
        // The form passes the app's checks here, so the wrong fund password is only found by the
        // backend, which confirms through the dialog and then refuses.
        app.type(R.id.editText_pwd, "1234");
        app.click(R.id.tv_submit);
        app.dialog(R.id.tv_ok);
        assertEquals("Wrong withdrawal password", app.toast());
        assertEquals(100000, app.user().balance, 0.001);
        assertTrue(app.user().withdrawals.isEmpty());
    }

    @Test
    public void withdrawalRefusesALoneDecimalPoint() {
        MineApp app = new MineApp(u -> u.cards.add(Json.obj("bankId", "1", "bankName", "Vietcombank", "logoUrl", "",
                "minWithdraw", 100, "maxWithdraw", 50000, "bankAccName", "Lan", "bankAccNo", "5555")));
        app.tap("Withdraw");
        // A lone decimal point is refused with the same minimum tip as an empty field.
        app.type(R.id.et_money, ".");
        app.click(R.id.tv_submit);
        assertEquals(app.string(R.string.withdraw_min_tip) + 100, app.toast());
        assertTrue(app.user().withdrawals.isEmpty());
    }

    @Test
    public void bindCardNeedsANameABankAndMatchingAccounts() {
        MineApp app = new MineApp();
        app.tap("Bank card management");
        app.click(R.id.btn_add_card);
        app.settle(1500);
        // symbols and spaces are filtered out of the name
        app.type(R.id.et_real_name, "Lan Anh");
        assertEquals("", app.text(R.id.et_real_name));
        app.click(R.id.tv_bind);
        // With no name the form stops at a toast, before any other field is checked.
        assertEquals(app.string(R.string.tv_card_owner_name), app.toast());

        app.type(R.id.et_real_name, "LanAnh");
        app.click(R.id.tv_bind);
        // A missing bank shows an error line under the field instead of a toast.
        assertEquals(View.VISIBLE, app.now.findViewById(R.id.tv_bank_name_error).getVisibility());

        app.click(R.id.tv_bank_name);
        app.settle(300);
        // Confirming the popup without choosing takes the bank it offers first.
        app.popup().findViewById(R.id.tv_confirm).performClick();
        app.type(R.id.et_bank_account, "5555");
        app.click(R.id.tv_bind);
        // The confirmation account is still empty, so its own error line shows.
        assertEquals(View.VISIBLE, app.now.findViewById(R.id.tv_bank_account2_error).getVisibility());

        app.type(R.id.et_bank_account2, "5556");
        app.click(R.id.tv_bind);
        // 5555 and 5556 differ, so the form stops at a toast and no card is added.
        assertEquals(app.string(R.string.inconsistent_account), app.toast());
        app.settle(1000);
        assertTrue(app.user().cards.isEmpty());
    }

    @Test
    public void passwordsFollowTheirRulesAndTheOldOneIsChecked() {
        MineApp app = new MineApp(u -> u.password = "abcd1234");
        app.tap("Personal settings");
        app.click(R.id.login_pwd_ll);
        app.settle(1000);
        assertEquals(MineUpdatePswActivity.class, app.now.getClass());
        // letters and digits, 8 to 16
        app.type(R.id.et_old_psw, "abcd1234");
        // All digits do not meet the rule of letters and digits, so the button stays disabled even
        // though both entries match.
        app.type(R.id.et_new_psw, "12345678");
        app.type(R.id.et_new_psw2, "12345678");
        assertFalse(app.now.findViewById(R.id.tv_update_psw).isEnabled());
        app.type(R.id.et_new_psw, "wxyz9876");
        app.type(R.id.et_new_psw2, "wxyz9875");
        app.click(R.id.tv_update_psw);
        // The new entries differ (9876 and 9875), so the app refuses with a toast.
        assertEquals(app.string(R.string.tv_sure_no_pass), app.toast());
        app.type(R.id.et_old_psw, "abcd9999");
        app.type(R.id.et_new_psw2, "wxyz9876");
        app.click(R.id.tv_update_psw);
        app.settle(1500);
        // The wrong old password (abcd9999) leaves the stored password as abcd1234.
        assertEquals("abcd1234", app.user().password);
        app.back();

        // the fund password is 4 to 8 digits
        app.click(R.id.pay_pwd_ll);
        app.settle(1000);
        // Letters break the digits-only rule, so the button stays disabled.
        app.type(R.id.et_new_psw, "12ab");
        app.type(R.id.et_new_psw2, "12ab");
        assertFalse(app.now.findViewById(R.id.tv_update_psw).isEnabled());
        app.type(R.id.et_new_psw, "246810");
        app.type(R.id.et_new_psw2, "246810");
        app.click(R.id.tv_update_psw);
        app.settle(1500);
        // Six digits, within 4 to 8, become the new fund password on the backend.
        assertEquals("246810", app.user().withdrawPass);
    }
}
