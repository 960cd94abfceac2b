// Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves.
// android.app.Activity already has every member that this app's activities call.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
