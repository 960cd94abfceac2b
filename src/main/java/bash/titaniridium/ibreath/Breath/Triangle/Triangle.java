/*
 * Runs a timed three-phase breathing exercise (breath, exhalation, delay). It plays a chosen sound
 * as each phase begins and stops itself after a set total duration. onCreate loads saved values
 * through startingSettings, then wires the start button, the chronometer tick listener and the
 * three sound-playing runnables. The tick listener drives the phase cycle through the shared
 * stepPlay threshold and the three sound flags. Phase lengths, duration, spinner unit and sound
 * choices live in a private SharedPreferences file and are rewritten whenever a field, the spinner
 * or a returned activity result changes them.
 */
package bash.titaniridium.ibreath.Breath.Triangle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import bash.titaniridium.ibreath.Breath.Square.SoundSquare;
import bash.titaniridium.ibreath.Breath.Square.SquareSave;
import bash.titaniridium.ibreath.Constant;
import bash.titaniridium.ibreath.R;
import bash.titaniridium.ibreath.Sounds;

public class Triangle extends AppCompatActivity {
    private String LogCat = "LogCat";

    EditText etBreath;
    EditText etExhalation;
    EditText etDelay2;
    EditText etHowlong; //длительность упражнения : 1 - минуты, 2 - часы,
    Spinner spinner; //таймер установки продолжительности дыхания
    ImageButton ibStart;
    ImageButton ibSave;

    /**
     * Phase lengths in seconds; when a phase begins, the tick listener adds its length times 1000
     * to stepPlay.
     */
    int stepBreath = 5;
    /**
     * The three sound flags mark which phases of the current cycle have already begun (1 means
     * begun); the tick listener sets them in the order breath, exhalation, delay.
     */
    int soundBreath = 0;
    int stepExhalation = 5;
    int soundExhalation = 0;
    int stepDelay2 = 5;
    int soundDelay2 = 0;
    /**
     * Total duration as typed until ChronometrStart converts it to seconds, e.g. 5 with spinner id
     * 1 becomes 300; the tick listener stops the exercise once elapsed milliseconds exceed
     * stepHowlong*1000.
     */
    int stepHowlong = 35;
    int indSpinner = 0; //позиция таймера

    /**
     * Elapsed-time threshold in milliseconds after which the next phase may begin; it is 0 at
     * start, so the breath phase begins on the first tick after start.
     */
    int stepPlay = 0;   //переменные времени проигрывания

    /**
     * 0 when stopped and 1 while the chronometer runs; the start button chooses its action from
     * it.
     */
    int btStartStop = 0;    //проверка работы секундомера

    private SharedPreferences mSettings;    //для работы с файлом настроек
    boolean listenersAdded = false; // the saving listeners are attached once

    /**
     * Sound index per phase, passed to Sounds.getIdSound when playing and to the child activities;
     * each stays 0 unless a saved value or a returned result replaces it.
     */
    int musicBreath = 0;
    int musicExhalation = 0;
    int musicDelay2 = 0;

    ImageButton ibSongBreath;
    ImageButton ibSongExhalation;
    ImageButton ibSongDelay2;

    private Chronometer mChronometer;

    /**
     * Assigned in onCreate after the tick listener is registered; the listener reads these fields
     * only when a tick fires, and ticks only follow a start press, so they are set by then.
     */
    Runnable runBreath;
    Runnable runExhalation;
    Runnable runDelay2;

    /**
     * Name of the private preferences file that holds both the field texts and the sound indices.
     */
    public static final String APP_PREFERENCES = "triangle_sound_settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triangle);
        Log.i(LogCat, "Triangle");

        //Предустановки происходят внутри метода
        startingSettings();

