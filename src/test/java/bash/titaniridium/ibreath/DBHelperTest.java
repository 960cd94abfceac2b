/*
 * Tests DBHelper's storage rules against the Robolectric application's database, passing the same
 * helper into every call as the screens do. Each test starts from empty tables, so party numbers
 * and ids begin afresh. The tests cover an upgrade wiping all tables, how attempts are filed into
 * parties and turned into seconds, the choice of each party's best attempt, deletions that touch
 * only their target, and presets kept apart per table.
 */
package bash.titaniridium.ibreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** DBHelper's rules, each call given the one helper, as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * A new helper for every test instance; each one sees empty tables.
     */
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * Id of the attempt at a given row of a party, parsed from column 0.
     */
    private int idOf(int party, int row) {
        return Integer.parseInt(db.ListIdKPVP(db, party).get(row)[0]);
    }

    /**
     * Minute precision, so a save that straddles a minute change may carry either time; the tests
     * accept both.
     */
    private static String now() {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date());
    }

    @Test
    public void anUpgradeStartsAgainWithEmptyTables() {
        db.saveKPVP(db, 0, 1, 1000, 1000);
        db.saveDilary(db, 1, "one");
        // onUpgrade is called directly from version 1 to 2; afterwards the tables are empty but
        // still usable, as the preset save shows.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(Collections.emptyList(), db.getListParty(db));
        assertEquals(Collections.emptyList(), db.getDilaryByParty(db, 1));
        db.saveSquare(db, Constant.tableNameSquare, "a", Arrays.asList(1, 2));
        assertEquals(Arrays.asList(1, 2), db.ListSaved(db, Constant.tableNameSquare, "a"));
    }

    @Test
    public void attemptsAreFiledAboveTheLastPartyInSecondsAndNumOrder() {
        String before = now();
        int last = db.getLastParty(db);
        assertEquals(0, last);
        // Saving with party 0 files into party 1; num 2 is saved before num 1 to show that rows
        // come back ordered by num.
        db.saveKPVP(db, last, 2, 30000, 20000);
        db.saveKPVP(db, last, 1, 4999, 4400);
        String after = now();
        // getLastParty now returns 1, so this attempt opens party 2.
        db.saveKPVP(db, db.getLastParty(db), 1, 1000, 1000);

        assertEquals(2, db.getLastParty(db));
        assertEquals(Arrays.asList(2, 1), db.getListParty(db));
        List<String[]> rows = db.ListIdKPVP(db, 1);
        assertEquals(2, rows.size());
        // 4999 ms shows as "5" and 4400 ms as "4": milliseconds are rounded to the nearest second,
        // not truncated.
        assertEquals(Arrays.asList("5", "4"), Arrays.asList(rows.get(0)[1], rows.get(0)[2]));
        assertEquals(Arrays.asList("30", "20"), Arrays.asList(rows.get(1)[1], rows.get(1)[2]));
        String date = rows.get(0)[3];
        assertTrue(date, date.equals(before) || date.equals(after));

        // A row by id is id, party, num, date, KP and VP; an unknown id gives an empty list.
        assertEquals(Arrays.asList(rows.get(0)[0], "1", "1", date, "5", "4"),
                db.getLineById(db, Integer.parseInt(rows.get(0)[0])));
        assertEquals(Collections.emptyList(), db.getLineById(db, 999));
    }

    @Test
    public void eachPartysBestAttemptIsTheFirstLargestSum() {
        // Party 1 ties at 15000 + 5000 and 12000 + 3000 ms, party 2 sums to zero, and party 3 has
        // 30000 and 41000 ms.
        db.saveKPVP(db, 0, 1, 10000, 5000);
        db.saveKPVP(db, 0, 2, 12000, 3000);
        db.saveKPVP(db, 1, 1, 0, 0);
        db.saveKPVP(db, 2, 1, 20000, 10000);
        db.saveKPVP(db, 2, 2, 40000, 1000);

        // In a tie, the first attempt wins.
        assertEquals(idOf(1, 0), db.idMaxSumByParty(db, 1));
        // A party whose best sum is zero has no best attempt and yields -1.
        assertEquals(-1, db.idMaxSumByParty(db, 2));
        // Newest party first: party 3's second attempt, -1 for party 2, then party 1's first.
        assertEquals(Arrays.asList(idOf(3, 1), -1, idOf(1, 0)), db.getIdWithMaxParty(db));
        // Argument 0 gives the best attempts' KP in seconds and 3 gives their VP, newest party
        // first; party 2, which has no best, is left out.
        assertEquals(Arrays.asList(40, 10), db.getKPorVPWithMaxParty(db, 0));
        assertEquals(Arrays.asList(1, 5), db.getKPorVPWithMaxParty(db, 3));
    }

    @Test
    public void deletionsRemoveOnlyWhatTheyName() {
        db.saveKPVP(db, 0, 1, 1000, 1000);
        db.saveKPVP(db, 0, 2, 2000, 2000);
        String before = now();
        db.saveDilary(db, 1, "one");
        String after = now();
        db.saveDilary(db, 2, "two");
        String date = db.getDilaryByParty(db, 1).get(1);
        assertTrue(date, date.equals(before) || date.equals(after));

        // Removes only the first attempt, leaving the one whose KP is 2 s.
        db.DeleteBreathByID(db, String.valueOf(idOf(1, 0)));
        assertEquals(1, db.ListIdKPVP(db, 1).size());
        assertEquals("2", db.ListIdKPVP(db, 1).get(0)[1]);

        // Clears every attempt but leaves the diary notes.
        db.DeleteBreath(db);
        assertEquals(Collections.emptyList(), db.getListParty(db));
        assertEquals("one", db.getDilaryByParty(db, 1).get(0));

        // Removes only party 1's note.
        db.DeleteDilaryByParty(db, 1);
        assertEquals(Collections.emptyList(), db.getDilaryByParty(db, 1));
        assertEquals("two", db.getDilaryByParty(db, 2).get(0));
    }

    @Test
    public void presetsKeepTheirValuesPerTable() {
        List<Integer> values = Arrays.asList(4, 3, 6, 2, 9, 1, 5, 0, 7, 21);
        // Ten values, including 0 and 21, come back in the order saved.
        db.saveSquare(db, Constant.tableNameSquare, "b", values);
        db.saveSquare(db, Constant.tableNameSquare, "a", Arrays.asList(1, 2));
        db.saveSquare(db, Constant.tableNameTriangle, "b", Arrays.asList(8, 8, 8));

        // Names come back sorted, not in save order.
        assertEquals(Arrays.asList("a", "b"), db.ListSavedName(db, Constant.tableNameSquare));
        assertEquals(values, db.ListSaved(db, Constant.tableNameSquare, "b"));
        // 12 for the Square table after ten and two values, and 3 for Triangle's three, so the
        // tables never share this figure.
        assertEquals(12, db.getMaxSaved(db, Constant.tableNameSquare));

        db.DeleteSquareSaved(db, Constant.tableNameSquare, "b");
        assertEquals(Collections.singletonList("a"), db.ListSavedName(db, Constant.tableNameSquare));
        assertEquals(Arrays.asList(8, 8, 8), db.ListSaved(db, Constant.tableNameTriangle, "b"));
        assertEquals(3, db.getMaxSaved(db, Constant.tableNameTriangle));
    }
}
