/*
 * Statistics screen that shows the best score for the mode chosen in a spinner plus lifetime
 * totals, all read from default shared preferences. onCreate binds the views and, on non-TV
 * devices, either loads a banner ad or hides its container according to a noAds flag taken from
 * restored state or the intent. onResume refreshes every figure each time the screen returns,
 * while picking a spinner entry rewrites only the score line. The banner, when present, is paused,
 * resumed and destroyed together with the activity.
 */
package quanovex.biz.happyfruits;

import app.ads.consent.AdsManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class StatsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    private Spinner modeSpinner;
    private TextView scoreView;
    private TextView timeView;
    private TextView gamesView;
    private TextView tilesView;
    private TextView levelView;
    private TextView blowupView;

    /**
     * Stays null on TV or when ads are off, which is why each lifecycle hook checks it first.
     */
    private AdView adView;
    private boolean noAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!app.isInitialized()) {
            app.initialize();
        }

        setContentView(R.layout.activity_stats);

        // Restored state takes priority, so a recreated screen keeps the flag it started with;
        // onSaveInstanceState writes it under the same key.
        if (savedInstanceState != null) {
            noAds = savedInstanceState.getBoolean("demo.games.happyfruits.noads");
        }

        //check the intent if savedInstanceState is null
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Defaults to false, so a caller that omits the extra gets ads.
            noAds = intent.getBooleanExtra("demo.games.happyfruits.noads", false);
        }

        // On TV neither branch runs: the container keeps its layout visibility and no ad is
        // loaded.
        if (!isTv) {
            if (!noAds) { //show ads
                AdsManager.resizeBannerContainer(this, R.id.GameLinearLayout);
                findViewById(R.id.GameLinearLayout).setVisibility(View.VISIBLE);
                adView = AdsManager.loadBannerAd(this, findViewById(R.id.GameLinearLayout), getString(R.string.game_ad_unit_id));
            } else { //hide ads
                findViewById(R.id.GameLinearLayout).setVisibility(View.GONE);
            }
        }

        Typeface typeface = app.getTypeface();

        TextView statisticsTitle = findViewById(R.id.GameStatisticsTitle);
        statisticsTitle.setTypeface(typeface);

        modeSpinner = findViewById(R.id.GameModeSpinner);
        // Entry order in this array matters: position 0 is read as normal mode and every other
        // position as timed.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.game_modes_array, R.layout.spinner_dropdown_item);
        modeSpinner.setAdapter(adapter);
        modeSpinner.setOnItemSelectedListener(this);

        TextView scoreTitle = findViewById(R.id.GameStatsScoreTitle);
        scoreTitle.setTypeface(typeface);

        scoreView = findViewById(R.id.GameStatsScoreValue);
        scoreView.setTypeface(typeface);

        timeView = findViewById(R.id.GameStatsTimePlayedNumeric);
        gamesView = findViewById(R.id.GameStatsGamesPlayedNumeric);
        tilesView = findViewById(R.id.GameStatsTilesClearedNumeric);
        levelView = findViewById(R.id.GameStatsHighLevelReachedNumeric);
        blowupView = findViewById(R.id.GameStatsBlowupsNumeric);
    }

    @Override
    protected void onDestroy() {
        if (adView!=null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //the position is 0 for normal or 1 for timed mode selection
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        long bestScore;
        if (position==0) { //normal
            // A missing key reads as 0, so a mode never played shows a best score of 0.
            bestScore = settings.getLong("example.dev.happyfruits.stats.pref.score.mode.normal", 0);
        } else {
            bestScore = settings.getLong("example.dev.happyfruits.stats.pref.score.mode.timed", 0);
        }
        String scoreText = getResources().getString(R.string.stats_score, bestScore);
        scoreView.setText(scoreText);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onPause() {
        if (adView!=null)
            adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView!=null)
            adView.resume();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        long score;
        // Uses the same rule as onItemSelected, 0 for normal and anything else for timed, so both
        // paths write identical score text.
        int selectedMode = modeSpinner.getSelectedItemPosition();
        if (selectedMode==0) {
            score = settings.getLong("example.dev.happyfruits.stats.pref.score.mode.normal", 0);
        } else {
            score = settings.getLong("example.dev.happyfruits.stats.pref.score.mode.timed", 0);
        }
        String scoreText = getResources().getString(R.string.stats_score, score);
        scoreView.setText(scoreText);

        // Stored as whole seconds. Example: 3725 gives 1 hour, 3725 % 3600 = 125 then 125 / 60 = 2
        // minutes, and 3725 % 60 = 5 seconds, shown as 1:02:05; hours are unpadded, so 100 hours
        // or more just widens that field.
        long totalSeconds = settings.getLong("example.dev.happyfruits.stats.pref.total.time.played", 0);
        long hours = totalSeconds / (60*60L);
        long minutes = totalSeconds % (60*60L) / 60L;
        long seconds = totalSeconds % 60L;
        // Locale.US keeps the digits and separators fixed whatever the device language is.
        String timeString = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        String timeText = getResources().getString(R.string.stats_time_played, timeString);
        timeView.setText(timeText);

        // Each remaining total also defaults to 0 when never written and is inserted into its own
        // format string.
        int games = settings.getInt("example.dev.happyfruits.stats.pref.total.games.played", 0);
        String gamesText = getResources().getString(R.string.stats_games_played, games);
        gamesView.setText(gamesText);

        int tiles = settings.getInt("example.dev.happyfruits.stats.pref.total.tiles.cleared", 0);
        String tilesText = getResources().getString(R.string.stats_tiles_cleared, tiles);
        tilesView.setText(tilesText);

        int level = settings.getInt("example.dev.happyfruits.stats.pref.high.level.reached", 0);
        String levelText = getResources().getString(R.string.stats_level_reached, level);
        levelView.setText(levelText);

        int blowups = settings.getInt("example.dev.happyfruits.stats.pref.row.col.blowup", 0);
        String blowupsText = getResources().getString(R.string.stats_blowups, blowups);
        blowupView.setText(blowupsText);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the ads choice across recreation, since the restored bundle is read before the
        // intent.
        outState.putBoolean("demo.games.happyfruits.noads", noAds);
    }
}