        //нажатие на кнопку запуска приложения
        ibStart = findViewById(R.id.ibStart);
        ibStart.setImageResource(R.drawable.play);
        ibStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btStartStop picks the action, so successive presses alternate between starting
                // and stopping the exercise.
                if (btStartStop == 0) {
                    ChronometrStart();    //стартуем счетчик
                } else {
                    ChronometrStop();
                }
            }
        });

        //нажатие на кнопку Сохранить
        ibSave = findViewById(R.id.ibSave);
        ibSave.setOnClickListener(new View.OnClickListener() {  //при нажатии кнопки отправляем результаты работы
            @Override
            public void onClick(View v) {

                Log.i(LogCat, "ibSave.setOnClickListener");
                // The save screen receives the current inputs as extras and is started with
                // request code 1, so its result comes back to onActivityResult as a full preset.
                Intent Square_intent = new Intent(Constant.MAIN, SquareSave.class);

                //имя таблицы в базе данных
                Square_intent.putExtra("tableName", Constant.tableNameTriangle);

                stepBreath = readFromEditText(etBreath, 5);
                Square_intent.putExtra("stepBreath", stepBreath);

                stepExhalation = readFromEditText(etExhalation, 5);
                Square_intent.putExtra("stepExhalation", stepExhalation);

                stepDelay2 = readFromEditText(etDelay2, 5);
                Square_intent.putExtra("stepDelay2", stepDelay2);

                // The duration is sent as typed, without the minute or hour conversion done in
                // ChronometrStart, together with the spinner id that gives its unit.
                stepHowlong = readFromEditText(etHowlong, 300);
                Square_intent.putExtra("stepHowlong", stepHowlong);

                long selectedItemId = spinner.getSelectedItemId();
                int intSpinner = (int)selectedItemId;
                Square_intent.putExtra(Constant.intSpinner, intSpinner);

                Square_intent.putExtra("musicBreath", musicBreath);
                Square_intent.putExtra("musicExhalation", musicExhalation);
                Square_intent.putExtra("musicDelay2", musicDelay2);

                startActivityForResult(Square_intent, 1);
            }
        });

        //вывод на экран результата работы
        mChronometer = findViewById(R.id.tv_timeview); //ссылка для работы со счетчиком

        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {    //отслеживание таймера

                // Elapsed milliseconds since the base that ChronometrStart set when the run began.
                long time = SystemClock.elapsedRealtime() - mChronometer.getBase();

                // The else-if chain lets at most one phase begin per tick, and each branch moves
                // stepPlay forward by its own length. With lengths 5, 5, 5: the first tick begins
                // breath and sets stepPlay to 5000. A tick after 5000 ms begins exhalation and
                // sets it to 10000. A tick after 10000 ms begins the delay, sets it to 15000 and
                // clears the breath and exhalation flags. A tick after 15000 ms begins breath
                // again.
                if ((soundBreath == 0) && (time > stepPlay)) {
                    soundBreath = 1;
                    // Clearing the delay flag here lets the delay branch fire again at the end of
                    // this new cycle.
                    soundDelay2 = 0;
                    stepPlay = stepPlay + stepBreath*1000;
                    Log.i(LogCat, "stepPlay: " + stepPlay);
                    // Each phase start gets a new thread, so creating the MediaPlayer does not run
                    // inside the tick handler.
                    new Thread(runBreath).start();
                }
                else if ((soundExhalation == 0) && (time > stepPlay)) {
                    soundExhalation = 1;
                    stepPlay = stepPlay + stepExhalation*1000;
                    Log.i(LogCat, "stepPlay: " + stepPlay);
                    new Thread(runExhalation).start();
                }
                else if ((soundDelay2 == 0) && (time > stepPlay)) {
                    soundDelay2 = 1;
                    soundBreath = 0;
                    soundExhalation = 0;
                    stepPlay = stepPlay + stepDelay2*1000;
                    Log.i(LogCat, "stepPlay: " + stepPlay);
                    new Thread(runDelay2).start();
                }

                // Checked on every tick regardless of phase: with stepHowlong 300, the exercise
                // stops on the first tick after 300000 ms, even mid-cycle.
                if (time > (stepHowlong*1000)) {
                    ChronometrStop();    //останавливаем счетчик и тумблер на паузу
                }
            }
        });

        /*Поток проигрывания дыхания*/
        runBreath = new Runnable()
        {
            public void run() {
                // Each phase start creates its own MediaPlayer for the resource Sounds.getIdSound
                // gives for the index read at play time, so a newly chosen sound applies from the
                // next play.
                MediaPlayer mPlayer = MediaPlayer.create(Constant.MAIN, Sounds.getIdSound(musicBreath));
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing on completion frees each player once its sound ends; no other
                        // code holds a reference to it.
                        mp.release();
                    }
                });
                mPlayer.start();
            }
        };
        /*Поток проигрывания выдоха*/
        runExhalation = new Runnable()
        {
            public void run() {
                // Same pattern as the breath runnable, using the exhalation sound index.
                MediaPlayer mPlayer = MediaPlayer.create(Constant.MAIN, Sounds.getIdSound(musicExhalation));
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mPlayer.start();
            }
        };
        /*Поток проигрывания задержки*/
        runDelay2 = new Runnable()
        {
            public void run() {
                // Same pattern again, using the delay sound index.
                MediaPlayer mPlayer = MediaPlayer.create(Constant.MAIN, Sounds.getIdSound(musicDelay2));
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mPlayer.start();
            }
        };

        //для записи аудио в переменную
        ibSongBreath = findViewById(R.id.ibSongBreath);
        ibSongExhalation = findViewById(R.id.ibSongExhalation);
        ibSongDelay2 = findViewById(R.id.ibSongDelay2);

        //нажатие на кнопку Дыхание для записи аудио
        ibSongBreath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Sound_intent = new Intent(Constant.MAIN, SoundSquare.class);
                // turn tells SoundSquare which phase is being edited (1 breath, 2 exhalation, 3
                // delay); onActivityResult reads it back from the result to route the chosen
                // index.
                Sound_intent.putExtra("turn", 1);
                Sound_intent.putExtra("music", musicBreath);
                // Request code 0 marks a sound-choice result in onActivityResult.
                startActivityForResult(Sound_intent,0);
            }
        });

        //нажатие на кнопку Выдох для записи аудио
        ibSongExhalation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Sound_intent = new Intent(Constant.MAIN, SoundSquare.class);
                Sound_intent.putExtra("turn", 2);
                Sound_intent.putExtra("music", musicExhalation);
                startActivityForResult(Sound_intent,0);
            }
        });

        //нажатие на кнопку Задержка для записи аудио
        ibSongDelay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Sound_intent = new Intent(Constant.MAIN, SoundSquare.class);
                Sound_intent.putExtra("turn", 3);
                Sound_intent.putExtra("music", musicDelay2);
                startActivityForResult(Sound_intent,0);
            }
        });
    }

    /**
     * Loads saved sound indices and field texts from preferences into the views, then attaches
     * watchers that save every edit back. It runs from onCreate and again after a preset result;
     * on that second run setText fires the already attached watchers, which write the same values
     * back.
     */
    private void startingSettings() {
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Each value is read only when its key exists, so on first launch the fields keep their
        // declared defaults and the views keep their layout text.
        if (mSettings.contains("musicBreath")) {
            musicBreath = mSettings.getInt("musicBreath", 0);
        }
        if (mSettings.contains("musicExhalation")) {
            musicExhalation = mSettings.getInt("musicExhalation", 0);
        }
        if (mSettings.contains("musicDelay2")) {
            musicDelay2 = mSettings.getInt("musicDelay2", 0);
        }

        Log.i(LogCat, "Инициализация загрузки настроек");

        etBreath = findViewById(R.id.etBreath);
        etExhalation = findViewById(R.id.etExhalation);
        etDelay2 = findViewById(R.id.etDelay2);
        etHowlong = findViewById(R.id.etHowlong);
        spinner = findViewById(R.id.spinner);

        Log.i(LogCat, "Инициализация полей для ввода");

        if (mSettings.contains(Constant.textBreath)) {
            // Получаем число из настроек
            String textGet = mSettings.getString(Constant.textBreath, "5");
            // Выводим на экран данные из настроек
            etBreath.setText(textGet);
        }
        if (mSettings.contains(Constant.textExhalation)) {
            // Получаем число из настроек
            String textGet = mSettings.getString(Constant.textExhalation, "5");
            // Выводим на экран данные из настроек
            etExhalation.setText(textGet);
        }
        if (mSettings.contains(Constant.textDelay2)) {
            // Получаем число из настроек
            String textGet = mSettings.getString(Constant.textDelay2, "5");
            // Выводим на экран данные из настроек
            etDelay2.setText(textGet);
        }
        //Определение конца работы треугольника
        if (mSettings.contains(Constant.textHowlong)) {
            // Получаем число из настроек
            String textGet = mSettings.getString(Constant.textHowlong, "300");
            // Выводим на экран данные из настроек
            etHowlong.setText(textGet);
        }
        // Restores the spinner position; once the item listener below is attached, this selection
        // also saves the same position back.
        if (mSettings.contains(Constant.intSpinner)) {
            int indSpinner = mSettings.getInt(Constant.intSpinner, 0);
            spinner.setSelection(indSpinner);
        }

        Log.i(LogCat, "Считывание данных для полей");
        // A later call, after a preset result, only reloads the values above.
        if (listenersAdded) {
            return;
        }
        // Set before the watchers are added, so a second call returns above instead of stacking
        // duplicate watchers that would each save every edit.
        listenersAdded = true;

        etBreath.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the raw text on every change, including empty or non-numeric text;
                // readFromEditText applies a default only when the value is read.
                SaveSharedPreferenceString(Constant.textBreath, s.toString());
            }
        });

        etExhalation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                SaveSharedPreferenceString(Constant.textExhalation, s.toString());
            }
        });

        etDelay2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                SaveSharedPreferenceString(Constant.textDelay2, s.toString());
            }
        });

        etHowlong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                SaveSharedPreferenceString(Constant.textHowlong, s.toString());
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//слушатель показывающий выбранный таймер для удержания
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saves the position, while ChronometrStart reads getSelectedItemId to choose the
                // unit.
                SaveSharedPreferenceInt(Constant.intSpinner, position);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Results are routed only by requestCode. resultCode is logged but not checked, and a null
     * data intent leaves everything unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(LogCat, "requestCode: " + requestCode + " resultCode:" + resultCode);
        if (requestCode == 0 ) {
            if(data == null)
            {
                return;
            }
            // A missing turn counts as 1; any value other than 1 or 2 falls to the default case
            // and sets the delay sound.
            int turn = data.getIntExtra("turn", 1);

            int music = data.getIntExtra("music", 0);

            switch (turn) {
                case 1:
                    musicBreath = music;
                    SaveSharedPreferenceInt("musicBreath", musicBreath);
                    break;
                case 2:
                    musicExhalation = music;
                    SaveSharedPreferenceInt("musicExhalation", musicExhalation);
                    break;
                default:
                    musicDelay2 = music;
                    SaveSharedPreferenceInt("musicDelay2", musicDelay2);
            }
        }
        if (requestCode == 1) {
            if(data == null)
            {
                return;
            }
            // Preset values go into both the fields and preferences; the defaults 5 and 300 match
            // those used in readFromEditText.
            stepBreath = data.getIntExtra("stepBreath", 5);
            SaveSharedPreferenceString(Constant.textBreath, String.valueOf(stepBreath));
            stepExhalation = data.getIntExtra("stepExhalation", 5);
            SaveSharedPreferenceString(Constant.textExhalation, String.valueOf(stepExhalation));
            stepDelay2 = data.getIntExtra("stepDelay2", 5);
            SaveSharedPreferenceString(Constant.textDelay2, String.valueOf(stepDelay2));
            stepHowlong = data.getIntExtra("stepHowlong", 300);
            SaveSharedPreferenceString(Constant.textHowlong, String.valueOf(stepHowlong));
            int indSpinner = data.getIntExtra(Constant.intSpinner, 0);
            SaveSharedPreferenceInt(Constant.intSpinner, indSpinner);
            musicBreath = data.getIntExtra("musicBreath", 0);
            SaveSharedPreferenceInt("musicBreath", musicBreath);
            musicExhalation = data.getIntExtra("musicExhalation", 0);
            SaveSharedPreferenceInt("musicExhalation", musicExhalation);
            musicDelay2 = data.getIntExtra("musicDelay2", 0);
            SaveSharedPreferenceInt("musicDelay2", musicDelay2);
            // apply() updates the in-memory preferences at once, so this reload shows the preset
            // just stored in the views.
            startingSettings();
        }
    }

    //сохранение мест
    private void SaveSharedPreferenceString(String saveMetka, String saveData) {
        //для записи в файл настройки
        Log.i(LogCat, "Square SaveSharedPreferences: "+ "saveMetka=" + saveMetka + " saveData=" + saveData);
        // apply() changes the in-memory value immediately and writes to disk in the background.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(saveMetka, saveData);
        editor.apply();
    }

    //сохранение мест
    private void SaveSharedPreferenceInt(String saveMetka, Integer saveData) {
        //для записи в файл настройки
        Log.i(LogCat, "Square SaveSharedPreferences: "+ "saveMetka=" + saveMetka + " saveData=" + saveData);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(saveMetka, saveData);
        editor.apply();
    }

    //смена текста на кнопке при нажатии и запуск таймера
    private void ChronometrStart() {

        // Inputs are reread at each start, so values typed since the last run take effect; invalid
        // ones are replaced by defaults and shown in their fields.
        stepBreath = readFromEditText(etBreath, 5);
        stepExhalation = readFromEditText(etExhalation, 5);
        stepDelay2 = readFromEditText(etDelay2, 5);

        long selectedItemId = spinner.getSelectedItemId(); //читаем выбрали ли часы или минуты
        stepHowlong = readFromEditText(etHowlong, 300);

        //доработка выбора установки длительности учавствует в таймере
        if (selectedItemId == 1) {
            stepHowlong = stepHowlong*60;
        }
        else if (selectedItemId == 2) {
            stepHowlong = stepHowlong*60*60;
        }

        Log.i(LogCat, "spin = " + selectedItemId + ", stepHowlong = " + stepHowlong);

        ibStart.setImageResource(R.drawable.ic_media_pause);
        // Resetting the base makes elapsed time start at zero, matching stepPlay at 0.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        btStartStop = 1;

        // Inputs, sound buttons and the save button stay disabled while running, so no value the
        // tick listener uses can change mid-run.
        etBreath.setEnabled(false);
        etExhalation.setEnabled(false);
        etDelay2.setEnabled(false);
        etHowlong.setEnabled(false);
        spinner.setEnabled(false);

        ibSongBreath.setEnabled(false);
        ibSongExhalation.setEnabled(false);
        ibSongDelay2.setEnabled(false);
        ibSave.setEnabled(false);

    }

    //смена текста на кнопке старт и остановка таймера
    private void ChronometrStop() {

        ibStart.setImageResource(R.drawable.ic_media_play);
        // Resetting stepPlay and the three flags returns the cycle to its start, so the next run
        // begins with the breath phase on its first tick.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.stop();
        btStartStop = 0;
        stepPlay = 0;

        soundBreath = 0;
        soundExhalation = 0;
        soundDelay2 = 0;

        etBreath.setEnabled(true);
        etExhalation.setEnabled(true);
        etDelay2.setEnabled(true);
        etHowlong.setEnabled(true);
        spinner.setEnabled(true);

        ibSongBreath.setEnabled(true);
        ibSongExhalation.setEnabled(true);
        ibSongDelay2.setEnabled(true);
        ibSave.setEnabled(true);

    }

    //чтение данных из поля ввода
    private int readFromEditText(EditText editText, int indBasic) {
        int vInt;
        String vString;

        vString = editText.getText().toString().trim();
        if (vString.length() == 0) {
            // -5 marks empty input so that it falls through to the default branch below.
            vString = "-5";
        }
        // A number too long for an int is no valid length either, so it also gets the default.
        try {
            vInt = new Integer(vString);
        } catch (NumberFormatException e) {
            vInt = -5;
        }
        if (vInt <= 0) {
            vInt = indBasic;
            editText.setText(String.valueOf(indBasic));
        }

        return vInt;
    }
}
