/*
 * Drives the login screens end to end through AppRunner against the in-process BackendServer:
 * launch, skip the splash, and reach LoginAndRegisterActivity from the logged-out main screen's
 * games tab. Each test edits the backend State first where it needs an existing account. It then
 * types into the pager fragments' fields through page(), type() and text(), clicks, and lets the
 * app run with runner.settle before asserting on toasts, the foreground activity, MyApplication
 * flags and PrefsStore. The phone check's result is handed back explicitly through returnResult
 * before the register page is checked.
 */
package com.milavia.valvilix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.game.common.PrefsStore;
import backend.BackendServer;
import backend.State;

/** Log in, pre-register a phone, register, reset a password; from the main screen's login prompt. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One runner per test instance; JUnit creates a new instance for each test method, so launch
     * state is not carried between tests through this field.
     */
    private final AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        // Runs after every test, pass or fail, so the static login state and backend changes one
        // test leaves behind do not reach the next.
        AppRunner.freshProcess();
    }

    /**
     * The live backend state; tests write to it to seed accounts and read it to check what the app
     * sent.
     */
    private static State state() {
        return BackendServer.get().state();
    }

    /** Launcher, splash skipped, logged out main screen, games tab asks to log in: the login screen. */
    private LoginAndRegisterActivity openLogin() {
        runner.launch();
        // The settle durations let scheduled work such as the splash timer run; tapping tv_timer
        // ends the splash early so the main screen is up by the next settle.
        runner.settle(1500).findViewById(R.id.tv_timer).performClick();
        MainActivity main = (MainActivity) runner.settle(1000);
        // Logged out, a tap on the games tab shows the login prompt dialog, whose positive button
        // opens the login screen.
        main.gameTab.performClick();
        main.loginTipDialog.btnPos.performClick();
        return (LoginAndRegisterActivity) runner.settle(500);
    }

    /**
     * Fragments are matched by class among all the ones the activity's manager holds, so the
     * lookup works whichever pager page is current; the first match wins, and no match fails the
     * test.
     */
    private static View page(LoginAndRegisterActivity login, Class<? extends Fragment> type) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not in the pager");
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void loginChecksTheFieldsThenLogsInAndOpensTheMainScreen() {
        State.User user = state().byName("0966100001"); // the seed's account for the form (README)
        LoginAndRegisterActivity login = openLogin();
        View page = page(login, LoginFragment.class);
        View button = page.findViewById(R.id.fgm_login_tv_login);

        // With both fields empty the button still takes the tap and answers with the
        // empty-username toast.
        button.performClick();
        assertEquals(login.getString(R.string.toast_username_null), ShadowToast.getTextOfLatestToast());
        // Seven digits and a letters-only password each break their rule: both hint lines fill in
        // and the button stops being clickable.
        type(page, R.id.fgm_login_et_user, "1234567");
        type(page, R.id.fgm_login_et_pd, "abcdefgh");
        assertEquals(login.getString(R.string.tv_input_right_phone_no), text(page, R.id.fgm_login_tv_user_hint));
        assertEquals(login.getString(R.string.tv_pwd_verify_rule), text(page, R.id.fgm_login_tv_pwd_hint));
        assertFalse(button.isClickable());

        // A well-formed pair makes the button clickable again; this password is wrong for the
        // seeded account, so the backend refuses it and the app stays on the login screen, logged
        // out.
        type(page, R.id.fgm_login_et_user, "0966100001");
        type(page, R.id.fgm_login_et_pd, "demo9999");
        assertTrue(button.isClickable());
        button.performClick();
        assertTrue(runner.settle(1000) instanceof LoginAndRegisterActivity);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getLoggedIn());

        // Only the password changes; the username typed above stays in its field.
        type(page, R.id.fgm_login_et_pd, "demo1234");
        button.performClick();
        assertTrue(runner.settle(1500) instanceof MainActivity);
        // isFinishing shows the login screen closed itself after the successful login, not just
        // that MainActivity covered it.
        assertTrue(login.isFinishing());
        assertTrue(MyApplication.getLoggedIn());
        // The stored user id, the session id and the live token are each compared with the seeded
        // user's backend record, so each must come from the login answer.
        assertEquals(user.userId, PrefsStore.getUserId(runner.app()));
        assertEquals(user.sessionId, MyApplication.getSessionId());
        // Requests carry the key login stored as the token (as registration and the start do).
        assertEquals(MyApplication.getChannel(), PrefsStore.getPreference(runner.app(), "token", ""));
        assertEquals(user.tk, PrefsStore.getLiveUserToken(runner.app()));
    }

    /** The register tap opens the phone check; its answer goes back to the login screen's result launcher. */
    private PhoneRegisterActivity openPhoneCheck(LoginAndRegisterActivity login) {
        // The register link sits on the login page; its tap starts the phone check, which is the
        // foreground activity after a short settle.
        page(login, LoginFragment.class).findViewById(R.id.fgm_login_tv_register).performClick();
        return (PhoneRegisterActivity) runner.settle(300);
    }

    private static void returnResult(LoginAndRegisterActivity login, PhoneRegisterActivity phone) {
        // Feeds the phone activity's result code and intent into the login activity, as its result
        // launcher would receive them.
        shadowOf(login).receiveResult(new Intent(login, PhoneRegisterActivity.class), shadowOf(phone).getResultCode(),
                shadowOf(phone).getResultIntent());
    }

    @Test
    public void phoneIsCheckedAndReturnsToTheRegisterPageFilledIn() {
        // Seeds an account whose phone is 0911222333, so the first number typed below is refused
        // as already registered.
        state().register("0911222333", "abc12345").tel = "0911222333";
        LoginAndRegisterActivity login = openLogin();
        PhoneRegisterActivity phone = openPhoneCheck(login);

        View next = phone.findViewById(R.id.tv_btn);
        // With no phone typed, next answers with the phone-required toast.
        next.performClick();
        assertEquals(phone.getString(R.string.tv_phone_not_null), ShadowToast.getTextOfLatestToast());
        type(phone.getWindow().getDecorView(), R.id.edit_phone, "0911222333");
        next.performClick();
        runner.settle(1000);
        assertEquals("Phone number already registered", ShadowToast.getTextOfLatestToast());
        // A refused number leaves the phone screen open for another try.
        assertFalse(phone.isFinishing());

        // A free number gets a code sent and the screen stays open; only after 111111 is entered
        // does the screen finish with RESULT_OK.
        type(phone.getWindow().getDecorView(), R.id.edit_phone, "0912345678");
        next.performClick();
        runner.settle(1500);
        assertFalse(phone.isFinishing());
        type(phone.getWindow().getDecorView(), R.id.edit_code, "111111");
        next.performClick();
        runner.settle(1500);
        assertTrue(phone.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        returnResult(login, phone);
        // Pager index 1 is the register page; the returned result selects it and fills its account
        // field with the checked phone.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) login.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("0912345678", text(page(login, RegisterFragment.class), R.id.fgm_register_et_account));
    }

    @Test
    public void registerRefusesATakenNameThenLogsTheNewAccountIn() {
        LoginAndRegisterActivity login = openLogin();
        PhoneRegisterActivity phone = openPhoneCheck(login);
        type(phone.getWindow().getDecorView(), R.id.edit_phone, "0912345678");
        phone.findViewById(R.id.tv_btn).performClick();
        runner.settle(1500);
        type(phone.getWindow().getDecorView(), R.id.edit_code, "111111");
        phone.findViewById(R.id.tv_btn).performClick();
        runner.settle(1500);
        returnResult(login, phone);
        View page = page(login, RegisterFragment.class);
        // 10001 is the seeded user's name, so registering with it is refused by the backend even
        // after the password checks pass.
        type(page, R.id.fgm_register_et_account, "10001");
        View button = page.findViewById(R.id.fgm_register_tv_register);
        type(page, R.id.fgm_register_et_pwd, "abc12345");
        // A confirmation one character short shows the mismatch hint and keeps the button
        // unclickable until the two match.
        type(page, R.id.fgm_register_et_sure, "abc1234");
        assertEquals(login.getString(R.string.tv_sure_no_pass), text(page, R.id.fgm_register_tv_sure_hint));
        assertFalse(button.isClickable());
        type(page, R.id.fgm_register_et_sure, "abc12345");
        button.performClick();
        assertTrue(runner.settle(1000) instanceof LoginAndRegisterActivity);
        assertEquals("Username already taken", ShadowToast.getTextOfLatestToast());

        // Changing only the account to the verified phone lets registration succeed; the app logs
        // the new account in, opens the main screen, and the backend record holds the typed
        // password.
        type(page, R.id.fgm_register_et_account, "0912345678");
        button.performClick();
        assertTrue(runner.settle(2000) instanceof MainActivity);
        State.User user = state().byName("0912345678");
        assertEquals("abc12345", user.password);
        assertEquals(user.userId, PrefsStore.getUserId(runner.app()));
        assertTrue(MyApplication.getLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeThenLogsIn() {
        state().register("0912345678", "abc12345");
        LoginAndRegisterActivity login = openLogin();
        View page = page(login, LoginFragment.class);
        // With the username field empty, forgot-password asks for a valid phone number and opens
        // nothing.
        page.findViewById(R.id.tv_forgot_password_s).performClick();
        assertEquals(login.getString(R.string.tv_input_right_phone_no), ShadowToast.getTextOfLatestToast());
        type(page, R.id.fgm_login_et_user, "0912345678");
        page.findViewById(R.id.tv_forgot_password_s).performClick();
        ChangePasswordActivity reset = (ChangePasswordActivity) runner.settle(300);
        View screen = reset.getWindow().getDecorView();

        // The expected hint is the resource text followed by 00912345678, which is one more
        // leading zero than the typed phone 0912345678.
        reset.findViewById(R.id.tv_code_btn).performClick();
        runner.settle(1000);
        assertEquals(reset.getString(R.string.code_has_been_sent_to_s) + "00912345678", text(screen, R.id.tv_code_hint));
        View submit = reset.findViewById(R.id.tv_btn);
        type(screen, R.id.edit_pwd_one, "xyz98765");
        type(screen, R.id.edit_pwd_two, "xyz98765");
        // Two matching passwords are not enough while the code field is empty.
        assertFalse(submit.isClickable());
        // The code typed last enables the submit button.
        type(screen, R.id.edit_code, "000000");
        assertTrue(submit.isClickable());
        submit.performClick();
        runner.settle(1000);
        // A wrong code keeps the reset screen; 111111 then saves the new password on the backend
        // and returns to the login screen with the success toast.
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_code, "111111");
        submit.performClick();
        assertTrue(runner.settle(1000) instanceof LoginAndRegisterActivity);
        assertEquals(reset.getString(R.string.tv_edit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("xyz98765", state().byName("0912345678").password);

        // The login page found before the reset is reused; its username field still holds the
        // phone, so only the new password is typed.
        type(page, R.id.fgm_login_et_pd, "xyz98765");
        page.findViewById(R.id.fgm_login_tv_login).performClick();
        assertTrue(runner.settle(1500) instanceof MainActivity);
    }
}
