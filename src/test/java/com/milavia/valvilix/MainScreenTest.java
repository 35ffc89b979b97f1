/*
 * Drives MainActivity as the splash opens it, through AppRunner, either with the demo account or
 * with no credentials, and checks what the screen does on top of the BackendServer replacement.
 * The backend seed is edited before the screen opens, so the version check sees a chosen
 * lastVersion and forced flag. Each test ends with AppRunner.freshProcess, so the next one starts
 * from new process state. The tests cover tab switching and its login prompt, the more menu, the
 * tab kept across recreation, the update dialog, the double back press that exits, and the
 * language change made at login.
 */
package com.milavia.valvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.dc6.live.R;
import com.google.gson.JsonObject;
import com.milavia.valvilix.dialogs.dialogfragment.VersionUpdateDialog;
import com.milavia.valvilix.game.GameTwoFragment;
import com.milavia.valvilix.home.HomeFragment2;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.login.LoginFragment;
import com.milavia.valvilix.mine.MineFragment;
import com.milavia.valvilix.mine.activity.MessageActivity;
import com.milavia.valvilix.utils.ApplicationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.game.common.PlayerTimeUtils;
import backend.BackendServer;

/** The main screen (MainActivity) as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Not final: the update-dialog test swaps in a new runner after a fresh process.
     */
    private AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        // Static, so it still resets everything after a test that replaced the runner.
        AppRunner.freshProcess();
    }

    /**
     * Null credentials bring up the main screen logged out; the other case logs in as the demo
     * account first.
     */
    private MainActivity openMain(boolean loggedIn) {
        return (MainActivity) (loggedIn ? runner.toMain("10001", "123456") : runner.toMain(null, null));
    }

    /**
     * Must run before openMain, so the seed already holds these values when the main screen checks
     * the version. lastVersion is stored as a string, and isMastUpdate is "1" for a forced update
     * and "0" for an optional one.
     */
    private static void setVersion(int lastVersion, String forced) {
        JsonObject e = BackendServer.get().state().seed.getAsJsonObject("enterprise");
        e.addProperty("lastVersion", String.valueOf(lastVersion));
        e.addProperty("isMastUpdate", forced);
    }

    @Test
    public void loggedOutTabsNoticesAndMenuAskForLogin() {
        // Setting lastVersion to the installed version code means no update is pending, so no
        // update dialog is added.
        setVersion(PlayerTimeUtils.getVersionCode(runner.app()), "0");
        MainActivity main = openMain(false);
        assertTrue(main.currentFragment instanceof HomeFragment2);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog"));
        assertEquals("Welcome to DC6 Live.", main.getMsgNotices().get(0).getContent());
        assertEquals(2, main.getMsgNotices().size());

        main.squareTab.performClick();
        runner.settle(100);
        assertTrue(main.squareFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());

        // Logged out, the game tab opens the login tip instead of switching, so the square tab
        // stays visible behind it.
        main.gameTab.performClick();
        assertTrue(main.loginTipDialog.dialog.isShowing());
        assertEquals(main.getString(R.string.tv_login_notice), main.loginTipDialog.txtContent.getText().toString());
        assertTrue(main.squareFragment.isVisible());
        main.loginTipDialog.btnNeg.performClick();

        // The service entry in the more menu closes the popup and asks for login. Its positive
        // button then opens the login screen.
        main.plusImage.performClick();
        assertTrue(main.morePopup.isShowing());
        main.morePopup.getContentView().findViewById(R.id.dialog_more_ll_service).performClick();
        assertFalse(main.morePopup.isShowing());
        assertTrue(main.loginTipDialog.dialog.isShowing());
        main.loginTipDialog.btnPos.performClick();
        assertTrue(runner.settle(300) instanceof LoginAndRegisterActivity);
    }

    @Test
    public void loggedInTabsMenuAndTabKeptAcrossRecreation() {
        MainActivity main = openMain(true);
        main.mineTab.performClick();
        runner.settle(100);
        assertTrue(main.currentFragment instanceof MineFragment);
        assertTrue(main.mineFragment.isVisible());

        main.plusImage.performClick();
        // Settle for 600 ms so the profile request has filled in the user id the menu shows.
        runner.settle(600);
        // The menu names the user by the id the profile service stored (UserLiveServer).
        assertEquals(BackendServer.get().state().byName("10001").userId, ((android.widget.TextView) main.morePopup.getContentView().findViewById(R.id.dialog_more_tv_user)).getText().toString());
        main.morePopup.getContentView().findViewById(R.id.dialog_more_ll_msg_center).performClick();
        assertTrue(runner.settle(300) instanceof MessageActivity);
        runner.current().finish();
        runner.settle(100);

        main.gameTab.performClick();
        // the tab's game lists have come in before the screen is recreated
        String hot = main.getString(R.string.hot_game_s);
        // Polls for the hot-game label for at most 100 × 100 ms = 10 s before moving on.
        for (int i = 0; i < 100 && !runner.texts().contains(hot); i++) runner.settle(100);
        assertTrue(main.currentFragment instanceof GameTwoFragment);
        // After the recreation, the game tab must still be current and its title drawn in
        // topup_theme, while the home title must not be.
        MainActivity again = (MainActivity) runner.recreate();
        runner.settle(100);
        assertTrue(again.currentFragment instanceof GameTwoFragment);
        int selected = androidx.core.content.ContextCompat.getColor(again, R.color.topup_theme);
        assertEquals(selected, ((android.widget.TextView) again.gameTab.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertFalse(selected == ((android.widget.TextView) again.homeTab.findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void newerVersionShowsForcedOrOptionalUpdateDialog() {
        int installed = PlayerTimeUtils.getVersionCode(runner.app());
        // One above the installed code makes the backend version newer, and "1" makes the update
        // forced: no cancel button and a dialog that cannot be cancelled.
        setVersion(installed + 1, "1");
        MainActivity main = openMain(false);
        VersionUpdateDialog forced = (VersionUpdateDialog) main.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog");
        assertEquals(View.GONE, forced.getView().findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(shadowOf(forced.getDialog()).isCancelable());
        assertTrue(main.versionInfo.isIsMastUpdate());
        forced.getView().findViewById(R.id.btn_ok).performClick();
        runner.settle(100);
        // The OK button leaves the app; runner.outside records that intent, which carries the
        // download page.
        assertEquals("http://api1.service.example/page/download", runner.outside.get(0).getDataString());

        // The optional case starts from a fresh process and a new runner, so nothing from the
        // forced case carries over.
        AppRunner.freshProcess();
        runner = new AppRunner();
        setVersion(installed + 1, "0");
        main = openMain(false);
        VersionUpdateDialog optional = (VersionUpdateDialog) main.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog");
        optional.getView().findViewById(R.id.btn_cancel).performClick();
        runner.settle(100);
        assertFalse(optional.isAdded());
        assertFalse(main.versionInfo.isIsMastUpdate());
    }

    @Test
    public void secondBackWithinASecondLeavesTheApp() {
        MainActivity main = openMain(false);
        main.onBackPressed();
        assertEquals(main.getString(R.string.to_exit_msg), ShadowToast.getTextOfLatestToast());
        List<Integer> exits = new ArrayList<>();
        // The temporary SecurityManager lets every permission through, so installing and restoring
        // it is not blocked. checkExit records the exit status and throws, so the JVM keeps
        // running after the app calls System.exit.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        try {
            // The second back press, made at once after the first, must exit exactly once with
            // status 1.
            main.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals(List.of(1), exits);
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void languagePickedAtLoginRestartsTheMainScreenInIt() {
        MainActivity main = openMain(false);
        main.gameTab.performClick();
        main.loginTipDialog.btnPos.performClick();
        LoginAndRegisterActivity login = (LoginAndRegisterActivity) runner.settle(500);
        LoginFragment fragment = null;
        for (androidx.fragment.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) fragment = (LoginFragment) f;
        }
        fragment.getView().findViewById(R.id.tv_language_set).performClick();
        // Uses the position of zh_CN in the key order of languageNames and passes it to the wheel,
        // as if it had been scrolled there.
        int zh = new ArrayList<>(ApplicationUtils.languageNames.keySet()).indexOf("zh_CN");
        PopupWindow popup = shadowOf(runner.app()).getLatestPopupWindow();
        fragment.languagePopup.onItemSelected(popup.getContentView().findViewById(R.id.view_wheel), null, zh);
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();

        // The restart is allowed up to 8 s: the new screen must be a MainActivity in Simplified
        // Chinese, and the old one must be finishing.
        Activity now = runner.settle(8000);
        assertTrue(now instanceof MainActivity);
        assertTrue(main.isFinishing());
        assertEquals(Locale.SIMPLIFIED_CHINESE, now.getResources().getConfiguration().getLocales().get(0));
        assertEquals("zh-CN", MyApplication.getImei());
    }
}
