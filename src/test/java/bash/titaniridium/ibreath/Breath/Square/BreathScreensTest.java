/*
 * Robolectric tests that drive the Square, Triangle, SoundSquare and SquareSave screens, each
 * reached by clicking through from MainActivity. A MediaPlayer info provider records every sound
 * data source as it is prepared. runSeconds advances the main looper one second at a time, then
 * waits until the recorded sounds match the number of phase starts logged. open clicks a button,
 * checks which class the started intent targets and builds that screen with the same intent, so
 * extras and results flow as they do on a device. The tests check the phase order through the
 * sounds played, field defaults and locking, per-screen preferences, and sound and preset choices
 * handed back as activity results.
 */
package bash.titaniridium.ibreath.Breath.Square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bash.titaniridium.ibreath.Breath.Triangle.Triangle;
import bash.titaniridium.ibreath.Constant;
import bash.titaniridium.ibreath.MainActivity;
import bash.titaniridium.ibreath.R;
import bash.titaniridium.ibreath.Sounds;

/** Square, Triangle, sound choice and presets, each reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class BreathScreensTest {
    /**
     * Synchronized because the provider runs on the sound threads while the test thread reads the
     * size; JUnit makes a new instance for each test, so the list starts empty each time.
     */
    private final List<DataSource> played = Collections.synchronizedList(new ArrayList<>());
    /**
     * Menu activity that every test opens its screens from.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Phase sounds are played on their own threads; each one is recorded as it is prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            // The media info is 500 ms long with no preparation delay, so a prepared sound is
            // recorded at once.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // screen this click started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the started intent passes its extras, such as "music", into the new
        // screen.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        // Robolectric's windows are not marked shown; a Chronometer ticks only in a shown window.
        opened.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        return opened;
    }

    /**
     * The data source a screen should prepare for a sound list position; the comparison with
     * recorded sources uses DataSource equality.
     */
    private static DataSource sound(int position) {
        return DataSource.toDataSource("android.resource://bash.titaniridium.ibreath/" + Sounds.getIdSound(position));
    }

    /**
     * Polls for at most 500 × 10 ms, which is 5 s, then asserts the exact count, so a surplus
     * sound fails as well as a missing one.
     */
    private void awaitSounds(int count) throws InterruptedException {
        for (int i = 0; i < 500 && played.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, played.size());
    }

    /**
     * texts[i] goes into ids[i], so texts must hold at least as many entries as ids.
     */
    private static void fill(Activity screen, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(texts[i]);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity screen, int[] ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(screen, id));
        }
        return texts;
    }

    /**
     * Resource id the drawable was created from, which tells the play icon from the pause icon.
     */
    private static int image(Activity screen, int id) {
        return shadowOf(((ImageButton) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The same preference file the screens read and write, found by its name.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Ticks the chronometer once a second; after each tick waits for the sounds of the phases started. */
    private void runSeconds(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            // Moves the paused looper clock on by one second and runs the Chronometer ticks that
            // fall due.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Each phase start logs its new stepPlay on the main thread before its sound thread runs.
            awaitSounds((int) ShadowLog.getLogsForTag("LogCat").stream()
                    .filter(log -> log.msg.startsWith("stepPlay")).count());
        }
    }

    /**
     * Breath, delay1, exhalation, delay2 and total time; every fill and texts call on Square uses
     * this order.
     */
    private static final int[] SQUARE_FIELDS = {R.id.etBreath, R.id.etDelay1, R.id.etExhalation, R.id.etDelay2, R.id.etHowlong};

    @Test
    public void squareRunsItsFourPhasesInTurnAndKeepsItsSettings() throws Exception {
        // A distinct sound per phase makes each phase start show up in the recorded order; commit
        // writes it before the screen reads it.
        prefs(Square.APP_PREFERENCES).edit().putInt("musicBreath", 1).putInt("musicDelay1", 2)
                .putInt("musicExhalation", 3).putInt("musicDelay2", 4).commit();
        Square square = open(main, R.id.toSquare, Square.class);

        // Empty fields take their defaults and show them; a second tap stops the run.
        square.findViewById(R.id.ibStart).performClick();
        // Empty fields take their defaults, which are written back into the fields when a run
        // starts.
        assertEquals(Arrays.asList("5", "5", "5", "5", "300"), texts(square, SQUARE_FIELDS));
        assertFalse(square.findViewById(R.id.etBreath).isEnabled());
        assertEquals(R.drawable.ic_media_pause, image(square, R.id.ibStart));
        square.findViewById(R.id.ibStart).performClick();
        assertTrue(square.findViewById(R.id.etBreath).isEnabled());

        // breath 1 s, delay1 1 s, exhalation 2 s, delay2 1 s, 6 s in all
        fill(square, SQUARE_FIELDS, "1", "1", "2", "1", "6");
        square.findViewById(R.id.ibStart).performClick();
        // After 5 of the 6 seconds the run is still going, so the fields are still locked.
        runSeconds(5);
        assertFalse(square.findViewById(R.id.etHowlong).isEnabled());
        // Three more seconds pass the 6 s total, so the run has ended by the next checks.
        runSeconds(3);
        // Phases of 1, 1, 2 and 1 s start at 0, 1, 2 and 4 s, breath starts again at 5 s and
        // delay1 at 6 s, giving sounds 1, 2, 3, 4, 1, 2.
        assertEquals(Arrays.asList(sound(1), sound(2), sound(3), sound(4), sound(1), sound(2)), played);
        assertTrue(square.findViewById(R.id.etHowlong).isEnabled());
        assertTrue(square.findViewById(R.id.spinner).isEnabled());
        assertEquals(R.drawable.ic_media_play, image(square, R.id.ibStart));

        ((Spinner) square.findViewById(R.id.spinner)).setSelection(2);
        // Runs the spinner's selection callback so the choice is stored before the screen is
        // reopened.
        ShadowLooper.idleMainLooper();
        // A fresh Square shows the values of the last run and the spinner position.
        Square again = open(main, R.id.toSquare, Square.class);
        assertEquals("1", text(again, R.id.etBreath));
        assertEquals("2", text(again, R.id.etExhalation));
        assertEquals("6", text(again, R.id.etHowlong));
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void triangleRunsItsThreePhasesWithItsOwnSettings() throws Exception {
        // Triangle keeps its sound choices in a preference file of its own, here 5, 6 and 7 for
        // breath, exhalation and delay2.
        prefs("triangle_sound_settings").edit().putInt("musicBreath", 5).putInt("musicExhalation", 6)
                .putInt("musicDelay2", 7).commit();
        Triangle triangle = open(main, R.id.toTriangle, Triangle.class);
        // A number too long for an int takes the default, as an empty field does.
        fill(triangle, new int[]{R.id.etBreath}, "99999999999");
        triangle.findViewById(R.id.ibStart).performClick();
        // The oversized input fails to parse and shows the default of 5.
        assertEquals("5", text(triangle, R.id.etBreath));
        // The second tap stops the run before the real settings are entered.
        triangle.findViewById(R.id.ibStart).performClick();
        // Breath 2 s, exhalation 1 s and delay2 1 s start at 0, 2 and 3 s, and breath again at 4
        // s, within a 5 s run: sounds 5, 6, 7, 5.
        fill(triangle, new int[]{R.id.etBreath, R.id.etExhalation, R.id.etDelay2, R.id.etHowlong}, "2", "1", "1", "5");
        triangle.findViewById(R.id.ibStart).performClick();
        // At 4 s the run is still going and its fields are locked.
        runSeconds(4);
        assertFalse(triangle.findViewById(R.id.etBreath).isEnabled());
        runSeconds(3);
        assertEquals(Arrays.asList(sound(5), sound(6), sound(7), sound(5)), played);
        assertTrue(triangle.findViewById(R.id.etBreath).isEnabled());

        // The value Triangle saved lands only in its own file; Square's stays untouched, so a
        // reopened Square shows an empty breath field.
        assertEquals("2", prefs("triangle_sound_settings").getString(Constant.textBreath, null));
        assertFalse(prefs(Square.APP_PREFERENCES).contains(Constant.textBreath));
        assertEquals("", text(open(main, R.id.toSquare, Square.class), R.id.etBreath));
        assertEquals("2", text(open(main, R.id.toTriangle, Triangle.class), R.id.etBreath));
    }

    @Test
    public void soundChoiceMarksTheCurrentRowPlaysARowAndReturnsTheChoice() throws Exception {
        Square square = open(main, R.id.toSquare, Square.class);
        // Opened from the exhalation sound button; the current exhalation choice travels in the
        // intent.
        SoundSquare choice = open(square, R.id.ibSongExhalation, SoundSquare.class);
        LinearLayout rows = choice.findViewById(R.id.ll_soundSquare);
        // One row per entry of Sounds.getList(), in list order.
        assertEquals(22, rows.getChildCount());
        assertEquals(Sounds.getList().get(9), ((TextView) rows.getChildAt(9).findViewById(R.id.tv_sound)).getText().toString());
        for (int i = 0; i < 22; i++) {
            ImageButton check = rows.getChildAt(i).findViewById(R.id.iv_soundchecked);
            // No exhalation choice has been saved, so the choice sent is 0 and only row 0 shows as
            // checked.
            assertEquals(i == 0 ? R.drawable.btn_radio_on_holo : R.drawable.btn_radio_off_holo,
                    shadowOf(check.getDrawable()).getCreatedFromResId());
        }

        // The play button only plays the row's sound; it neither chooses nor closes.
        rows.getChildAt(9).findViewById(R.id.iv_soudplay).performClick();
        awaitSounds(1);
        assertEquals(sound(9), played.get(0));

        // Tapping a row's check chooses it: the screen finishes with RESULT_OK.
        rows.getChildAt(12).findViewById(R.id.iv_soundchecked).performClick();
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // Robolectric finds the started SoundSquare intent and hands this result to Square's
        // onActivityResult, as a device would.
        shadowOf(square).receiveResult(new Intent(square, SoundSquare.class), Activity.RESULT_OK,
                shadowOf(choice).getResultIntent());

        // The caller keeps the choice for exhalation only, also after reopening.
        Square again = open(main, R.id.toSquare, Square.class);
        again.findViewById(R.id.ibSongExhalation).performClick();
        // The "music" extra carries the stored choice: 12 for exhalation, and 0 for breath, which
        // was never changed.
        assertEquals(12, shadowOf(again).getNextStartedActivity().getIntExtra("music", -1));
        again.findViewById(R.id.ibSongBreath).performClick();
        assertEquals(0, shadowOf(again).getNextStartedActivity().getIntExtra("music", -1));
    }

    /**
     * Preset names in the order the rows appear.
     */
    private static List<String> names(SquareSave save) {
        LinearLayout list = save.findViewById(R.id.ll_squarelist);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item)).getText().toString());
        }
        return names;
    }

    /**
     * The name must be in the list; otherwise indexOf gives -1, getChildAt returns null and the
     * click throws.
     */
    private static void choose(SquareSave save, String name, int button) {
        LinearLayout list = save.findViewById(R.id.ll_squarelist);
        list.getChildAt(names(save).indexOf(name)).findViewById(button).performClick();
    }

    @Test
    public void presetsAreSavedLoadedAndDeletedPerScreen() {
        Square square = open(main, R.id.toSquare, Square.class);
        fill(square, SQUARE_FIELDS, "4", "3", "6", "2", "9");

        SquareSave save = open(square, R.id.ibSave, SquareSave.class);
        // With an empty name the save shows a toast and the screen stays open.
        save.findViewById(R.id.bt_save).performClick();
        assertEquals(main.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        assertFalse(save.isFinishing());
        ((EditText) save.findViewById(R.id.etName)).setText("calm");
        save.findViewById(R.id.bt_save).performClick();
        assertTrue(save.isFinishing());

        fill(square, SQUARE_FIELDS, "8", "8", "8", "8", "8");
        save = open(square, R.id.ibSave, SquareSave.class);
        ((EditText) save.findViewById(R.id.etName)).setText("deep");
        save.findViewById(R.id.bt_save).performClick();

        // Triangle keeps a list of its own.
        Triangle triangle = open(main, R.id.toTriangle, Triangle.class);
        // Triangle opens the same save screen but lists only its own presets, so nothing saved
        // from Square shows there.
        assertEquals(Collections.emptyList(), names(open(triangle, R.id.ibSave, SquareSave.class)));

        save = open(square, R.id.ibSave, SquareSave.class);
        // Both Square presets are listed by name; DBHelperTest shows names coming back sorted.
        assertEquals(Arrays.asList("calm", "deep"), names(save));
        // Tapping the name only copies it into the name field; the screen stays open.
        choose(save, "calm", R.id.tv_item);
        assertEquals("calm", text(save, R.id.etName));
        // Upload finishes the screen with the preset's values as its result.
        choose(save, "calm", R.id.iv_upload);
        assertTrue(save.isFinishing());
        shadowOf(square).receiveResult(new Intent(square, SquareSave.class), Activity.RESULT_OK,
                shadowOf(save).getResultIntent());
        // The result refills every Square field with the values saved as "calm".
        assertEquals(Arrays.asList("4", "3", "6", "2", "9"), texts(square, SQUARE_FIELDS));

        save = open(square, R.id.ibSave, SquareSave.class);
        // Delete rebuilds the list in place, without closing the screen.
        choose(save, "deep", R.id.iv_delete);
        assertEquals(Collections.singletonList("calm"), names(save));
        // Deleting the last one leaves no row behind.
        choose(save, "calm", R.id.iv_delete);
        assertEquals(Collections.emptyList(), names(save));
    }
}
