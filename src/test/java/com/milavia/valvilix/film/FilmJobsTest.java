/*
 * Walks the film section under Robolectric at a fixed 360x720dp screen: home tabs with label
 * groups and batch swaps, the paged more list, category filters, search with history and paging,
 * and playback gated by login and VIP level. Each test launches the app, waits past the splash and
 * reaches films through openFilms(), then reads the fragments' item lists directly. group() and
 * footer() rely on how a tab's items are laid out: a row with offset 9 opens a group named by its
 * link URL, rows with offset 6 are its films, and a row with offset 13 closes it.
 */
package com.milavia.valvilix.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dc6.live.R;
import com.google.android.material.tabs.TabLayout;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.video.model.VideoInfo;
import model.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The film jobs from the launcher, against the backend replacement's seed films. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class FilmJobsTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void fresh() {
        AppRunner.freshProcess();
    }

    /** The film section, entered from the home banner that links to "movie" (the seed's third home banner). */
    private FilmFragment2 openFilms() {
        // 12000 ms carries the launch past the splash countdown to the main screen.
        MainActivity main = (MainActivity) runner.settle(12000);
        Banner<?, ?> banner = find(main.getWindow().getDecorView(), Banner.class).get(0);
        // Stopping the banner keeps its auto-scroll from moving off the chosen page before the
        // tap.
        banner.stop();
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // Jumping without animation puts page 2 in place at once.
        pager.setCurrentItem(2, false);
        runner.settle(200);
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.performClick();
        runner.settle(3000);
        return (FilmFragment2) main.currentFragment;
    }

    private View row(RecyclerView list, int position) {
        // A holder exists only for rows laid out on screen, so the row is scrolled into view and
        // given time to bind first.
        list.scrollToPosition(position);
        runner.settle(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The film names of one label group of a film tab. */
    private static List<String> group(FilmChildFragment tab, String label) {
        List<String> names = new ArrayList<>();
        boolean in = false;
        for (AppConfig row : tab.items) {
            // A group header switches collection on only for the wanted label, so films of other
            // groups are skipped; for label "Romance", only offset 6 rows between the Romance
            // header and the next footer are kept.
            if (row.getOffset() == 9) {
                in = label.equals(row.getLinkUrl());
            } else if (in && row.getOffset() == 6) {
                names.add(row.getLabel());
            } else if (row.getOffset() == 13) {
                in = false;
            }
        }
        return names;
    }

    private static int footer(FilmChildFragment tab, String label) {
        for (int i = 0; i < tab.items.size(); i++) {
            // The footer of a group is the offset 13 row whose link URL names its label.
            if (tab.items.get(i).getOffset() == 13 && label.equals(tab.items.get(i).getLinkUrl())) {
                return i;
            }
        }
        // -1 means no such group; row() would then fail to find a holder.
        return -1;
    }

    private static <V> List<V> find(View v, Class<V> type) {
        List<V> out = new ArrayList<>();
        // isShown also needs every ancestor visible, so views on hidden tabs or pages are left
        // out.
        if (type.isInstance(v) && v.isShown()) {
            out.add(type.cast(v));
        }
        // The walk is depth-first in child order, so index 0 is the first matching view in the
        // tree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    private static TextView text(View root, String text) {
        for (TextView t : find(root, TextView.class)) {
            if (t.getText().toString().equals(text)) {
                return t;
            }
        }
        // Failing here names the missing text instead of returning null.
        throw new AssertionError("no text " + text);
    }

    private void login() {
        Activity login = runner.current();
        assertTrue(login instanceof LoginAndRegisterActivity);
        ((TextView) login.findViewById(R.id.fgm_login_et_user)).setText("0966100001");
        ((TextView) login.findViewById(R.id.fgm_login_et_pd)).setText("demo1234");
        // The login button must already be clickable with both fields filled before it is tapped.
        assertTrue(login.findViewById(R.id.fgm_login_tv_login).isClickable());
        login.findViewById(R.id.fgm_login_tv_login).performClick();
        runner.settle(3000);
    }

    @Test
    public void homeShowsLabelGroupsOfEachTypeAndSwapsABatch() {
        runner.launch();
        FilmFragment2 films = openFilms();
        // The first two film types give the tab names, in order.
        assertEquals(Arrays.asList("Movies", "Series"), Arrays.asList(films.labels.get(0).getName(), films.labels.get(1).getName()));
        FilmChildFragment movies = (FilmChildFragment) films.fragments.get(0);
        FilmChildFragment series = (FilmChildFragment) films.fragments.get(1);
        // Tab 1 takes the home list's films; the other tabs ask for their type.
        assertEquals(Arrays.asList("Love in Hanoi", "Love at Sea", "Love Letter", "Love Song"), group(movies, "Romance"));
        assertEquals(Arrays.asList("Secret Garden", "Summer Love", "Love Island", "Lost Love"), group(series, "Romance"));
        // The film banner heads the tab and the film ad comes before each group.
        assertEquals(1, movies.items.get(0).getBanners().size());
        assertEquals(12, movies.items.get(1).getOffset());
        // Texts from film rows show on screen: group name, film name, length and the Free and VIP
        // marks.
        assertTrue(runner.texts().containsAll(Arrays.asList("Romance", "Love in Hanoi", "95 min", "Free", "VIP")));

        // A swap brings the group's next films of its own type (each type's groups have their own label ids).
        row(movies.recyclerView, footer(movies, "Romance")).findViewById(R.id.ll_exchange).performClick();
        runner.settle(2000);
        // The swap replaces the Romance films with the next four, while the Drama group keeps its
        // one film.
        assertEquals(Arrays.asList("Love Again", "Late Love", "First Love", "Love and Rain"), group(movies, "Romance"));
        assertEquals(Arrays.asList("Night Train"), group(movies, "Drama"));
        // The series tab is brought to the front before its footer row is tapped.
        films.viewPager.setCurrentItem(1);
        runner.settle(500);
        row(series.recyclerView, footer(series, "Romance")).findViewById(R.id.ll_exchange).performClick();
        runner.settle(2000);
        // The series swap gives back the same four films, now in reverse order.
        assertEquals(Arrays.asList("Lost Love", "Love Island", "Summer Love", "Secret Garden"), group(series, "Romance"));
    }

    @Test
    public void moreListsALabelsFilmsPageByPage() {
        runner.launch();
        FilmChildFragment movies = (FilmChildFragment) openFilms().fragments.get(0);
        // The Romance footer's more button opens the paged list for that label.
        row(movies.recyclerView, footer(movies, "Romance")).findViewById(R.id.ll_more).performClick();
        runner.settle(3000);
        FilmSecondActivity2 more = (FilmSecondActivity2) runner.current();
        FilmCategoryFragment2 list = more.categoryFragment;
        assertEquals("Romance", list.titleText.getText().toString());
        // A full first page (10) brings the second at once; 2 films there end the list.
        assertEquals(2, list.pageIndex);
        // 12 films are the full first page of 10 plus the 2 on the second page.
        assertEquals(12, titles(list.items).size());
        assertEquals(5, list.items.get(list.items.size() - 1).getId());
        // The list's page equals its last page, so no further load is started.
        assertEquals(list.recyclerView.page, list.recyclerView.lastPage);
    }

    /** Starts the category screen for films of type 1 as FilmFragment starts it, on the given category. */
    private FilmCategoryFragment openCategory(int filmCategory) {
        runner.launch();
        runner.settle(12000);
        // The category screen is started directly with film type 1 and the given category as
        // extras.
        runner.start(new Intent(runner.app(), FilmSecondActivity.class).putExtra("FilmType", 1).putExtra("FilmCategory", filmCategory));
        runner.settle(3000);
        return ((FilmSecondActivity) runner.current()).categoryFragment;
    }

    /** The category screen has no opener in the app (FilmFragment, its caller, is not shown anywhere): started as FilmFragment starts it. */
    @Test
    public void categoriesFilterFilmsByOneLabelOfEachGroup() {
        FilmCategoryFragment category = openCategory(2);
        List<TabLayout> rows = find(category.getView(), TabLayout.class);
        // One TabLayout for each label group; the given category preselects a tab in the first
        // row.
        assertEquals(2, rows.size());
        assertEquals("Drama", rows.get(0).getTabAt(rows.get(0).getSelectedTabPosition()).getText().toString());
        assertEquals(Arrays.asList("Night Train", "City Lights"), titles(category.items));
        // Picking the second tab of the second row narrows the films to those carrying both
        // labels.
        rows.get(1).getTabAt(1).select();
        runner.settle(2000);
        assertEquals(Arrays.asList("City Lights"), titles(category.items));
    }

    /** FilmFragment also passes categories past the first group's labels (up to 5): the first group then starts on "All". */
    @Test
    public void categoryPastTheFirstGroupStillFiltersByTheSecond() {
        FilmCategoryFragment category = openCategory(5);
        List<TabLayout> rows = find(category.getView(), TabLayout.class);
        // The third tab of the second row filters alone, since the first row stays on its first
        // tab.
        rows.get(1).getTabAt(2).select();
        runner.settle(2000);
        assertEquals(Arrays.asList("Night Train", "Love at Sea", "Love Song", "First Love", "Love Again", "Fast Roads",
                "Autumn Letters", "Blue Harbour", "Moonlit Pier", "Silk Road Hearts"), titles(category.items));
    }

    /**
     * Only items whose id is 3 are counted as films; other items in the lists, such as the one
     * with id 5 ending the more list, are left out.
     */
    private static List<String> titles(List<VideoInfo> items) {
        List<String> out = new ArrayList<>();
        for (VideoInfo v : items) {
            if (v.getId() == 3) {
                out.add(v.getTitle());
            }
        }
        return out;
    }

    @Test
    public void searchShowsHistoryAndHotWordsAndPagesResults() {
        runner.launch();
        openFilms().search.performClick();
        runner.settle(2000);
        FilmSecondActivity second = (FilmSecondActivity) runner.current();
        SearchFragment search = second.searchFragment;
        View root = search.getView();
        // No history yet (the code shows its placeholder); hot words from the server.
        assertTrue(runner.texts().containsAll(Arrays.asList("Recently updated", "Love", "Night", "Ocean", "Secret")));

        // Tapping a hot word copies it into the search field.
        text(root, "Love").performClick();
        assertEquals("Love", search.etSearch.getText().toString());
        search.searchBtn.performClick();
        runner.settle(2000);
        // The first item's tag, "11", matches the 11 film rows found once every page is loaded.
        assertEquals("11", search.items.get(0).getTag());
        // The first page shows 10 film rows.
        assertEquals(10, filmRows(search));
        // Scrolling far past the end loads the next page, which adds the eleventh film.
        search.recyclerView.scrollBy(0, 100000);
        runner.settle(2000);
        assertEquals(11, filmRows(search));
        assertEquals(1002, search.footerItem.getLevel());

        // Back leaves the search screen; the next search offers the word as history.
        search.backBtn.performClick();
        runner.settle(1000);
        ((FilmFragment2) ((MainActivity) runner.current()).currentFragment).search.performClick();
        runner.settle(2000);
        SearchFragment again = ((FilmSecondActivity) runner.current()).searchFragment;
        // The second item is the history row, whose first tab is the word searched before.
        assertEquals("Love", again.items.get(1).getTabNames()[0]);
        again.etSearch.setText("");
        // An empty query is searched as it is: every film.
        again.searchBtn.performClick();
        runner.settle(2000);
        assertEquals("20", again.items.get(0).getTag());
    }

    @Test
    public void searchingAgainAfterMoreResultsStartsAtTheFirstPage() {
        runner.launch();
        openFilms().search.performClick();
        runner.settle(2000);
        SearchFragment search = ((FilmSecondActivity) runner.current()).searchFragment;
        search.etSearch.setText("Love");
        search.searchBtn.performClick();
        runner.settle(2000);
        search.recyclerView.scrollBy(0, 100000);
        runner.settle(2000);
        assertEquals(11, filmRows(search));
        // A new search drops the extra rows: again the first page's 10 film rows, not 11.
        search.searchBtn.performClick();
        runner.settle(2000);
        assertEquals("11", search.items.get(0).getTag());
        assertEquals(10, filmRows(search));
    }

    private static int filmRows(SearchFragment search) {
        int n = 0;
        for (AppConfig row : search.items) {
            // Only offset 6 rows are film rows; the tag, history and footer rows are not counted.
            n += row.getOffset() == 6 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void playingAFilmNeedsLoginAndTheServersCheck() {
        runner.launch();
        FilmChildFragment movies = (FilmChildFragment) openFilms().fragments.get(0);
        // A guest's tap on a film row shows a dialog whose positive button leads to the login
        // screen.
        row(movies.recyclerView, 3).performClick();
        runner.settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        runner.settle(1000);
        login();

        // Back on the same main screen, still on the film section.
        movies = (FilmChildFragment) ((FilmFragment2) ((MainActivity) runner.current()).currentFragment).fragments.get(0);
        row(movies.recyclerView, 3).performClick();
        runner.settle(2000);
        VideoPlayerActivity player = (VideoPlayerActivity) runner.current();
        assertEquals("Love in Hanoi", player.titleText.getText().toString());
        // The player's start button shows the pause icon once playback has begun.
        assertEquals(R.drawable.player_ic_action_pause,
                shadowOf(((ImageView) player.player.findViewById(R.id.start)).getDrawable()).getCreatedFromResId());
        // Recommended with it: films sharing a label. Tapping one plays it here.
        assertEquals(17, player.recommendAdapter.getItemCount());
        RecyclerView recommended = player.findViewById(R.id.recommended_movies);
        // The second recommended row plays in the same player, changing its title.
        row(recommended, 1).performClick();
        runner.settle(2000);
        assertEquals("Secret Garden", player.titleText.getText().toString());
        // A film above the user's VIP level (Love at Sea), with no film pass left, is refused.
        row(recommended, 1).performClick();
        runner.settle(2000);
        assertEquals("VIP level too low and no film pass left", ShadowToast.getTextOfLatestToast());
        // The refusal also closes the player.
        assertTrue(player.isFinishing());
    }
}
