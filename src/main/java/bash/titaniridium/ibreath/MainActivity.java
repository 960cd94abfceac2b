/*
 * Main menu screen: it stores itself in Constant.MAIN, adds a footer view, and sets a click
 * listener on each of five icons. Three icons start the MonitorKP, Square and Triangle activities,
 * and two show a long toast from a string resource. Constant.MAIN is the Context that every
 * listener uses for its Intent or Toast, so onCreate must assign it before any click can happen.
 * Window flags let the screen show over the lock screen and turn the display on.
 */
package bash.titaniridium.ibreath;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bash.titaniridium.ibreath.Breath.Square.Square;
import bash.titaniridium.ibreath.Breath.Triangle.Triangle;
import bash.titaniridium.ibreath.MonitorKP.MonitorKP;

//Главный экран с кнопками Монитор Опытов KP и Треугольной с КВадратной
public class MainActivity extends AppCompatActivity {
    private String LogCat = "LogCat";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set right after setContentView and before any listener exists; it holds whichever
        // MainActivity instance was created last.
        Constant.MAIN = this;
        Log.i(LogCat, "MainActivity->onCreate");

        // Runs after setContentView, because addFooter looks up footer_place in the inflated
        // layout.
        addFooter();

        //кнопка как переходник - слушатель, чтоб запустить активити для монитора
        ImageView ivMonitorKP = findViewById(R.id.toMonitorKP);
        ivMonitorKP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LogCat, "MainActivity->toMonitorKP->setOnClickListener");
                //переходник
                Intent intent = new Intent(Constant.MAIN, MonitorKP.class);
                //запуск перехода с помощью startActivity(intent);
                startActivity(intent);

            }
        });
        ImageView ivSquare = findViewById(R.id.toSquare);
        ivSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Square and Triangle are started the same way as MonitorKP, with no extras in the
                // Intent.
                Intent intent = new Intent(Constant.MAIN, Square.class);
                startActivity(intent);
            }
        });


        ImageView ivTriangle = findViewById(R.id.toTriangle);
        ivTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Constant.MAIN, Triangle.class);
                startActivity(intent);
            }
        });

        ImageView ivSec = findViewById(R.id.ivSec);
        ivSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ivSec and ivTimer open nothing; each only shows the inwork string.
                Toast.makeText(Constant.MAIN, R.string.inwork, Toast.LENGTH_LONG).show();
            }
        });
        ImageView ivTimer = findViewById(R.id.ivTimer);
        ivTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Constant.MAIN, R.string.inwork, Toast.LENGTH_LONG).show();
            }
        });


        //Показывать поверх экрана блокировки и включать экран
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD );
        // Together with FLAG_DISMISS_KEYGUARD above, these flags act only on this activity's
        // window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void addFooter() {
        Log.i(LogCat, "MainActivity->addFooter");
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout linearLayoutF = findViewById(R.id.footer_place);
        // Passing the parent with attachToRoot false applies its layout params; addView then
        // attaches the view exactly once.
        View FResult = inflater.inflate(R.layout.footer, linearLayoutF, false);
        linearLayoutF.addView(FResult); //Добавление элемента

            TextView tv = FResult.findViewById(R.id.tv_linck);
            // If the footer has no view with this id, link handling is skipped and nothing fails;
            // LinkMovementMethod makes links in the text respond to taps.
            if (tv != null) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }

    }
}
