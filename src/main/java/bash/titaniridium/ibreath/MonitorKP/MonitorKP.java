/*
 * Times breath holds with a single button and lists the stored attempts grouped by party,
 * rebuilding that list from DBHelper after every change. onCreate reads the last party once, then
 * wires the button, whose step field cycles 0 → 1 → 2 → 0: the first tap starts the clock, the
 * second fixes KP, and the third saves KP and VP in milliseconds and reloads. LoadData clears
 * data_place and inflates one block per party, with its diary note and one row per attempt. The
 * delete and diary handlers write to the database and then call LoadData, so the screen never
 * patches rows in place.
 */
package bash.titaniridium.ibreath.MonitorKP;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bash.titaniridium.ibreath.DBHelper;
import bash.titaniridium.ibreath.R;

import java.util.List;

/**
 * Monitor of breath holds. One button measures an attempt in three taps: the first starts the
 * hold, the second ends the control pause (KP), the third ends the hold (VP). Every attempt of one
 * opening is stored in one new party, and all parties are listed with their attempts and diary.
 */
public class MonitorKP extends AppCompatActivity {
    /**
     * Tag for every Log.i here; BreathScreensTest reads the log entries under this same tag.
     */
    private String LogCat = "LogCat";

    /**
     * Each call below passes this helper back into its own methods as the first argument.
     */
    DBHelper dbHelper;
    Button btn_start;
    /**
     * Shows the running hold: it counts from the first tap through both KP and VP, and stops only
     * on the third tap.
     */
    private Chronometer mChronometer;
    LinearLayout data_place;

