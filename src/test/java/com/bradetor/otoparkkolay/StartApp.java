/*
 * Starts the app as a launcher would. The package's launch intent gives the first activity, which
 * is built and set up. The activity it starts next is taken as the home screen and built too.
 * Every text on that screen is then printed and checked for the main buttons, a licence banner and
 * the inside counts line.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: Robolectric builds the manifest's Application, this starts the manifest's
 * launcher activity, follows the screen it opens and prints every text that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Robolectric only records the started intent, so the home screen is built from it by
        // hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(activityClass(next), next).setup().get();

        String all = texts(home.getWindow().getDecorView());
        System.out.println("== " + app.getClass().getSimpleName() + " → " + main.getClass().getSimpleName()
                + " → " + home.getClass().getSimpleName());
        System.out.print(all);

        for (String expected : new String[] {"GATE CHECK", "Inside now: ", "Site List", "Reports", "Settings",
                "Help", "Shift / end of day", "Today's reads ("}) {
            assertTrue("shows " + expected, all.contains(expected));
        }
        assertTrue("licence banner", all.contains("Licensed") || all.contains("Trial") || all.contains("License not verified"));
        // (?s) lets .* match across line breaks in the collected text.
        assertTrue("counts", all.matches("(?s).*Inside now: \\d+ guests · \\d+ service · \\d+ owners.*"));
    }

    /**
     * The intent's explicit component is resolved to a class; asSubclass throws ClassCastException
     * if that class is no Activity.
     */
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
