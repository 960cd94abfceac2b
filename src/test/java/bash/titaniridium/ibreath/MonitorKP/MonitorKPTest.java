/*
 * Drives MonitorKP through the main menu and checks what its list shows. attempt makes one
 * three-tap hold, moves the looper clock on between taps, and checks the button label after each
 * tap. rows reaches into a party block's attempt list. The test checks durations in seconds and
 * their sums, delete, cancelling and saving the diary note, and that a second opening files its
 * attempts in a new party listed first.
 */
package bash.titaniridium.ibreath.MonitorKP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import bash.titaniridium.ibreath.MainActivity;
import bash.titaniridium.ibreath.R;

@RunWith(RobolectricTestRunner.class)
public class MonitorKPTest {

    /**
     * Going through the menu gives the activity the intent the app itself starts it with.
     */
    private MonitorKP open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.toMonitorKP).performClick();
        return Robolectric.buildActivity(MonitorKP.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    private static void attempt(MonitorKP monitor, int kpSeconds, int vpSeconds) {
        Button start = monitor.findViewById(R.id.btn_start);
        start.performClick();
        assertEquals(monitor.getString(R.string.Start_vp), start.getText().toString());
        // With the paused looper, idling moves SystemClock.elapsedRealtime on too, so the measured
        // KP is exactly kpSeconds.
        ShadowLooper.idleMainLooper(kpSeconds, TimeUnit.SECONDS);
        start.performClick();
        assertEquals(monitor.getString(R.string.Stop), start.getText().toString());
        ShadowLooper.idleMainLooper(vpSeconds, TimeUnit.SECONDS);
        start.performClick();
        assertEquals(monitor.getString(R.string.Start_kp), start.getText().toString());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Block 0 is the newest party.
     */
    private static LinearLayout rows(MonitorKP monitor, int block) {
        LinearLayout list = monitor.findViewById(R.id.data_place);
        return list.getChildAt(block).findViewById(R.id.ll_kpvpmpparty);
    }

    @Test
    public void measuresAttemptsIntoOnePartyWithDeleteAndDiary() {
        MonitorKP monitor = open();
        attempt(monitor, 30, 20);
        attempt(monitor, 25, 10);

        LinearLayout list = monitor.findViewById(R.id.data_place);
        assertEquals(1, list.getChildCount());
        assertEquals("1", text(list.getChildAt(0), R.id.tv_partynum));
        LinearLayout rows = rows(monitor, 0);
        assertEquals(2, rows.getChildCount());
        assertEquals("30", text(rows.getChildAt(0), R.id.kpvpmp_kp));
        assertEquals("20", text(rows.getChildAt(0), R.id.kpvpmp_vp));
        // 30 + 20 seconds.
        assertEquals("50", text(rows.getChildAt(0), R.id.kpvpmp_mp));
        assertEquals("35", text(rows.getChildAt(1), R.id.kpvpmp_mp));
        // The label starts with the attempt's position in the list.
        assertTrue(text(rows.getChildAt(1), R.id.kpvpmp_num).startsWith("2"));

        rows.getChildAt(1).findViewById(R.id.kpvpmp_item_delete).performClick();
        // LoadData replaced the blocks after the delete, so the rows are fetched again instead of
        // using the old reference.
        rows = rows(monitor, 0);
        assertEquals(1, rows.getChildCount());
        assertEquals("50", text(rows.getChildAt(0), R.id.kpvpmp_mp));

        // Cancel leaves the note as it was; Save replaces it.
        list.getChildAt(0).findViewById(R.id.ib_dilary).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("discarded");
        dialog.findViewById(R.id.btn_cancel).performClick();
        // No note is stored yet, so the text view keeps its empty text.
        assertEquals("", text(list.getChildAt(0), R.id.tv_kpvpmpparty_item_text));
        for (String note : new String[]{"first note", "calm"}) {
            list.getChildAt(0).findViewById(R.id.ib_dilary).performClick();
            dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_text)).setText(note);
            dialog.findViewById(R.id.btn_save).performClick();
        }
        // The second save replaced the first, so the note begins with "calm" and a line break
        // before its date.
        assertTrue(text(list.getChildAt(0), R.id.tv_kpvpmpparty_item_text).startsWith("calm\n"));

        // A new opening files its attempts in a new party, listed first.
        MonitorKP again = open();
        attempt(again, 12, 8);
        list = again.findViewById(R.id.data_place);
        assertEquals(2, list.getChildCount());
        assertEquals("2", text(list.getChildAt(0), R.id.tv_partynum));
        // 12 + 8 seconds.
        assertEquals("20", text(rows(again, 0).getChildAt(0), R.id.kpvpmp_mp));
        assertEquals("1", text(list.getChildAt(1), R.id.tv_partynum));
    }
}
