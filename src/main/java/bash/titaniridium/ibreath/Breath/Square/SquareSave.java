/*
 * Saves the current square-breathing settings under a name, and lets the user load or delete
 * earlier saved sets. onCreate reads ten integers from the launching intent into fields and a
 * fixed-order list. Save removes any entry with the same name, writes that list to the table, and
 * returns the intent with RESULT_OK. LoadSaved shows one row per saved name, and the row buttons
 * either put that name in the text field, delete the entry, or load it. Loading writes each stored
 * value back into the intent's extras before finishing, so the caller receives the chosen
 * settings.
 */
package bash.titaniridium.ibreath.Breath.Square;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bash.titaniridium.ibreath.Constant;
import bash.titaniridium.ibreath.DBHelper;
import bash.titaniridium.ibreath.R;

import java.util.ArrayList;
import java.util.List;

public class SquareSave extends AppCompatActivity {
    private String LogCat = "LogCat";
    /**
     * Defaults apply only when the launching intent lacks the matching extra.
     */
    int stepBreath = 5;
    int stepExhalation=5;
    int stepDelay1 = 5;
    int stepDelay2 = 5;
    int stepHowlong=300;
    int intSpinner=0;
    int musicBreath =0;
    int musicExhalation =0;
    int musicDelay1 =0;
    int musicDelay2 =0;
    String tableName = Constant.tableNameSquare;

    String savedName = "";
    EditText etName;
    DBHelper dbHelper;
    Intent intent;

