/*
 * Runs the parent's splash flow unchanged; its onCreate only delegates upward.
 */
package quanovex.biz.happyfruits;

import android.os.Bundle;

public class SplashActivityTv extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
