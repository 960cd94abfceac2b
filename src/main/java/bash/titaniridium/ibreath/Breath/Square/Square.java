/*
 * Runs a timed four-phase breathing exercise: breath, first pause, exhalation and second pause,
 * repeated until a total duration ends, with a chosen sound played as each phase begins. Phase
 * lengths, the total and its unit from the spinner are typed into fields and kept in
 * SharedPreferences, and each edit is saved as it happens. Start reads the fields and runs a
 * Chronometer whose tick listener moves to the next phase when elapsed time passes the stepPlay
 * threshold; Stop resets that state. The sound buttons open SoundSquare under request 0 and the
 * save button opens SquareSave under request 1; onActivityResult stores what they return and,
 * after a save, reloads the fields.
 */
package bash.titaniridium.ibreath.Breath.Square;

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

import bash.titaniridium.ibreath.Constant;
import bash.titaniridium.ibreath.R;
import bash.titaniridium.ibreath.Sounds;

public class Square extends AppCompatActivity {
    private String LogCat = "LogCat";

    private Chronometer mChronometer;
    EditText etBreath, etExhalation, etDelay1, etDelay2, etHowlong;
    Spinner spinner;
    ImageButton ibStart, ibSave, ibSongBreath, ibSongExhalation, ibSongDelay1, ibSongDelay2;

    private SharedPreferences mSettings;

    // Время в секундах
    int stepBreath = 5;
    /**
     * Each soundX flag is 1 once its phase has started in the current cycle and 0 otherwise. The
     * tick listener uses the flags to pick the next phase, and the second pause clears the other
     * three to begin a new cycle.
     */
    int soundBreath = 0;
    int stepExhalation = 5;
    int soundExhalation = 0;
    int stepDelay1 = 5;
    int soundDelay1 = 0;
    int stepDelay2 = 5;
    int soundDelay2 = 0;
    /**
     * Total run length. ChronometrStart converts it to seconds using the spinner unit, and the
     * tick listener stops the run once elapsed time passes it.
     */
    int stepHowlong = 35;
    int indSpinner = 0;
    /**
     * Elapsed milliseconds at which the next phase may begin. It grows by each phase length as
     * phases start and is reset to 0 on stop.
     */
    int stepPlay = 0;
    int btStartStop = 0;  // 0- stop, 1- start
    boolean listenersAdded = false; // the saving listeners are attached once
    // Музыка
    int musicBreath = 0;
    int musicExhalation = 0;
    int musicDelay1 = 0;
    int musicDelay2 = 0;

    // Потоки воспроизведения звуков
    Runnable runBreath;
    Runnable runExhalation;
    Runnable runDelay1;
    Runnable runDelay2;

    /**
     * One preferences file holds the field texts, the spinner position and the four sound indexes.
     */
    public static final String APP_PREFERENCES = "square_sound_settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);
        Log.i(LogCat,"Square");

        // Loads saved values into the fields before the listeners below can read them. The text
        // listeners that save each edit are attached inside it too.
        startingSettings();