    LinearLayout ll_squarelist;
    Button bt_save;
    /**
     * Order is breath, delay1, exhalation, delay2, howlong, spinner, then the four music values,
     * and setOnClick reads stored values back by these same positions.
     */
    List<Integer> saveItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_save);
        Log.i(LogCat, "SquareSave");

        dbHelper = new DBHelper(SquareSave.this);
        intent = getIntent();
        // Replaces the field's default table name with the caller's extra, so saved and listed
        // entries go to whichever table the caller names.
        tableName = intent.getStringExtra("tableName");

        stepBreath = intent.getIntExtra("stepBreath", 5);
        stepDelay1 = intent.getIntExtra("stepDelay1", 5);
        stepExhalation = intent.getIntExtra("stepExhalation", 5);
        stepDelay2 = intent.getIntExtra("stepDelay2", 5);
        stepHowlong = intent.getIntExtra("stepHowlong", 300);
        intSpinner = intent.getIntExtra(Constant.intSpinner, 0);

        musicBreath=intent.getIntExtra("musicBreath", 0);
        musicDelay1=intent.getIntExtra("musicDelay1", 0);
        musicExhalation=intent.getIntExtra("musicExhalation", 0);
        musicDelay2=intent.getIntExtra("musicDelay2", 0);

        // The list is built once from the launch values, so Save always stores what the caller
        // passed in, and changing this order would shift every value loaded later.
        saveItems = new ArrayList<>();
        saveItems.add(stepBreath);
        saveItems.add(stepDelay1);
        saveItems.add(stepExhalation);
        saveItems.add(stepDelay2);
       saveItems.add(stepHowlong);
        saveItems.add(intSpinner);

        saveItems.add(musicBreath);
        saveItems.add(musicDelay1);
        saveItems.add(musicExhalation);
        saveItems.add(musicDelay2);

        savedName = getResources().getString(R.string.saved);
        //rename
        etName = findViewById(R.id.etName);
        etName.setText("");
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming keeps savedName free of leading and trailing spaces as the user types.
                savedName = s.toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {
                savedName = s.toString().trim();
            }
        });

        //List
        ll_squarelist = findViewById(R.id.ll_squarelist);
        //Save
        bt_save = findViewById(R.id.bt_save);
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming here makes a name of only spaces count as empty, so it shows the toast
                // instead of being saved.
                String name=etName.getText().toString().trim();
                if(name.length() <= 0) {
                    Toast.makeText(Constant.MAIN, R.string.enter_name, Toast.LENGTH_LONG).show();
                } else {
                    // Deleting first means saving under an existing name replaces that entry
                    // rather than adding a second row with the same name.
                    dbHelper.DeleteSquareSaved(dbHelper, tableName,name);
                    dbHelper.saveSquare(dbHelper, tableName,name, saveItems);
                    // Returns the intent this activity was started with, so the caller gets back
                    // the same extras it sent.
                    SquareSave.this.setResult(RESULT_OK, intent);
                    //close current
                    finish();
                }
            }
        });

        //fill list
        LoadSaved();
    }

    /**
     * Rebuilds the name list from the table, and is called from onCreate and after each delete.
     */
    private void LoadSaved() {
        Log.i(LogCat, "SquareSave->LoadSaved");

        // Clearing first keeps a reload after delete from appending duplicate rows, and leaves the
        // list empty once the last name is deleted.
        ll_squarelist.removeAllViews();
        List<String> items = dbHelper.ListSavedName(dbHelper, tableName);
        if(items.size() <=0){
            return; //no saved
        }

        LayoutInflater inflater = getLayoutInflater();
        for (int index = 0; index < items.size(); index++) {
            String item = items.get(index);
            // Inflating with attachToRoot false returns the row itself, which is then added
            // explicitly so its child views can be looked up.
            View view = inflater.inflate(R.layout.textimage_line, ll_squarelist, false);
            ll_squarelist.addView(view);
            TextView tvItem = view.findViewById(R.id.tv_item);
            tvItem.setText(item);
            setOnClickRename(tvItem, item);

            ImageButton ibUpload = view.findViewById(R.id.iv_upload);
            setOnClick(ibUpload, item);
            ImageButton ibDelete = view.findViewById(R.id.iv_delete);
            setOnClickDelete(ibDelete, item);
        }
    }

    /**
     * Loads the named entry's stored integers into the fields and the intent extras, then closes
     * the screen with RESULT_OK.
     */
    private void setOnClick(ImageButton ib, String name) {
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> savedList = dbHelper.ListSaved(dbHelper, tableName,name);

                for (int i = 0; i < savedList.size(); i++){
                    int item = savedList.get(i);
                    Log.i(LogCat, "item:" + item);
                }
                // Each field takes the stored value only if the list is long enough for that
                // position, otherwise it keeps its current value, e.g. a stored list of 6 values
                // sets the first six fields and leaves all four music values as they came from the
                // launching intent.
                stepBreath = (savedList.size() >= 1)? savedList.get(0) : stepBreath;
                intent.putExtra("stepBreath", stepBreath);
                stepDelay1 = (savedList.size() >= 2)? savedList.get(1) : stepDelay1;
                intent.putExtra("stepDelay1", stepDelay1);
                stepExhalation = (savedList.size() >= 3)? savedList.get(2) : stepExhalation;
                intent.putExtra("stepExhalation", stepExhalation);
                stepDelay2 = (savedList.size() >= 4)? savedList.get(3) : stepDelay2;
                intent.putExtra("stepDelay2", stepDelay2);
                stepHowlong = (savedList.size() >= 5)? savedList.get(4) : stepHowlong;
                intent.putExtra("stepHowlong", stepHowlong);
                intSpinner = (savedList.size() >= 6)? savedList.get(5) : intSpinner;
                intent.putExtra(Constant.intSpinner, intSpinner);

                musicBreath= (savedList.size() >= 7)? savedList.get(6) : musicBreath;
                intent.putExtra("musicBreath", musicBreath);
                musicDelay1= (savedList.size() >= 8)? savedList.get(7) : musicDelay1;
                intent.putExtra("musicDelay1", musicDelay1);
                musicExhalation= (savedList.size() >= 9)? savedList.get(8) : musicExhalation;
                intent.putExtra("musicExhalation", musicExhalation);
                musicDelay2 = (savedList.size() >= 10)? savedList.get(9) : musicDelay2;
                intent.putExtra("musicDelay2", musicDelay2);


                // The caller reads the updated extras from this result after finish.
                SquareSave.this.setResult(RESULT_OK, intent);

                finish();

            }
        });
    }
    /**
     * Tapping a name copies it into the name field, so the next Save overwrites that entry.
     */
    private void setOnClickRename(TextView tv, String name) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText(name);
                savedName=name;
            }
        });
    }
    /**
     * Removes the entry from the table, then rebuilds the list so its row disappears.
     */
    private void setOnClickDelete(ImageButton ib, String name) {
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.DeleteSquareSaved(dbHelper, tableName,name);
                LoadSaved();
            }
        });
    }
}
