/*
 * Drives the main screen's home tab through AppRunner against the BackendServer seed. openHome
 * optionally stores the 10001 account, launches, taps past the first screen, and returns
 * MainActivity's home fragment. The static helpers find a tab page by its labelId, locate rows by
 * their pageLimit kind and caption, scroll a row into the list, and collect shown dialogs by
 * class. Several tests change the server's seed or state mid-test to see the screens react. Each
 * test ends with freshProcess, so no test inherits another's process state.
 */
package com.milavia.valvilix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.home.fragments.HomeLiveFragment;
import com.milavia.valvilix.live.LiveActivity;
import com.milavia.valvilix.login.LoginAndRegisterActivity;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringSystemListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.game.common.PrefsStore;
import app.home.HomeViewState;
import app.notice.NoticeDialog;
import app.ui.anim.AnimDialogController;
import backend.BackendServer;

/** The home tab as the main screen shows it, on the backend replacement's seed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Built before each test, so it belongs to the fresh process that the previous test's cleanup
     * left.
     */
    private final AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        // Resets process-wide state after every test. The anchor tap test also calls it mid-test
        // before building a second runner.
        AppRunner.freshProcess();
    }

    private HomeFragment2 openHome(boolean loggedIn) {
        // Credentials are stored before launch, so the app finds them on start. Without them the
        // home tab is shown logged out.
        if (loggedIn) {
            PrefsStore.setUserName(runner.app(), "10001");
            PrefsStore.setPassword(runner.app(), "123456");
        }
        runner.launch();
        // The first settled activity is left by tapping its tv_timer view. The next settle then
        // yields the main screen.
        runner.settle(1500).findViewById(R.id.tv_timer).performClick();
        MainActivity main = (MainActivity) runner.settle(1500);
        return (HomeFragment2) main.homeFragment;
    }

    /**
     * Pages are matched by labelId, not by tab index: -2 is the page whose rows hold the banner
     * and anchors, -1 the focus tab, and the positive ids are the label tabs.
     */
    private static HomeLiveFragment page(HomeFragment2 home, int labelId) {
        for (Object f : home.fragments) {
            if (((HomeLiveFragment) f).labelId == labelId) return (HomeLiveFragment) f;
        }
        // Fails with the label asked for instead of a null pointer further on.
        throw new AssertionError("no page " + labelId);
    }

    private static List<String> anchors(HomeLiveFragment page) {
        List<String> names = new ArrayList<>();
        // Rows whose pageLimit is 5 are treated as anchor rows, and their captions are kept in
        // list order.
        for (HomeViewState row : page.items) if (row.getPageLimit() == 5) names.add(row.getCaption());
        return names;
    }

    /**
     * Returns the first row of the given kind, and with a non-null caption only a row with that
     * caption. A null caption is how the single pageLimit 8 row is found.
     */
    private static int position(HomeLiveFragment page, int pageLimit, String caption) {
        for (int i = 0; i < page.items.size(); i++) {
            HomeViewState row = page.items.get(i);
            if (row.getPageLimit() == pageLimit && (caption == null || caption.equals(row.getCaption()))) return i;
        }
        throw new AssertionError("no row " + pageLimit + " " + caption);
    }

    /** The row's view, scrolled into the list. */
    private static View row(HomeLiveFragment page, int position) {
        RecyclerView list = page.recyclerView;
        list.scrollToPosition(position);
        // Running the looper lays out the scrolled list. An off-screen row would otherwise have no
        // view holder and the lookup would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Dialog> shown(Class<?> type) {
        List<Dialog> out = new ArrayList<>();
        // getShownDialogs keeps every dialog shown in the test, dismissed ones too. That is why a
        // count still at one after the rebuild means no second popup appeared.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) out.add(d);
        return out;
    }

    @Test
    public void homeShowsBannersTabsAnchorsAndThePopupAdOnce() {
        HomeFragment2 home = openHome(false);
        // Four tabs, with the focus title first and the list opening on index 1.
        assertEquals(4, home.pagerAdapter.getCount());
        assertEquals(home.getString(R.string.tv_focus), home.pagerAdapter.getPageTitle(0));
        assertEquals("Hot", home.pagerAdapter.getPageTitle(2));
        assertEquals(1, home.viewPager.getCurrentItem());
        HomeViewState carousel = home.getBannerData();
        assertEquals(3, carousel.getBanners().size());
        assertEquals("http://api1.service.example/page/banner1", carousel.getBanners().get(0).getLink());

        HomeLiveFragment live = page(home, -2);
        // The page's rows run banner (pageLimit 2), a notice message built from the notices padded
        // with spaces, the pageLimit 8 row, then the anchors.
        assertEquals(2, live.items.get(0).getPageLimit());
        assertEquals("            Welcome to DC6 Live.            Maintenance on Sunday 02:00-04:00.", live.items.get(1).getMessage());
        assertEquals(8, live.items.get(2).getPageLimit());
        // Label -2 lists every anchor, while label 1 lists only the anchors tagged with it.
        assertEquals(List.of("Lan", "Mai", "Hoa", "Thu"), anchors(live));
        // An anchor row's title carries the anchor's image address.
        assertEquals("http://api1.service.example/img/a201.png", live.items.get(position(live, 5, "Lan")).getTitle());
        assertEquals(List.of("Lan", "Mai"), anchors(page(home, 1)));

        List<Dialog> popups = shown(NoticeDialog.class);
        // Exactly one NoticeDialog, and showing it turns the isShowAd flag off.
        assertEquals(1, popups.size());
        assertEquals("Weekend bonus", ((NoticeDialog) popups.get(0)).tv_title.getText().toString());
        assertFalse(PrefsStore.isShowAd(runner.app()));
        // The main screen built again loads the home tab again, without the popup.
        runner.recreate();
        runner.settle(1500);
        // Still one after the rebuild, because the turned-off flag keeps the popup from showing
        // again.
        assertEquals(1, shown(NoticeDialog.class).size());
    }

    /** The main screen built again (a turn) before the home banners answer: the answer reaches the old, detached home. */
    @Test
    public void homeBuiltAgainBeforeTheBannersAnswerStillShowsItsTabs() {
        runner.launch();
        runner.settle(1500).findViewById(R.id.tv_timer).performClick();
        // Holding the server's monitor stalls its answers across the rebuild.
        synchronized (BackendServer.get()) {  // the server answers nothing until the screen is built again
            runner.settle(100);
            runner.recreate();
        }
        MainActivity main = (MainActivity) runner.settle(1500);
        // Once the lock is released, the rebuilt home still gets its four tabs, although the first
        // banner answer went to the detached home.
        assertEquals(4, ((HomeFragment2) main.homeFragment).pagerAdapter.getCount());
    }

    @Test
    public void tabsShowAnchorsByLabelAndPullToRefreshReloads() {
        HomeFragment2 home = openHome(false);
        // Tab index 3 holds the page for label 2.
        home.viewPager.setCurrentItem(3);
        runner.settle(1000);
        HomeLiveFragment labelTwo = page(home, 2);
        assertEquals(List.of("Mai", "Hoa", "Thu"), anchors(labelTwo));

        // Tags the first seed anchor, Lan, with label 2. A refresh must then list it first on that
        // tab, ahead of the others.
        BackendServer.get().state().seed.getAsJsonArray("anchors").get(0).getAsJsonObject().getAsJsonArray("labels").add(2);
        labelTwo.onRefresh();
        runner.settle(1000);
        assertEquals(List.of("Lan", "Mai", "Hoa", "Thu"), anchors(labelTwo));
        // The refreshed list still starts with its banner row.
        assertEquals(2, labelTwo.items.get(0).getPageLimit());
    }

    @Test
    public void anchorTapAsksToLogInThenOpensTheRoom() {
        HomeFragment2 home = openHome(false);
        HomeLiveFragment live = page(home, -2);
        row(live, position(live, 5, "Mai")).performClick();
        // Logged out, the tap opens the login dialog instead of the room, and its confirm button
        // leads to the login screen.
        assertTrue(live.dialog.isShowing());
        assertEquals(home.getString(R.string.tv_login_notice), live.dialog.messageView.getText().toString());
        live.dialog.okButton.performClick();
        assertTrue(runner.settle(500) instanceof LoginAndRegisterActivity);

        // A fresh process and runner, this time logged in, with the same three permissions granted
        // before launch as in the room test below.
        AppRunner.freshProcess();
        AppRunner again = new AppRunner();
        shadowOf(again.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        PrefsStore.setUserName(again.app(), "10001");
        PrefsStore.setPassword(again.app(), "123456");
        again.launch();
        again.settle(1500).findViewById(R.id.tv_timer).performClick();
        home = (HomeFragment2) ((MainActivity) again.settle(1500)).homeFragment;
        live = page(home, -2);
        row(live, position(live, 5, "Mai")).performClick();
        LiveActivity room = (LiveActivity) again.settle(500);
        Intent opened = room.getIntent();
        List<AnchorHomeBean> list = opened.getParcelableArrayListExtra("anchor_list");
        // The room gets the whole anchor list plus the tapped position, and the anchor at that
        // position is Mai, id 202.
        assertEquals(202, list.get(opened.getIntExtra("currentPosition", -1)).getId());
    }

    @Test
    public void followFromTheListShowsOnTheFocusTabUntilUnfollowed() {
        HomeFragment2 home = openHome(true);
        HomeLiveFragment live = page(home, -2);
        HomeLiveFragment focus = page(home, -1);
        // A new account follows nobody, so the focus tab has no anchors.
        assertEquals(List.of(), anchors(focus));

        View like = row(live, position(live, 5, "Hoa")).findViewById(R.id.item_home_live_lv_like);
        like.performClick();
        runner.settle(1000);
        assertEquals(home.getString(R.string.attention_success), ShadowToast.getTextOfLatestToast());
        // The follow reaches the server as Hoa's id, 203. The focus tab only shows it after its
        // own refresh.
        assertTrue(BackendServer.get().state().byName("10001").follows.contains(203));
        focus.onRefresh();
        runner.settle(1000);
        assertEquals(List.of("Hoa"), anchors(focus));

        // The same like view tapped again unfollows and shows the attention_failure toast, so the
        // focus tab is empty after refreshing.
        like.performClick();
        runner.settle(1000);
        assertEquals(home.getString(R.string.attention_failure), ShadowToast.getTextOfLatestToast());
        focus.onRefresh();
        runner.settle(1000);
        assertEquals(List.of(), anchors(focus));
    }

    /** Where a tap sent the app: the activity class of the next started intent. */
    private String next() {
        Intent intent = shadowOf(runner.app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString()
                : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("url");
    }

    @Test
    public void carouselAndAdTapsOpenTheirPages() {
        HomeFragment2 home = openHome(true);
        HomeLiveFragment live = page(home, -2);
        com.milavia.baselibrary.banner.Banner<?, ?> banner = row(live, 0).findViewById(R.id.item_home_banner);
        // The banner's first child is a ViewPager2, whose first child is the RecyclerView holding
        // the pages.
        RecyclerView pages = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) banner.getChildAt(0)).getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first banner's link opens as a plain view intent.
        assertEquals("android.intent.action.VIEW http://api1.service.example/page/banner1", next());

        // The pageLimit 8 row opens its page in WebViewActivity.
        row(live, position(live, 8, null)).performClick();
        assertEquals("com.milavia.valvilix.WebViewActivity http://api1.service.example/page/top", next());
    }

    private static com.milavia.valvilix.beans.AdBean ad(int actionType, String hyperlink) {
        // The bean is filled from JSON by Gson, so only the two fields under test are set and the
        // bean needs no setters.
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("actionType", actionType);
        json.addProperty("hyperlink", hyperlink);
        return new com.google.gson.Gson().fromJson(json, com.milavia.valvilix.beans.AdBean.class);
    }

    @Test
    public void bannerAndAdTapsRouteByActionType() {
        HomeFragment2 home = openHome(true);
        MainActivity main = (MainActivity) home.getActivity();
        app.home.banner.BannerClickListener banners = new app.home.banner.BannerClickListener(main);
        app.banner.BannerClickHandler ads = new app.banner.BannerClickHandler(main);
        // Each route is action type, hyperlink, and where next() should say the tap went. Types 0,
        // 2 and 6 differ only in opening the link outside or inside the app, and types 3 and 4
        // ignore the link.
        String[][] routes = {
                {"0", "http://x.example/a", "android.intent.action.VIEW http://x.example/a"},
                {"2", "http://x.example/b", "com.milavia.valvilix.WebViewActivity http://x.example/b"},
                {"6", "http://x.example/c", "com.milavia.valvilix.WebViewActivity http://x.example/c"},
                {"3", "", "com.milavia.valvilix.mine.activity.MineSetActivity null"},
                {"4", "", "com.milavia.valvilix.mine.activity.TopUpActivity null"},
                {"7", "activity", "com.milavia.valvilix.WebViewActivity tau/activity/"},
                {"8", "w1#slot", "com.milavia.valvilix.game.GameHallActivity null"},
        };
        for (String[] route : routes) {
            app.home.entry.BannerItem item = new app.home.entry.BannerItem();
            item.setActionType(Integer.parseInt(route[0]));
            item.setHyperlink(route[1]);
            // The home banner listener and the ad handler are fed the same route and must agree on
            // it.
            banners.OnBannerClick(item, 0);
            assertEquals("banner type " + route[0], route[2], next());
            ads.OnBannerClick(ad(Integer.parseInt(route[0]), route[1]), 0);
            assertEquals("ad type " + route[0], route[2], next());
        }
        // A game link with a game code (or no game type) asks before entering the game.
        ads.OnBannerClick(ad(8, "w1"), 0);
        app.ui.dialog.CustomDialog ask = app.ui.dialog.CustomDialog.instance;
        assertTrue(ask.isShowing());
        assertEquals(main.getString(R.string.join_game_tip), ask.messageView.getText().toString());
        // While the dialog asks, no activity has started.
        assertEquals(null, next());
        ask.dismiss();

        app.home.entry.BannerItem film = new app.home.entry.BannerItem();
        film.setActionType(7);
        film.setHyperlink("movie");
        // Type 7 with the hyperlink "movie" starts no activity. It switches the main screen's
        // current fragment to the film tab.
        banners.OnBannerClick(film, 0);
        assertTrue(main.currentFragment instanceof com.milavia.valvilix.film.FilmFragment2);
    }

    @Test
    public void searchOpensFilmSearchAndServiceOpensTheHelpPage() {
        HomeFragment2 home = openHome(false);
        home.getView().findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(runner.app()).getNextStartedActivity();
        assertEquals(com.milavia.valvilix.film.FilmSecondActivity.class.getName(), search.getComponent().getClassName());
        // Search opens FilmSecondActivity with FilmType 0.
        assertEquals(0, search.getIntExtra("FilmType", -1));
        home.getView().findViewById(R.id.btn_home_server).performClick();
        // The service button opens the live stream address with a lang query in the browser.
        assertTrue(next().startsWith("android.intent.action.VIEW " + com.milavia.valvilix.utils.ConstantsUtil.liveStreamUrl + "?lang="));
    }

    /** Mine -> Sign in: the panel over a dim ground, its seven days, the sign button's word, close. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void signInOnceADayShowsTheRewardThenRefuses() {
        View window = openHome(true).getActivity().getWindow().getDecorView();
        String signIn = runner.app().getString(R.string.sign_in);
        AppRunner.tap(window.findViewById(R.id.act_main_tl_mine));
        runner.settle(2000);
        // Two drags from 80% to 20% of the window height bring the list to the row where Sign in
        // is.
        for (int drag = 0; drag < 2; drag++) {  // up to the list's end, where Sign in lies
            AppRunner.drag(window, window.getHeight() * 0.8f, window.getHeight() * 0.2f);
            runner.settle(1000);
        }
        float[] from = new float[2];  // where the panel stands at the first frame of its slide
        SpringSystemListener firstFrame = new SpringSystemListener() {
            @Override
            public void onBeforeIntegrate(BaseSpringSystem springs) {
                View root = window.findViewWithTag("AnimDialogTag");
                // from[0] still at zero means no frame has been recorded, so only the first
                // integration step after the panel appears is kept.
                if (root != null && from[0] == 0) {
                    from[0] = root.findViewById(R.id.anim_container).getTranslationX();
                    from[1] = root.findViewById(R.id.anim_container).getTranslationY();
                }
            }

            @Override
            public void onAfterIntegrate(BaseSpringSystem springs) {
            }
        };
        // Called before the static springSystem is read.
        AnimDialogController.getInstance();
        AnimDialogController.springSystem.addListener(firstFrame);
        // The spring count before the panel opens, which must be the same again once the panel has
        // closed.
        int springs = AnimDialogController.springSystem.getAllSprings().size();
        AppRunner.tap(AppRunner.find(window, signIn));
        runner.settle(1000);
        AnimDialogController.springSystem.removeListener(firstFrame);
        // A negative x and a positive y at the first frame mean the panel starts left of and below
        // its resting place.
        assertTrue("from the left bottom: " + from[0] + "," + from[1], from[0] < 0 && from[1] > 0);
        View panel = window.findViewWithTag("AnimDialogTag");
        for (int d = 1; d <= 7; d++) assertNotNull("Day " + d, AppRunner.find(panel, "Day " + d));
        int[] days = {R.id.sign_item_img_one, R.id.sign_item_img_two, R.id.sign_item_img_three, R.id.sign_item_img_four,
                R.id.sign_item_img_five, R.id.sign_item_img_six, R.id.sign_item_img_seven};
        // Calendar counts Sunday as 1 through Saturday as 7, so +5 mod 7 maps Monday (2) to 0 and
        // Sunday (1) to 6, matching the seven day views from first to seventh.
        int today = (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        // Before signing, today's day view is hidden.
        assertEquals(View.GONE, panel.findViewById(days[today]).getVisibility());
        View dim = panel.findViewById(R.id.anim_bg_view);
        // The dim view is shown and exactly covers the window.
        assertTrue(dim.isShown() && dim.getWidth() == window.getWidth() && dim.getHeight() == window.getHeight());
        AppRunner.tap(AppRunner.find(panel, signIn));
        runner.settle(1000);
        panel = window.findViewWithTag("AnimDialogTag");
        String reward = BackendServer.get().state().seed.getAsJsonArray("signRewards").get(today).getAsString();
        // The reward is today's entry in the seed, shown as a double. A seed value "5" would read
        // "5.0".
        assertEquals(String.valueOf(Double.parseDouble(reward)), ((android.widget.TextView) panel.findViewById(R.id.sign_success_tv_money)).getText().toString());
        AppRunner.tap(panel.findViewById(R.id.iv_close));
        assertNull(window.findViewWithTag("AnimDialogTag"));
        assertEquals("springs kept after their slides", springs, AnimDialogController.springSystem.getAllSprings().size());
        // Tapped again in the same process, the panel stays shut and only the already-signed toast
        // appears.
        AppRunner.tap(AppRunner.find(window, signIn));
        assertEquals(runner.app().getString(R.string.toast_sign_today_yes), ShadowToast.getTextOfLatestToast());

        // A new process does not know it signed: the panel shows today received, and the server refuses.
        com.milavia.valvilix.MyApplication.ready = false;
        AppRunner.tap(AppRunner.find(window, signIn));
        runner.settle(1000);
        panel = window.findViewWithTag("AnimDialogTag");
        // Today's day view now shows as received, yet the sign button still asks the server, which
        // refuses.
        assertTrue(panel.findViewById(days[today]).isShown());
        AppRunner.tap(panel.findViewById(R.id.sign_item_img_btn));
        runner.settle(1000);
        // The refusal toast is the local prefix followed by the server's message.
        assertEquals(runner.app().getString(R.string.tv_sign_fial_result) + "Already signed in today", ShadowToast.getTextOfLatestToast());
        AppRunner.tap(panel.findViewById(R.id.iv_close));
        assertNull(window.findViewWithTag("AnimDialogTag"));
    }

    /** The anchor switches the open room to another type: the server changes it and tells the room (action 13). */
    private static void switchRoom(int anchorId, String roomJson) {
        com.google.gson.JsonObject anchor = null;
        // Finds the seed anchor by id. The last match wins, and an id not in the seed leaves the
        // anchor null.
        for (com.google.gson.JsonElement e : BackendServer.get().state().seed.getAsJsonArray("anchors")) {
            if (e.getAsJsonObject().get("id").getAsInt() == anchorId) anchor = e.getAsJsonObject();
        }
        com.google.gson.JsonObject room = com.google.gson.JsonParser.parseString(roomJson).getAsJsonObject();
        // The seed gets a copy taken before "value" is added, so later reads of the anchor see the
        // new room type without the raw text.
        anchor.add("room", room.deepCopy());
        // The message's room carries its own JSON text under "value" as well as the parsed fields.
        room.addProperty("value", roomJson);
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.add("room", room);
        com.google.gson.JsonObject message = new com.google.gson.JsonObject();
        message.addProperty("actionId", 13);
        message.add("data", data);
        // Room messages go to the chat room named "zb" plus the anchor's id.
        BackendServer.get().postToChatRoom("zb" + anchorId, message);
    }

    @Test
    public void roomTurnedIntoAPasswordOrTicketRoomAsksFirst() {
        shadowOf(runner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeFragment2 home = openHome(true);
        HomeLiveFragment live = page(home, -2);
        row(live, position(live, 5, "Lan")).performClick();
        LiveActivity room = (LiveActivity) runner.settle(2000);

        // The first seed anchor is Lan, id 201, the room just entered, so the switch below targets
        // this room.
        BackendServer.get().state().seed.getAsJsonArray("anchors").get(0).getAsJsonObject().addProperty("roomPassword", "1234");
        switchRoom(201, "{\"roomtype\":2}");
        runner.settle(500);
        com.milavia.valvilix.dialogs.dialogfragment.LiveCheckDialogFragment check = room.liveCheckFragment;
        assertEquals(room.getString(R.string.psd_join_room_s), check.roomTypeView.getText().toString());
        View submit = check.getView().findViewById(R.id.btn_submit);
        // Submitting an empty password is refused locally with a toast.
        submit.performClick();
        assertEquals(room.getString(R.string.toast_pwd_null), ShadowToast.getTextOfLatestToast());
        check.passwordInput.setText("0000");
        submit.performClick();
        runner.settle(1000);
        // A wrong password keeps the check dialog open, and the right one closes it.
        assertTrue(check.isAdded());
        check.passwordInput.setText("1234");
        submit.performClick();
        runner.settle(1000);
        assertFalse(check.isAdded());

        backend.State.User user = BackendServer.get().state().byName("10001");
        long coins = user.huaBalance;
        switchRoom(201, "{\"roomtype\":3,\"ticket\":50}");
        runner.settle(500);
        // The same check fragment is reused for the ticket room, now naming the room type and the
        // ticket price from the message.
        assertEquals(room.getString(R.string.tickets_the_room_s), check.roomTypeView.getText().toString());
        assertEquals("50", check.price);
        check.getView().findViewById(R.id.btn_submit).performClick();
        runner.settle(1000);
        // Paying the ticket takes exactly its 50 from the coin balance held on the server.
        assertEquals(coins - 50, user.huaBalance);
        assertFalse(check.isAdded());
    }

    @Test
    public void moreMenuItemsOpenTheirScreens() {
        HomeFragment2 home = openHome(true);
        MainActivity main = (MainActivity) home.getActivity();
        int[] items = {R.id.dialog_more_ll_quick_in, R.id.dialog_more_ll_quick_out, R.id.dialog_more_ll_recharge_record,
                R.id.dialog_more_ll_account_detail, R.id.dialog_more_ll_bat_record, R.id.dialog_more_ll_out_record,
                R.id.dialog_more_ll_msg_center, R.id.dialog_more_ll_service, R.id.dialog_more_ll_net, R.id.dialog_more_ll_down};
        List<String> opened = new ArrayList<>();
        for (int id : items) {
            // The popup is opened afresh for each item, because every item click must also close
            // it.
            main.plusImage.performClick();
            main.morePopup.getContentView().findViewById(id).performClick();
            assertFalse(main.morePopup.isShowing());
            Intent intent = shadowOf(runner.app()).getNextStartedActivity();
            // Explicit intents are recorded as class name without the app's package prefix plus
            // the toBettingOrAccount extra (0 when absent), and implicit ones as their data
            // string.
            opened.add(intent.getComponent() != null ? intent.getComponent().getShortClassName().replace("com.milavia.valvilix.", "")
                    + " " + intent.getIntExtra("toBettingOrAccount", 0) : intent.getDataString());
        }
        // The three record screens share RecordReportActivity and differ only by that extra: 2 for
        // account detail, 1 for bet records, 3 for withdrawal records.
        assertEquals(List.of("WebViewActivity 0", "mine.activity.WithdrawMoneyActivity 0", "mine.activity.TopUpReportActivity 0",
                "mine.activity.RecordReportActivity 2", "mine.activity.RecordReportActivity 1", "mine.activity.RecordReportActivity 3",
                "mine.activity.MessageActivity 0", "http://api1.service.example/page/help?lang=vi-VN&name=10001&dom=http://api3.service.example",
                "http://api1.service.example/page/chat", "http://api1.service.example/page/download"), opened);
    }
}
