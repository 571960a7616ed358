/*
 * Runs under Robolectric against the app's merged manifest and resources. It starts the launcher
 * activity and checks its title and fullscreen theme, and checks that every generated R id
 * resolves to its own type and name. It also checks the application label, icon, banner and Play
 * services metadata, the ad attributes and the purchase theme.
 */
package snake.classic.or.retro.king;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStarts() throws Exception {
        // The class name comes from the manifest's launch intent, so the test follows whichever
        // activity is declared as launcher.
        String name = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        // setup drives the activity through create, start and resume before its title is read.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        assertEquals(context.getString(R.string.app_name), activity.getTitle());
        // getBoolean falls back to false, so a theme that leaves windowFullscreen unset fails.
        assertTrue(activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen}).getBoolean(0, false));
    }

    @Test
    public void everyIdIsItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses())
            for (Field f : type == R.styleable.class ? new Field[0] : type.getFields()) {
                int id = f.getInt(null);
                assertEquals(type.getSimpleName(), context.getResources().getResourceTypeName(id));
                // Dotted entry names appear in R with underscores, so Theme.IAPTheme must map to
                // Theme_IAPTheme.
                assertEquals(f.getName(), context.getResources().getResourceEntryName(id).replace('.', '_'));
            }
    }

    @Test
    public void applicationNamesItsResources() throws Exception {
        PackageManager pm = context.getPackageManager();
        var info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(context.getString(R.string.app_name), info.loadLabel(pm));
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        // The metadata value must equal the integer resource.
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version),
                info.metaData.getInt("com.google.android.gms.version"));
        assertNotEquals("", context.getString(R.string.common_google_play_services_unknown_issue));
    }

    @Test
    public void adViewReadsItsAttributes() {
        TypedArray a = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        // AdsAttrs_adSize is an index into the styleable array, not a resource id.
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
    }

    @Test
    public void purchaseThemeIsTranslucent() {
        assertTrue(new ContextThemeWrapper(context, R.style.Theme_IAPTheme)
                .obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
    }
}
