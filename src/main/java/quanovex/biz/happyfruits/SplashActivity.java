/*
 * Launch screen that loads the shared app resources up front, then forwards to an activity named
 * by a class-name extra, or to MainActivity when that extra is absent, empty or names no loadable
 * class. It finishes itself after forwarding either way.
 */
package quanovex.biz.happyfruits;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends BaseActivity {

    private String endPoint;

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, any activities above an existing MainActivity in the task are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openEndPoint() {
        if (endPoint != null && endPoint.length() > 0) {
            try {
                // The extra must hold a fully qualified class name; a failed lookup lands in the
                // MainActivity fallback below.
                @SuppressWarnings("unchecked") Class<? extends Activity> endPointClazz = (Class<? extends Activity>) Class.forName(endPoint);
                Intent intent = new Intent(this, endPointClazz);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException ignore) {
                //open the Main activity as a fallback
                openMainActivity();
                finish();
            }
        } else {
            //open the Main activity as a fallback
            openMainActivity();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent = getIntent();
        // Null when the intent carries no such extra, which leads straight to MainActivity.
        endPoint = intent.getStringExtra("demo.games.happyfruits.reload.cache.end.point");

        //app.initialize() is time consuming (loads sprite bitmaps)
        app.initialize();

        openEndPoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

}
