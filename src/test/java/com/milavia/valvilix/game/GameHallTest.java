package com.milavia.valvilix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.WebViewActivity;
import com.milavia.valvilix.beans.GameHallBean;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.game.common.IntentLauncher;
import app.home.banner.BannerClickListener;
import app.home.entry.BannerItem;
import app.ui.dialog.CustomDialog;
import backend.BackendServer;

/** The games tab's menu and carousel, and the slot game hall from the start: a home banner opens it on a platform; tabs, the platform popup, search, a favourite, a game; a guest asked to log in. */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {

    private static List<String> names(GameHallActivity hall) {
        List<String> out = new ArrayList<>();
        for (GameHallBean g : hall.filteredList) out.add(g.getName());
        return out;
    }

    @Test
    public void hallFiltersFavouritesAndStartsAGame() {
        AppRunner.freshProcess();
        AppRunner runner = new AppRunner();
        Activity main = runner.toMain("10001", "123456");
        BannerItem banner = new BannerItem();
        banner.setActionType(8);
        banner.setHyperlink("pg#slot");
        new BannerClickListener(main).OnBannerClick(banner, 0);
        GameHallActivity hall = (GameHallActivity) runner.settle(3000);
        // seed: PG has Lucky 7 (bonus pool, most popular) and Gold Rush
        assertEquals("PG E", hall.allPlatformView.getText().toString());
        assertEquals(List.of("Lucky 7", "Gold Rush"), names(hall));
        hall.bonusPoolView.performClick();
        assertEquals(List.of("Lucky 7"), names(hall));
        // hot: most popular first
        hall.hotView.performClick();
        assertEquals("Lucky 7", hall.filteredList.get(0).getName());
        hall.allView.performClick();

        // the platform popup: MG
        hall.allPlatformView.performClick();
        ListView platforms = shadowOf(runner.app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        int mg = hall.plateNames.indexOf("MG E");
        platforms.performItemClick(platforms.getChildAt(mg), mg, mg);
        assertEquals(2, hall.filteredList.size());
        assertTrue(names(hall).containsAll(List.of("Jungle", "Pharaoh")));
        assertEquals(String.format(hall.getString(R.string.game_count), 2), hall.gameCountView.getText().toString());
        // a name nothing has lists none (the harmless mistake)
        hall.searchEdit.setText("Zzz");
        assertEquals(hall.getString(R.string.game_count, 0), hall.gameCountView.getText().toString());
        hall.searchEdit.setText("");

        // favourite the first (a finger on its toggle, on the screen), then the favourites tab lists it
        RecyclerView grid = hall.recyclerView;
        runner.settle(300);
        GameHallBean first = hall.filteredList.get(0);
        AppRunner.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_like));
        runner.settle(1000);
        assertTrue(BackendServer.get().state().byName("10001").favourites.contains(String.valueOf(first.getId())));
        hall.collectionView.performClick();
        assertEquals(List.of(first.getName()), names(hall));
        // a second tap takes it back on the server
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_like).performClick();
        runner.settle(1000);
        assertTrue(BackendServer.get().state().byName("10001").favourites.isEmpty());

        // start it: confirm, then its page opens
        hall.allView.performClick();
        first = hall.filteredList.get(0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        CustomDialog.instance.okButton.performClick();
        Activity web = runner.settle(3000);
        assertEquals(WebViewActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/page/game/" + first.getReal() + "?plate=" + first.getTypeStr()));
    }

    private static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /** A guest tapping a game in the hall is asked to log in first; OK opens the login screen. */
    @Test
    public void hallAsksAGuestToLogInFirst() {
        AppRunner.freshProcess();
        AppRunner runner = new AppRunner();
        runner.launch();
        Activity start = runner.settle(12000);
        GameHallActivity hall = (GameHallActivity) runner.start(IntentLauncher.createGameHallIntent(start, 0, null, null));
        runner.settle(3000);
        layout(hall.recyclerView, 1920);
        hall.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(hall.loginDialog.dialog.isShowing());
        assertEquals(hall.getString(R.string.login_then_game), hall.loginDialog.txtContent.getText().toString());
        hall.loginDialog.btnPos.performClick();
        assertEquals(LoginAndRegisterActivity.class, runner.settle(1000).getClass());
    }

    private static String next(AppRunner runner) {
        Intent intent = shadowOf(runner.app()).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString()
                : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("url");
    }

    /** The games tab's left menu scrolls to a section; its carousel routes a tap by the item's action type: film tab, pages, settings, recharge, browser. */
    @Test
    public void gamesTabBannersRouteByType() {
        AppRunner.freshProcess();
        AppRunner runner = new AppRunner();
        MainActivity main = (MainActivity) runner.toMain("10001", "123456");
        main.findViewById(R.id.act_main_tl_game).performClick();
        runner.settle(3000);
        GameTwoFragment games = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameTwoFragment) games = (GameTwoFragment) f;
        }
        // a category in the left menu brings its section to the top of the grid
        RecyclerView left = games.getView().findViewById(R.id.left_recycler_view);
        layout(games.rightRecyclerView, 100);
        layout(left, 1920);
        left.findViewHolderForAdapterPosition(2).itemView.performClick();
        layout(games.rightRecyclerView, 100);
        assertEquals(2, games.leftMenuAdapter.selectedPosition);
        assertEquals((int) games.sectionPositions.get(2), ((GridLayoutManager) games.rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        // seed: two game-tab banners, the second no longer in use; a tap on the one shown opens recharge
        assertEquals(1, games.carouselItems.size());
        RecyclerView pages = (RecyclerView) ((ViewPager2) games.banner.getChildAt(0)).getChildAt(0);
        layout(games.banner, 1920);
        layout(pages, 400);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.milavia.valvilix.mine.activity.TopUpActivity null", next(runner));

        String[][] routes = {
                {"7", "activity", "com.milavia.valvilix.WebViewActivity " + ConstantsUtil.baseUrl + "tau/activity/"},
                {"2", "http://x.example/b", "com.milavia.valvilix.WebViewActivity http://x.example/b"},
                {"3", "", "com.milavia.valvilix.mine.activity.MineSetActivity null"},
                {"4", "", "com.milavia.valvilix.mine.activity.TopUpActivity null"},
                {"5", "http://x.example/a", "android.intent.action.VIEW http://x.example/a"},
        };
        for (String[] route : routes) {
            BannerItem item = new BannerItem();
            item.setActionType(Integer.parseInt(route[0]));
            item.setHyperlink(route[1]);
            games.handleBannerClick(item);
            assertEquals("type " + route[0], route[2], next(runner));
        }
        BannerItem movie = new BannerItem();
        movie.setActionType(7);
        movie.setHyperlink("movie");
        games.handleBannerClick(movie);
        runner.settle(1000);
        assertTrue(main.filmFragment.isVisible());
        assertTrue(games.isHidden());
    }
}