        ibStart = findViewById(R.id.ibStart);
        ibStart.setImageResource(R.drawable.play);
        ibStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // btStartStop records whether the chronometer is running, so one button toggles
                // between start and stop.
                if (btStartStop==0) {
                    ChronometrStart();
                } else {
                    ChronometrStop();
                }
            }
        });

        // Актививировать по клику на кнопку записи
        ibSave = findViewById(R.id.ibSave);
        ibSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(LogCat,"ibSave.setOnClickListener");

                // Создаем экземпляр класса Intent
                Intent intent = new Intent(Constant.MAIN, SquareSave.class);
                // Передача параметров
                intent.putExtra("tableName",Constant.tableNameSquare);
                // Reading the fields here also writes a default back into any empty or
                // non-positive field. stepHowlong is sent as the number typed, not yet converted
                // by the unit.
                stepBreath = readFromEditText(etBreath, 5);
                intent.putExtra("stepBreath",stepBreath);
                stepDelay1 = readFromEditText(etDelay1, 5);
                intent.putExtra("stepDelay1",stepDelay1);
                stepExhalation = readFromEditText(etExhalation, 5);
                intent.putExtra("stepExhalation",stepExhalation);
                stepDelay2 = readFromEditText(etDelay2, 5);
                intent.putExtra("stepDelay2",stepDelay2);
                stepHowlong = readFromEditText(etHowlong, 300);
                intent.putExtra("stepHowlong",stepHowlong);
                // The spinner's item id is sent as the unit code, the same id ChronometrStart
                // compares with 1 for minutes and 2 for hours.
                int selectedSpinner = (int) spinner.getSelectedItemId();
                intent.putExtra(Constant.intSpinner,selectedSpinner);

                intent.putExtra("musicBreath",musicBreath);
                intent.putExtra("musicDelay1",musicDelay1);
                intent.putExtra("musicExhalation",musicExhalation);
                intent.putExtra("musicDelay2",musicDelay2);

                // Запускаем активность
                final int REQUEST_CODE = 1;
                // Request code 1 marks a SquareSave result in onActivityResult.
                startActivityForResult(intent,REQUEST_CODE);
            }
        });

        // Обработчик секундомера
        mChronometer = findViewById(R.id.tv_timeview);
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
                // ChronometrStart sets the base to the current elapsed real time, so this is the
                // time since start.
                long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
                // The else-if chain lets at most one phase begin per tick, and each phase needs
                // elapsed time past stepPlay. Example with every phase at 5 s: breath starts at
                // the first tick past 0 ms and stepPlay becomes 5000. The first pause starts past
                // 5000 (10000), exhalation past 10000 (15000), and the second pause past 15000
                // (20000). Breath then starts again past 20000. A phase begins on the first tick
                // after its boundary, so timing follows the chronometer's tick rate.
                if((soundBreath==0)&& (elapsedMillis > stepPlay)){
                    // Вдох - включение на воспроизведение
                    soundBreath = 1;
                    // Clearing the second pause's flag as breath starts lets that pause begin
                    // again later in this new cycle.
                    soundDelay2 = 0;
                    stepPlay = stepPlay + stepBreath*1000;
                    Log.i(LogCat,"stepPlay: "+ stepPlay);
                    Thread threadBreath = new Thread(runBreath);
                    threadBreath.start();
                } else if ((soundDelay1 == 0) && (elapsedMillis > stepPlay)) {
                    // Пауза
                    soundDelay1 = 1;
                    stepPlay = stepPlay + stepDelay1*1000;
                    Log.i(LogCat,"stepPlay: "+ stepPlay);
                    Thread threadDelay1 = new Thread(runDelay1);
                    threadDelay1.start();
                } else if ((soundExhalation == 0) && (elapsedMillis > stepPlay)) {
                    // Выдох
                    soundExhalation = 1;
                    stepPlay = stepPlay + stepExhalation*1000;
                    Log.i(LogCat,"stepPlay: "+ stepPlay);
                    Thread threadExhalation = new Thread(runExhalation);
                    threadExhalation.start();
                } else if ((soundDelay2 == 0) && (elapsedMillis > stepPlay)) {
                    // Пауза 2
                    // Обновить
                    soundDelay2 = 1;
                    // Ending a cycle: clearing the other three flags makes breath the next phase
                    // once elapsed time passes the new stepPlay.
                    soundBreath = 0;
                    soundDelay1 = 0;
                    soundExhalation = 0;
                    stepPlay = stepPlay + stepDelay2*1000;
                    Log.i(LogCat,"stepPlay: "+ stepPlay);
                    Thread threadDelay2 = new Thread(runDelay2);
                    threadDelay2.start();
                }

                // Остановка секундомера
                if (elapsedMillis > stepHowlong*1000) {ChronometrStop();}
            }
        });

        // Воиспроизведение музыки
        // Создание потоков
        runBreath = new Runnable() {
                    public void run() {
                        final MediaPlayer mp = MediaPlayer.create(Constant.MAIN, Sounds.getIdSound(musicBreath));
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mp.start();
                    }};
        runExhalation = new Runnable() {
            public void run() {
                final MediaPlayer mp = MediaPlayer.create(Constant.MAIN, Sounds.getIdSound(musicExhalation));
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mp.start();
            }};
        runDelay1 = new Runnable() {
            public void run() {
                final MediaPlayer mp = MediaPlayer.create(Constant.MAIN, Sounds.getIdSound(musicDelay1));
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mp.start();
            }};
        runDelay2 = new Runnable() {
            public void run() {
                final MediaPlayer mp = MediaPlayer.create(Constant.MAIN, Sounds.getIdSound(musicDelay2));
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mp.start();
            }};

        // Звуки
        ibSongBreath = findViewById(R.id.ibSongBreath);
        ibSongExhalation = findViewById(R.id.ibSongExhalation);
        ibSongDelay1 = findViewById(R.id.ibSongDelay1) ;
        ibSongDelay2 = findViewById(R.id.ibSongDelay2);

        // Each sound button opens SoundSquare with its phase number (1 breath, 2 first pause, 3
        // exhalation, 4 second pause) and that phase's current sound, under request code 0.
        ibSongBreath.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(Constant.MAIN, SoundSquare.class);

                    // Передача параметров
                    intent.putExtra("turn",1);
                    intent.putExtra("music",musicBreath);

                    // Запускаем активность
                    final int REQUEST_CODE = 0;
                    startActivityForResult(intent,REQUEST_CODE);
                }
        });
        ibSongDelay1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Constant.MAIN, SoundSquare.class);

                // Передача параметров
                intent.putExtra("turn",2);
                intent.putExtra("music",musicDelay1);

                // Запускаем активность
                final int REQUEST_CODE = 0;
                startActivityForResult(intent,REQUEST_CODE);
            }
        });

        ibSongExhalation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Constant.MAIN, SoundSquare.class);

                // Передача параметров
                intent.putExtra("turn",3);
                intent.putExtra("music",musicExhalation);

                // Запускаем активность
                final int REQUEST_CODE = 0;
                startActivityForResult(intent,REQUEST_CODE);
            }
        });

        ibSongDelay2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Constant.MAIN, SoundSquare.class);

                // Передача параметров
                intent.putExtra("turn",4);
                intent.putExtra("music",musicDelay2);

                // Запускаем активность
                final int REQUEST_CODE = 0;
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
    }

    /**
     * Loads stored sounds and field values, then attaches the saving listeners. It is called from
     * onCreate and again after a save result; only the first call attaches the listeners.
     */
    private void startingSettings() {
        // Загрузка сохранённых настроек звуков
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Each key is read only when present, so on a first launch the sound indexes keep their
        // initial value of 0.
        if (mSettings.contains("musicBreath")) {
            musicBreath = mSettings.getInt("musicBreath", 0);
        }
        if (mSettings.contains("musicExhalation")) {
            musicExhalation = mSettings.getInt("musicExhalation", 0);
        }
        if (mSettings.contains("musicDelay1")) {
            musicDelay1 = mSettings.getInt("musicDelay1", 0);
        }
        if (mSettings.contains("musicDelay2")) {
            musicDelay2 = mSettings.getInt("musicDelay2", 0);
        }
        Log.i(LogCat,"Инициализация загрузки настроек");

        // Получите ссылки на элементы управления для работы с текстом. EditBreath, EditExhalation, EditDelay1, Editdelay2, EditHowlong, spinner
        etBreath = findViewById(R.id.etBreath);
        etExhalation = findViewById(R.id.etExhalation);
        etDelay1 = findViewById(R.id.etDelay1);
        etDelay2 = findViewById(R.id.etDelay2);
        etHowlong = findViewById(R.id.etHowlong);
        spinner = findViewById(R.id.spinner);
        Log.i(LogCat,"Инициализация полей для ввода");

        // Cчитывание. Отобразим на объекты сохраненные данные
        if (mSettings.contains(Constant.textBreath)) {
            // The stored value is the raw field text, restored as it is; readFromEditText replaces
            // an empty or non-positive one when it is read. On later calls the saving listeners
            // are already attached, so these setText calls store the same text again.
            String message = mSettings.getString(Constant.textBreath, "5");
            etBreath.setText(message);
        }
        if (mSettings.contains(Constant.textExhalation)) {
            String message = mSettings.getString(Constant.textExhalation, "5");
            etExhalation.setText(message);
        }
        if (mSettings.contains(Constant.textDelay1)) {
            String message = mSettings.getString(Constant.textDelay1, "5");
            etDelay1.setText(message);
        }
        if (mSettings.contains(Constant.textDelay2)) {
            String message = mSettings.getString(Constant.textDelay2, "5");
            etDelay2.setText(message);
        }
        if (mSettings.contains(Constant.textHowlong)) {
            String message = mSettings.getString(Constant.textHowlong, "300");
            etHowlong.setText(message);
        }
        if (mSettings.contains(Constant.intSpinner)) {
            // Unlike the text fields, the spinner position is stored as an int.
            Integer message = mSettings.getInt(Constant.intSpinner, 0);
            spinner.setSelection(message);
        }
        Log.i(LogCat,"Считывание данных для полей");
        // A later call, after a preset result, only reloads the values above.
        if (listenersAdded) {
            return;
        }
        listenersAdded = true;
        // Cохранение. Добавим обработчик события изменения текста.

        etBreath.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                SaveSharedPreferenceString(Constant.textBreath,s.toString());

            }
        });
        etExhalation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                SaveSharedPreferenceString(Constant.textExhalation,s.toString());

            }
        });
        etDelay1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                SaveSharedPreferenceString(Constant.textDelay1,s.toString());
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

        // The selection listener can also fire for a selection set in code, such as the
        // setSelection above, and then saves the position again.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView <?> adapterView, View view, int i, long l) {
                SaveSharedPreferenceInt(Constant.intSpinner, i);

            }
            @Override
            public void onNothingSelected(AdapterView <?> adapterView) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(LogCat,"requestCode: " + requestCode + " resultCode:" + resultCode);

        // Сохранение данных для звуков
        if (requestCode==0) {
            if (data == null) {
                return;
            }
            int turn = data.getIntExtra("turn",1);
            int music = data.getIntExtra("music",0);
            // Turn 1 sets breath, 2 the first pause and 3 exhalation. Any other value, including
            // 4, sets the second pause.
            switch (turn) {
                case 1:
                    musicBreath = music;
                    SaveSharedPreferenceInt("musicBreath",musicBreath);
                    break;
                case 2:
                    musicDelay1 = music;
                    SaveSharedPreferenceInt("musicDelay1",musicDelay1);
                    break;
                case 3:
                    musicExhalation = music;
                    SaveSharedPreferenceInt("musicExhalation",musicExhalation);
                    break;
                default:
                    musicDelay2 = music;
                    SaveSharedPreferenceInt("musicDelay2",musicDelay2);
                    break;
            }
        }

        // Результат окна сохранения
        if (requestCode==1) { //1 - save
            if (data == null) {
                return;
            }
            // Получаем новое значение шагов
            int step = data.getIntExtra("stepBreath", 5);
            stepBreath = step;
            // Сохранение
            SaveSharedPreferenceString(Constant.textBreath,String.valueOf(step));

            // Получаем новое значение шагов
            step = data.getIntExtra("stepDelay1", 5);
            stepDelay1 = step;
            // Сохранение
            SaveSharedPreferenceString(Constant.textDelay1,String.valueOf(step));

            // Получаем новое значение шагов
            step = data.getIntExtra("stepExhalation", 5);
            stepExhalation = step;
            // Сохранение
            SaveSharedPreferenceString(Constant.textExhalation,String.valueOf(step));

            // stepDelay2
            // Получаем новое значение шагов
            step = data.getIntExtra("stepDelay2", 5);
            stepDelay2 = step;
            // Сохранение
            SaveSharedPreferenceString(Constant.textDelay2,String.valueOf(step));

            // stepHowlong
            // Получаем новое значение шагов
            step = data.getIntExtra("stepHowlong", 300);
            stepHowlong = step;
            // Сохранение
            SaveSharedPreferenceString(Constant.textHowlong,String.valueOf(step));

            // spinner
            step = data.getIntExtra(Constant.intSpinner, 0);
            // Сохранение
            SaveSharedPreferenceInt(Constant.intSpinner,step);
            Log.i(LogCat,"intSpinner: " + step);

            // Получаем выбранные звуки
            musicBreath = data.getIntExtra("musicBreath", 0);
            // Сохранение
            SaveSharedPreferenceInt("musicBreath",musicBreath);
            musicDelay1 = data.getIntExtra("musicDelay1", 0);
            // Сохранение
            SaveSharedPreferenceInt("musicDelay1",musicDelay1);
            musicExhalation = data.getIntExtra("musicExhalation", 0);
            // Сохранение
            SaveSharedPreferenceInt("musicExhalation",musicExhalation);
            musicDelay2 = data.getIntExtra("musicDelay2", 0);
            // Сохранение
            SaveSharedPreferenceInt("musicDelay2",musicDelay2);

            // Обновить настройки
            startingSettings();
        }
    }

    private void SaveSharedPreferenceString(String key, String message) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this activity see the new value.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(key, message);
        editor.apply();
    }
    private void SaveSharedPreferenceInt(String key, Integer message) {
        // This has the same apply behaviour as the string version, for the spinner position and
        // the sound indexes.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(key, message);
        editor.apply();
    }

    private void ChronometrStart() {
        // Считывание данных с EditText. Если пусто, то ставим значение по умолчанию
        stepBreath = readFromEditText(etBreath, 5);
        stepExhalation = readFromEditText(etExhalation, 5);
        stepDelay1 = readFromEditText(etDelay1, 5);
        stepDelay2 = readFromEditText(etDelay2, 5);

        // spinner - единицы времени
        long spin = spinner.getSelectedItemId();
        stepHowlong = readFromEditText(etHowlong, 300);
        // Unit codes: 1 multiplies by 60 and 2 by 3600; any other id keeps seconds. For example, 2
        // with code 2 gives 7200 s.
        if(spin==1){
            stepHowlong *= 60; // минуты
        }else if(spin==2){
            stepHowlong *= 60 * 60; // часы
        }
        Log.i(LogCat,"spin = " + spin + ", stepHowlong = " + stepHowlong);

        ibStart.setImageResource(R.drawable.ic_media_pause);
        // Start chronometer
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        btStartStop = 1;

        etBreath.setEnabled(false);
        etExhalation.setEnabled(false);
        etDelay1.setEnabled(false);
        etDelay2.setEnabled(false);
        etHowlong.setEnabled(false);
        spinner.setEnabled(false);

        ibSongBreath.setEnabled(false);
        ibSongDelay1.setEnabled(false);
        ibSongExhalation.setEnabled(false);
        ibSongDelay2.setEnabled(false);

        ibSave.setEnabled(false);
    }

    private void ChronometrStop() {
        ibStart.setImageResource(R.drawable.ic_media_play);
        // Stop chronometer
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.stop();
        btStartStop = 0;

        // Resetting stepPlay and every phase flag makes the next start begin again with breath at
        // 0 ms.
        stepPlay =0;
        soundBreath = 0;
        soundExhalation = 0;
        soundDelay1 = 0;
        soundDelay2 = 0;

        etBreath.setEnabled(true);
        etExhalation.setEnabled(true);
        etDelay1.setEnabled(true);
        etDelay2.setEnabled(true);
        etHowlong.setEnabled(true);
        spinner.setEnabled(true);

        ibSongBreath.setEnabled(true);
        ibSongDelay1.setEnabled(true);
        ibSongExhalation.setEnabled(true);
        ibSongDelay2.setEnabled(true);

        ibSave.setEnabled(true);
    }

    /**
     * Returns a positive int from the field. For example, "" gives the default, "0" gives the
     * default, and "12" gives 12. A number too long for an int also gives the default.
     */
    private int readFromEditText(EditText editText, int preferenceDefault) {
        // Считывание данных с EditText. Если пусто или не больше нуля, то ставим значение по умолчанию
        String message = editText.getText().toString().trim();
        if (message.length()==0) {
            // An empty field is given a negative value so it takes the default path below.
            message = "-5"; // Если пусто
        }
        Integer time;
        try {
            time = new Integer(message);
        } catch (NumberFormatException e) {
            // Text that is not a whole number, such as "4.5" or "abc", also becomes -5 and so
            // takes the default.
            time = -5;
        }
        if(time<=0) {
            time=preferenceDefault; // поставим значение по умолчанию
            // Writing the default back shows it in the field. Once the saving listeners are
            // attached, this also stores it in preferences.
            editText.setText(String.valueOf(preferenceDefault)); // записать его
        }
        return time;
    }
}
