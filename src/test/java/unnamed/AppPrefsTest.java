package unnamed;

import com.selletra.z41.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void preferencesReadTheirDefaultsAndBlockAppStartsAMinuteLockout() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        assertEquals(0, AppPrefs.getLocked());
        assertFalse(AppPrefs.isPasswordEnabled());
        assertEquals(5, AppPrefs.blockMax);

        long now = System.currentTimeMillis() / 1000;
        AppPrefs.blockApp(2);
        assertEquals(2, AppPrefs.getLocked());
        assertTrue(Math.abs(AppPrefs.getBlockDate() - (now + 60)) <= 1);
        assertEquals(2, AppPrefs.prefs.getInt(PrefKeys.LOCKED.getKey(), -1));
    }
}
