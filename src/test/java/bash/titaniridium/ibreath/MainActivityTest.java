/*
 * Checks the main menu in one test: creating MainActivity stores it in Constant.MAIN, three
 * buttons start Square, Triangle and MonitorKP, two others only toast the in-work text, and the
 * footer holds one inflated view with the link text.
 */
package bash.titaniridium.ibreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bash.titaniridium.ibreath.Breath.Square.Square;
import bash.titaniridium.ibreath.Breath.Triangle.Triangle;
import bash.titaniridium.ibreath.MonitorKP.MonitorKP;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuOpensEachScreenAndShowsInworkForTheOthers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main, Constant.MAIN);

        int[] buttons = {R.id.toSquare, R.id.toTriangle, R.id.toMonitorKP};
        Class<?>[] screens = {Square.class, Triangle.class, MonitorKP.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Each read removes the intent, so every pass sees only its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        for (int id : new int[]{R.id.ivSec, R.id.ivTimer}) {
            // Reset so the toast checked is the one from this click.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals(main.getString(R.string.inwork), ShadowToast.getTextOfLatestToast());
            // Null shows that the click started no screen.
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        LinearLayout footer = main.findViewById(R.id.footer_place);
        assertEquals(1, footer.getChildCount());
        assertNotNull(footer.findViewById(R.id.tv_linck));
    }
}
