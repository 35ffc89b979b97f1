/*
 * Robolectric tests that write through a PrefsStore setter and read back through its matching
 * getter on the test application's context. The setter and getter of a value often have different
 * names, and the tests pin which feeds which. They also fix the values read on an empty store and
 * after clearPreferences. They cover the search history's order, repeats and cap, and the
 * per-version update flag.
 */
package app.game.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dc6.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Values the screens store and read back under the names the callers use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsStoreTest {

    /**
     * Application context whose shared preferences back every call here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The login stores the session under save* names; the screens read it under get* names. */
    @Test
    public void loginValuesReadBackUnderTheScreensNames() {
        PrefsStore.saveUserName(context, "alice");
        PrefsStore.saveUserId(context, "u-7");
        PrefsStore.saveSessionId(context, "s-1");
        PrefsStore.saveBalance(context, 1234.56);
        PrefsStore.saveCurrencyId(context, 8);
        PrefsStore.saveBankAccNo(context, "6222");
        PrefsStore.saveStreamToken(context, "tok");
        // An empty password is stored and read back as empty, not swapped for a default.
        PrefsStore.savePassword(context, "");

        assertEquals("alice", PrefsStore.getUserName(context));
        assertEquals("u-7", PrefsStore.getUserId(context));
        assertEquals("s-1", PrefsStore.getSessionId(context));
        // Delta 0 means the double must come back exactly; passing through a float would turn
        // 1234.56 into a different double.
        assertEquals(1234.56, PrefsStore.getBalance(context), 0);
        assertEquals(8, PrefsStore.getIdModCurrency(context));
        assertEquals("6222", PrefsStore.getBankNum(context));
        assertEquals("tok", PrefsStore.getLiveUserToken(context));
        assertEquals("", PrefsStore.getPassword(context));

        // The long balance has its own setter and getter, separate from the double balance above.
        PrefsStore.setHuaBalance(context, 900L);
        assertEquals(900L, PrefsStore.getHuaBalance(context));

        // After clearing, strings read as "" and the balance as 0.0 instead of the values stored
        // earlier.
        PrefsStore.clearPreferences(context);
        assertEquals("", PrefsStore.getUserName(context));
        assertEquals(0.0, PrefsStore.getBalance(context), 0);
    }

    @Test
    public void channelIsReadBack() {
        // The first read on a fresh store is expected to be an empty string.
        assertEquals("", PrefsStore.getChannel(context));
        PrefsStore.setChannel(context, "invite-42");
        assertEquals("invite-42", PrefsStore.getChannel(context));
    }

    @Test
    public void searchHistoryFallsBackKeepsOrderAndSkipsRepeats() {
        // With no history stored, the getter returns a one-item array holding the tv_update_near
        // string, not an empty array.
        assertArrayEquals(new String[]{context.getString(R.string.tv_update_near)}, PrefsStore.getSearchHistory(context));
        PrefsStore.addSearchHistory(context, "news");
        PrefsStore.addSearchHistory(context, "sport");
        // Adding "news" a second time adds no entry, so two distinct queries remain.
        PrefsStore.addSearchHistory(context, "news");
        assertArrayEquals(new String[]{"news", "sport"}, PrefsStore.getSearchHistory(context));

        // Sixty more distinct queries bring the total to 62, and the history is expected to keep
        // only 50 of them.
        for (int i = 0; i < 60; i++) {
            PrefsStore.addSearchHistory(context, "q" + i);
        }
        assertEquals(50, PrefsStore.getSearchHistory(context).length);
    }

    /** A declined optional update is remembered for that version only. */
    @Test
    public void declinedUpdateIsRememberedPerVersion() {
        // Nothing has been declined yet, so the check starts false.
        assertFalse(PrefsStore.isNoUpdate(context, "1.2"));
        PrefsStore.setNoUpdate(context, "1.2", true);
        assertTrue(PrefsStore.isNoUpdate(context, "1.2"));
        // The flag is keyed by version string, so declining 1.2 leaves 1.3 unaffected.
        assertFalse(PrefsStore.isNoUpdate(context, "1.3"));
    }
}