    // Последняя сохранённая party; saveKPVP пишет попытки этого открытия в party + 1
    int party = 0;
    // Номер попытки в рамках этого открытия
    int num = 0;
    int step = 0; // 0 - ожидание, 1 - идёт KP, 2 - идёт VP
    /**
     * Start instants from SystemClock.elapsedRealtime; kp keeps the finished KP in milliseconds
     * from the second tap until the third.
     */
    long startKP = 0;
    long startVP = 0;
    long kp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_kp);
        Log.i(LogCat, "MonitorKP");

        dbHelper = new DBHelper(MonitorKP.this);
        // Read once per opening, so every attempt made in this opening goes to the same party; an
        // empty database gives 0, which files attempts in party 1.
        party = dbHelper.getLastParty(dbHelper);

        mChronometer = findViewById(R.id.tv_timeview);
        data_place = findViewById(R.id.data_place);
        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One reading per tap, so the end of KP and the start of VP are the same instant,
                // and KP plus VP covers the whole hold; taps at 1000, 31000 and 51000 ms give kp
                // 30000 and vp 20000.
                long now = SystemClock.elapsedRealtime();
                if (step == 0) {
                    // Начало задержки
                    startKP = now;
                    // Sets the base to the tap instant so the chronometer shows zero at the start
                    // of the hold.
                    mChronometer.setBase(now);
                    mChronometer.start();
                    btn_start.setText(R.string.Start_vp);
                    step = 1;
                } else if (step == 1) {
                    // Конец контрольной паузы, начало VP
                    kp = now - startKP;
                    startVP = now;
                    btn_start.setText(R.string.Stop);
                    step = 2;
                } else {
                    // Конец задержки: сохраняем попытку
                    long vp = now - startVP;
                    // Incremented before saving, so the first attempt of an opening is number 1;
                    // it resets only with a new activity instance.
                    num++;
                    dbHelper.saveKPVP(dbHelper, party, num, kp, vp);
                    mChronometer.stop();
                    btn_start.setText(R.string.Start_kp);
                    step = 0;
                    // Reloads so the saved attempt appears at once in its party block.
                    LoadData();
                }
            }
        });

        LoadData();
    }

    /**
     * Rebuilds the list: one block per party, newest first, with one row per attempt.
     */
    private void LoadData() {
        Log.i(LogCat, "MonitorKP->LoadData");
        // Without clearing first, each reload would append a second copy of every block.
        data_place.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // Parties come newest first; DBHelperTest expects [2, 1].
        List<Integer> parties = dbHelper.getListParty(dbHelper);
        for (int p : parties) {
            // Inflated against data_place without attaching, so the block gets that parent's
            // layout params, then added by hand.
            View block = inflater.inflate(R.layout.kpvpmpparty, data_place, false);
            data_place.addView(block);
            TextView tvParty = block.findViewById(R.id.tv_partynum);
            tvParty.setText(String.valueOf(p));

            // Дневник: текст и дата
            List<String> dilary = dbHelper.getDilaryByParty(dbHelper, p);
            // Stays empty when the party has no note, so the diary dialog then opens with an empty
            // field.
            String text = "";
            // A note comes back as [text, date], and a party without one gives an empty list, so
            // this check guards get(1); with no note the text view keeps its layout text.
            if (dilary.size() > 1) {
                text = dilary.get(0);
                TextView tvText = block.findViewById(R.id.tv_kpvpmpparty_item_text);
                tvText.setText(text + "\n" + dilary.get(1));
            }
            // The handler captures the note as it is now; a save reloads the list, so the next
            // handler gets the new text.
            setOnClickDilary(block.findViewById(R.id.ib_dilary), p, text);

            LinearLayout ll = block.findViewById(R.id.ll_kpvpmpparty);
            List<String[]> lines = dbHelper.ListIdKPVP(dbHelper, p);
            // The label uses the position in the list, not the stored num, so numbering closes up
            // after a delete.
            for (int i = 0; i < lines.size(); i++) {
                String[] line = lines.get(i); //0 - id, 1 - KP, 2 - VP, 3 - DATE
                View row = inflater.inflate(R.layout.kpvpmp, ll, false);
                ll.addView(row);
                // KP and VP arrive as whole seconds, so they parse as ints; 30 and 20 show a sum
                // of "50" in the mp column.
                int kpSec = Integer.parseInt(line[1]);
                int vpSec = Integer.parseInt(line[2]);
                ((TextView) row.findViewById(R.id.kpvpmp_num)).setText((i + 1) + ". " + line[3]);
                ((TextView) row.findViewById(R.id.kpvpmp_kp)).setText(line[1]);
                ((TextView) row.findViewById(R.id.kpvpmp_vp)).setText(line[2]);
                ((TextView) row.findViewById(R.id.kpvpmp_mp)).setText(String.valueOf(kpSec + vpSec));
                // line[0] is the row id that DeleteBreathByID takes.
                setOnClickDelete(row.findViewById(R.id.kpvpmp_item_delete), line[0]);
            }
        }
    }

    /**
     * Deletes without confirmation and then rebuilds the list, so every view reference held from
     * before is replaced.
     */
    private void setOnClickDelete(Button button, final String id) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.DeleteBreathByID(dbHelper, id);
                LoadData();
            }
        });
    }

    /**
     * Opens the diary dialog of a party. Save replaces the party's note, Cancel keeps it.
     */
    private void setOnClickDilary(Button button, final int p, final String text) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so no edit left from a cancelled dialog
                // carries over.
                final Dialog dialog = new Dialog(MonitorKP.this);
                dialog.setContentView(R.layout.activity_add_update_dilary);
                final EditText etText = dialog.findViewById(R.id.et_text);
                // Preloads the note captured in LoadData, or an empty string when there is none.
                etText.setText(text);
                dialog.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete comes first so the party keeps a single note; deleting after
                        // the save would also remove the new text.
                        dbHelper.DeleteDilaryByParty(dbHelper, p);
                        dbHelper.saveDilary(dbHelper, p, etText.getText().toString());
                        dialog.dismiss();
                        LoadData();
                    }
                });
                // Cancel writes nothing, so the stored note and the list stay as they were.
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
