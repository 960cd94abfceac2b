/*
 * Shows a list of sounds for one breathing phase and returns the one the user picks. onCreate
 * reads the phase number and the current sound index from the launching Intent. It inflates one
 * row per entry of Sounds.getList and marks the row whose index equals the current choice. Each
 * row's play button previews that sound on a new thread. Each row's check button sends the phase
 * and the row index back as the result and closes the screen.
 */
package bash.titaniridium.ibreath.Breath.Square;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bash.titaniridium.ibreath.Constant;
import bash.titaniridium.ibreath.R;
import bash.titaniridium.ibreath.Sounds;

import java.util.List;

public class SoundSquare extends AppCompatActivity {

    private String LogCat = "LogCat";
    // 1-Breath, 2-Delay1, 3-Exhalation, 4-Delay2
    private Integer turn = 1;
    // номер назначемой музыки под settings
    private Integer musicChoise = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_square);
        Log.i(LogCat,"SoundSquare");

        Intent intent = getIntent();
        // Square passes 1 to 4 here. The phase is not used on this screen; it is only carried
        // through and returned unchanged with the result, so Square knows which phase the choice
        // belongs to.
        turn = intent.getIntExtra("turn",1);
        musicChoise = intent.getIntExtra("music",1);

        Log.i(LogCat,"turn = " + turn + " music" + musicChoise);

        // The position of a name in this list is used as its sound index, both for playback
        // through Sounds.getIdSound and in the returned result.
        List<String> NameAndPictures = Sounds.getList();
        String str = null ;
        for (int i =0 ; i< NameAndPictures.size() ; i++){
            str =  NameAndPictures.get(i);
            LayoutInflater ltInflater = getLayoutInflater();
            LinearLayout li = findViewById(R.id.ll_soundSquare); // находим LinearLayout куда добавлять view
            // Inflating with attachToRoot false and then calling addView appends each row in list
            // order, so row i on screen matches list entry i and the index handed to both
            // listeners.
            View view = ltInflater.inflate(R.layout.soundsquare_line, li, false);     // создаём view из файла soundsquare_line.xml
            li.addView(view);                                       // добавляем в LinearLayout этот фрагмент разметки как view
            TextView tv = view.findViewById(R.id.tv_sound);         // находим в этом фрагменте разметки нужный TextView
            tv.setText(str);                                        // ставим текст
            ImageButton ibplay = view.findViewById(R.id.iv_soudplay);
            setOnClick(ibplay,i);
            ImageButton ibSoundCheck = view.findViewById(R.id.iv_soundchecked);
            setOnSoundCheck(ibSoundCheck,i);
            // For example, if Square sent music 2, only the third row gets the selected radio
            // image; the other rows keep the image from the row layout.
            if(i==musicChoise) {
                ibSoundCheck.setImageResource(R.drawable.btn_radio_on_holo);
            }
        }
    }

    private void setOnClick(ImageButton imageButton, final Integer ind) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Runnable runBreath = new Runnable() {
                    public void run() {
                        // A new MediaPlayer is made on every click, so repeated clicks can play
                        // overlapping previews. Each player releases itself when its sound
                        // finishes.
                        int id = Sounds.getIdSound(ind);
                        final MediaPlayer mp = MediaPlayer.create(Constant.MAIN, id);
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                    }};
                Thread threadBreath = new Thread(runBreath);
                threadBreath.start();
                threadBreath.interrupt();
            }
        });
    }


    private void setOnSoundCheck(ImageButton imageButton, final Integer ind) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // send information choice music
                musicChoise = ind;
                Intent intent = new Intent();
                intent.putExtra("turn",turn);
                intent.putExtra("music",musicChoise);
                // Square handles this under request code 0 and stores the index for the phase
                // given by turn.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
