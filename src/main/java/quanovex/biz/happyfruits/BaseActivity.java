package quanovex.biz.happyfruits;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;

/**
 * Common base: fixes orientation by device type, sets isTv and the app reference used by every
 * subclass.
 */
public abstract class BaseActivity extends Activity {

    protected boolean isTv;
    protected HappyFruitsApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiModeManager manager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // TV is locked to landscape and flagged isTv; all other devices are locked to
        // portrait.
        if (manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            //TV mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            isTv = true;
        } else {
            //mobile mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            isTv = false;
        }

        // Cast is valid only while the manifest names HappyFruitsApp as the application class.
        app = (HappyFruitsApp) getApplicationContext();

        // Hardware volume keys adjust the music stream while any of these activities is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

}
