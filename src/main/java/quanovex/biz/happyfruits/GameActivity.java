/*
 * Runs the game screen around a GameView. onCreate takes the mode from instance state, the
 * launching intent or a save file, and wires up the buttons. On non-TV devices without noAds it
 * also loads a banner and an interstitial. GameView reports through the GameCallbacks methods,
 * whose view updates are posted with runOnUiThread. Game over, onExit, saveAndExit and a mode 3
 * back press each call recordStats, then open GameOverActivity or return to MainActivity;
 * saveAndExit also writes a save file. In mode 2, time ticks pause while the leave dialog is open;
 * mode 3 leaves without a prompt and hides the level widgets.
 */
package quanovex.biz.happyfruits;

import app.ads.consent.AdsManager;
import callbacks.ExitListener;
import dialogs.ConfirmDialog;
import dialogs.DialogListener;
import utils.BitmapUtils;
import utils.SaveStorage;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import quanovex.biz.happyfruits.game.GameState;
import quanovex.biz.happyfruits.game.GameView;
import quanovex.biz.happyfruits.game.SaveGame;

import engine.GameCallbacks;

public class GameActivity extends BaseActivity implements View.OnClickListener, ExitListener, DialogListener,
		DialogInterface.OnKeyListener, DialogInterface.OnCancelListener, GameCallbacks {
	private GameView gameView;
	private ImageButton specialButton;
	private Button actionButton;
	private Button menuButton;
	private TextView scoreView;
	private TextView levelView;
	private ProgressBar levelProgress;
	private TextView levelLabel;
	/**
	 * Set by GameModeActivity to 1 (normal button), 2 (timed) or 3 (training), read from a save
	 * file, or -1 when the intent carries no mode.
	 */
	private int gameMode;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Counts level-ups on non-TV devices; it resets on reaching 3, so between interstitials it
	 * stays in 0 to 2.
	 */
	private int adCounter;
	/**
	 * When true, no ads are loaded; the flag is kept through instance state and forwarded to
	 * GameOverActivity.
	 */
	private boolean noAds;

	/**
	 * Sets an in-progress flag in preferences. It then writes the mode, state and board through
	 * SaveStorage under the same name that onCreate loads when the continue extra is set.
	 */
	private void saveGame() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("demo.games.happy.fruits.pref.game.in.progress", true);
		editor.apply();
		// now let's create the SaveGame instance to persist
		SaveGame sg = new SaveGame();
		sg.setGameMode(gameMode);
		sg.setGameState(gameView.getState());
		sg.setTiles(gameView.getBoard());
		new SaveStorage().save(this, "HappyFruitsSaveGame", sg);
	}

	/**
	 * Adds the session to lifetime totals. Called on game over and when the player leaves the game.
	 */
	private void recordStats(final GameState state) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Each total starts at 0 when missing. Every call counts one more game, so it must run
		// only once per session.
		long totalTime = sp.getLong("example.dev.happyfruits.stats.pref.total.time.played", 0) + state.getSessionDurationSeconds();
		int totalGames = sp.getInt("example.dev.happyfruits.stats.pref.total.games.played", 0) + 1;
		int totalTiles = sp.getInt("example.dev.happyfruits.stats.pref.total.tiles.cleared", 0) + state.getTilesRemoved();
		int highLevel = sp.getInt("example.dev.happyfruits.stats.pref.high.level.reached", 0);
		// The larger level is kept: a stored 4 and a session level of 6 give 6, while a session
		// level of 3 keeps 4.
		if (state.getLevelIndex() > highLevel) {
			highLevel = state.getLevelIndex();
		}
		int rowCol = sp.getInt("example.dev.happyfruits.stats.pref.row.col.blowup", 0) + state.getRowColBlowUpCount();
		SharedPreferences.Editor editor = sp.edit();
		// store high score
		long oldScore = 0;
		// A best score is kept only for modes 1 and 2; a stored 900 with a session score of 700
		// keeps 900. Mode 3 changes no best score but still adds to the totals below.
		switch (gameMode) {
			case 1:
				oldScore = sp.getLong("example.dev.happyfruits.stats.pref.score.mode.normal", 0);
				editor.putLong("example.dev.happyfruits.stats.pref.score.mode.normal", (oldScore > state.getScore()) ? oldScore : state.getScore());
				break;
			case 2:
				oldScore = sp.getLong("example.dev.happyfruits.stats.pref.score.mode.timed", 0);
				editor.putLong("example.dev.happyfruits.stats.pref.score.mode.timed", (oldScore > state.getScore()) ? oldScore : state.getScore());
				break;
		}
		// store all other stats
		editor.putLong("example.dev.happyfruits.stats.pref.total.time.played", totalTime);
		editor.putInt("example.dev.happyfruits.stats.pref.total.games.played", totalGames);
		editor.putInt("example.dev.happyfruits.stats.pref.total.tiles.cleared", totalTiles);
		editor.putInt("example.dev.happyfruits.stats.pref.high.level.reached", highLevel);
		editor.putInt("example.dev.happyfruits.stats.pref.row.col.blowup", rowCol);
		// apply updates the values in memory and writes to disk in the background, so callers can
		// finish the activity right after.
		editor.apply();
	}

	/**
	 * Both special buttons unlock at a score of 250: at 249 they stay disabled, at 250 they are
	 * enabled. Either may be absent from the layout, hence the null checks. While locked, the
	 * action button also loses focus, so TV navigation skips it.
	 */
	private void updateSpecialButtons() {
		long score = gameView.getScore();
		if (specialButton != null) {
			specialButton.setEnabled(score >= 250L);
		}
		if (actionButton != null) {
			boolean enabled = score >= 250L;
			actionButton.setEnabled(enabled);
			actionButton.setClickable(enabled);
			actionButton.setFocusable(enabled);
		}
	}

	/**
	 * CLEAR_TOP brings back an existing MainActivity and drops the activities above it, and finish
	 * closes this screen.
	 */
	private void returnToMain() {
		Intent mainMenu = new Intent(GameActivity.this, MainActivity.class);
		mainMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainMenu);
		System.gc();
		finish();
	}

	/**
	 * Reapplies the app background on the UI thread. Used on TV after each round.
	 */
	private class ThemeUpdater implements Runnable {
		@Override
		public void run() {
			gameView.getRootView().setBackgroundResource(app.randomBackgroundId());
		}
	}

	private void showGameOverMessage() {
		// The timed text appears only in mode 2; every other mode shows the plain game-over text.
		if (gameMode == 2) {
			BitmapUtils.showMessage(this, getResources().getString(R.string.game_over_timed), false);
		} else {
			BitmapUtils.showMessage(this, getResources().getString(R.string.game_over), false);
		}
	}

	private void showInterstitial() {
		// interstitialAd is null until a load succeeds and again after an ad has shown, so calls
		// made then do nothing.
		if (interstitialAd != null) {
			interstitialAd.show(this);
		}
	}

	private void updateScoreText() {
		// The buttons are refreshed first, so their enabled state follows the reduced score.
		updateSpecialButtons();
		scoreView.setText(getResources().getString(R.string.number, gameView.getScore()));
	}

	/**
	 * Stats and the save file are both written before returnToMain finishes the activity.
	 */
	@Override
	public void saveAndExit() {
		// save game state to disk and close the activity
		recordStats(gameView.getState());
		saveGame();
		returnToMain();
	}

	/**
	 * Copies one GameState snapshot onto the score, level and progress views; onStateChanged and
	 * onTimeTick post it with runOnUiThread. In mode 2 the bar uses a fixed scale of 1000 with the
	 * timed progress. Otherwise it shows tiles destroyed out of tiles to destroy, for example 30
	 * of 120.
	 */
	private class StateUpdater implements Runnable {
		final GameState state;

		public StateUpdater(GameState state) {
			this.state = state;
		}

		@Override
		public void run() {
			scoreView.setText(getResources().getString(R.string.number, state.getScore()));
			levelView.setText(getResources().getString(R.string.number, state.getLevelIndex()));
			if (gameMode == 2) {
				levelProgress.setMax(1000);
				levelProgress.setProgress(state.getTimedModeProgress());
			} else {
				levelProgress.setMax(state.getTilesToDestroy());
				levelProgress.setProgress(state.getTilesDestroyed());
			}
			updateSpecialButtons();
		}
	}

	@Override
	public void onGameOver(final GameState state) {
		// start game over activity
		runOnUiThread(() -> showGameOverMessage());
		// The message is posted to the UI thread, but the stats are recorded here, before
		// GameOverActivity starts with the state as a serializable extra and with the noAds flag.
		recordStats(state);
		Intent gameOverIntent = new Intent(GameActivity.this, GameOverActivity.class);
		gameOverIntent.putExtra("example.dev.happyfruits.intent.play.game.over.state", state);
		gameOverIntent.putExtra("example.dev.happyfruits.noads", noAds);
		startActivity(gameOverIntent);
		System.gc();
		finish();
	}

	@Override
	public void onStateChanged(GameState state) {
		runOnUiThread(new StateUpdater(state));
	}

	@Override
	public void onBoardFocusLost() {
		// Button focus is handled only on TV.
		if (!isTv) {
			return;
		}
		// focus buttons
		if (actionButton != null && actionButton.isFocusable()) {
			actionButton.requestFocus();
		}
		if (menuButton != null && !menuButton.isFocusable()) {
			menuButton.requestFocus();
		}
	}

	@Override
	public void onTimeTick(GameState state) {
		runOnUiThread(new StateUpdater(state));
	}

	@Override
	public void onExit() {
		// Leaves without writing a save file, but the session still counts in the stats.
		recordStats(gameView.getState());
		returnToMain();
	}

	@Override
	public void onLevelUp() {
		// TV refreshes the background every round. Phones count rounds: on the third an
		// interstitial is shown and the count goes back to 0.
		if (isTv) {
			runOnUiThread(new ThemeUpdater());
		} else {
			// show ads
			adCounter++;
			if (adCounter == 3) {
				runOnUiThread(() -> showInterstitial());
				adCounter = 0;
			}
		}
	}

	@Override
	public void onScoreDeducted() {
		// score update
		runOnUiThread(() -> updateScoreText());
	}

	@Override
	public void onBackPressed() {
		GameState state = gameView.getState();

		// Modes other than 3 ask first through ConfirmDialog, with this activity as its key and
		// cancel listener. In mode 2, time ticks stop until onCancel or onKey restarts them. Mode
		// 3 records stats and leaves at once.
		if (gameMode != 3) {
			// show confirmation dialog
			ConfirmDialog confirm = new ConfirmDialog(this, R.string.leave_game_title,
					R.string.leave_game_message, false, this, true);
			confirm.setIcon(R.mipmap.ic_launcher);
			confirm.setPositiveText(R.string.leave_game_save_exit);
			confirm.setNegativeText(R.string.leave_game_exit);
			confirm.setOnKeyListener(this);
			confirm.setOnCancelListener(this);
			confirm.show();
			// pause timed mode
			if (gameMode == 2) {
				gameView.setSkipTimeTick(true);
			}
		} else {
			recordStats(state);
			returnToMain();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Restarts the time ticks that onBackPressed stopped in mode 2.
		if (gameMode == 2) {
			gameView.setSkipTimeTick(false);
		}
	}

	@Override
	public void onClick(View view) {
		// Both spin buttons shuffle the board, and on TV focus goes back to the board; the menu
		// button acts as a back press.
		switch (view.getId()) {
			case R.id.button_spin:
			case R.id.button_spin_action:
				gameView.shuffleBoard();
				if (isTv) {
					gameView.requestFocus();
				}
				break;
			case R.id.button_menu:
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared app object is initialized only if no earlier screen has done it.
		if (!app.isInitialized()) {
			app.initialize();
		}
		setContentView(R.layout.activity_game);

		// copy no ads state
		if (savedInstanceState != null) {
			// A recreated activity keeps noAds from instance state; a fresh start reads the intent
			// extra, which defaults to false.
			noAds = savedInstanceState.getBoolean("example.dev.happyfruits.noads");
		}
		if (savedInstanceState == null) {
			noAds = getIntent().getBooleanExtra("example.dev.happyfruits.noads", false);
		}
		// Ads are only used on non-TV devices when noAds is false.
		if (!isTv) {
			if (!noAds) {
				// load the interstitial and show the banner
				AdsManager.loadInterstitialAd(this, getString(R.string.interstitial_ad_unit_id), new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						super.onAdLoaded(ad);
						interstitialAd = ad;
						// Once the ad has shown, the reference is dropped, so showInterstitial
						// cannot show it again; a failed load also leaves it null.
						interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								super.onAdDismissedFullScreenContent();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								super.onAdFailedToShowFullScreenContent(adError);
							}

							@Override
							public void onAdShowedFullScreenContent() {
								super.onAdShowedFullScreenContent();
								interstitialAd = null;
							}
						});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						super.onAdFailedToLoad(loadAdError);
						interstitialAd = null;
					}
				});
				// The container is sized before the banner loads into it and is made visible only
				// in this branch; with noAds it is hidden.
				AdsManager.resizeBannerContainer(this, R.id.adView);
				View adContainer = findViewById(R.id.adView);
				adContainer.setVisibility(View.VISIBLE);
				adView = AdsManager.loadBannerAd(this, (FrameLayout) adContainer, getString(R.string.banner_ad_unit_id));
			} else {
				findViewById(R.id.adView).setVisibility(View.GONE);
			}
		}
		gameView = findViewById(R.id.fruit_view);

		// show selector first
		if (isTv) {
			// On TV the board gets the selector and focus right away, so the remote can move over
			// it.
			gameView.showSelector();
			gameView.requestFocus();
		}

		// get game mode to play
		if (savedInstanceState == null) {
			// On a fresh start with the continue extra, both mode and board come from the save
			// file; otherwise the mode extra is used, or -1 if absent. On recreation only the mode
			// is read, from instance state.
			Intent played = getIntent();
			if (played.getBooleanExtra("demo.games.happy.fruits.intent.continue.game", false)) {
				SaveStorage gameFile = new SaveStorage();
				SaveGame save = (SaveGame) gameFile.load(GameActivity.this, "HappyFruitsSaveGame");
				gameMode = save.getGameMode();
				// load game state
				gameView.loadFromSave(save);
			} else {
				gameMode = played.getIntExtra("example.dev.happyfruits.intent.play.game.mode", -1);
			}
		} else {
			gameMode = savedInstanceState.getInt("example.dev.happyfruits.game.activity.state.game.mode");
		}
		// configure game mode here
		gameView.setGameMode(gameMode);

		Typeface typeface = app.getTypeface();

		// get all views
		specialButton = findViewById(R.id.button_spin);
		if (specialButton != null) {
			specialButton.setOnClickListener(this);
		}
		actionButton = findViewById(R.id.button_spin_action);
		if (actionButton != null) {
			actionButton.setTypeface(typeface);
			actionButton.setOnClickListener(this);
		}
		menuButton = findViewById(R.id.button_menu);
		if (menuButton != null) {
			menuButton.setTypeface(typeface);
			menuButton.setOnClickListener(this);
		}
		TextView scoredLabel = findViewById(R.id.label_you_scored);
		scoredLabel.setTypeface(typeface);
		scoreView = findViewById(R.id.score_value_view);
		scoreView.setTypeface(typeface);
		// The initial texts and progress come from gameView, so a continued game shows its loaded
		// score, level and progress.
		scoreView.setText(getResources().getString(R.string.number, gameView.getScore()));
		levelLabel = findViewById(R.id.label_level_reached);
		levelLabel.setTypeface(typeface);
		levelView = findViewById(R.id.level_value_view);
		levelView.setTypeface(typeface);
		levelView.setText(getResources().getString(R.string.number, gameView.getLevel()));
		levelProgress = findViewById(R.id.level_progress_bar);
		levelProgress.setMax(gameView.getEndLevelCondition());
		levelProgress.setProgress(gameView.getCurrLevelProgress());
		// background depends on the device type
		View v = gameView.getRootView();
		// TV uses the app background; other devices use a fixed drawable.
		if (isTv) {
			v.setBackgroundResource(app.randomBackgroundId());
		} else {
			v.setBackgroundResource(R.drawable.game_background);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the banner before the activity is destroyed; adView stays null on TV or when
		// noAds is set.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves only the mode and noAds, the two values onCreate reads back on recreation.
		super.onSaveInstanceState(outState);
		outState.putInt("example.dev.happyfruits.game.activity.state.game.mode", gameMode);
		outState.putBoolean("example.dev.happyfruits.noads", noAds);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Keys are handled here only in mode 2, the only mode that pauses ticks; returning false
		// leaves the key to the dialog.
		if (gameMode != 2) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DEL) {
			// resume game
			gameView.setSkipTimeTick(false);
			// Back and delete close the dialog and are consumed; other keys work the dialog.
			dialog.dismiss();
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		// The banner is paused, and the render thread stops after the superclass call.
		if (adView != null) {
			adView.pause();
		}
		// pause
		super.onPause();
		gameView.stopRenderThread();
		System.gc();
	}

	@Override
	protected void onResume() {
		// resume
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Mode 3 hides the level label, value and bar. Mode 2 resets progress to half the end
		// condition on every resume, so an end condition of 1000 gives 500.
		switch (gameMode) {
			case 3:
				levelLabel.setVisibility(View.GONE);
				levelView.setVisibility(View.GONE);
				levelProgress.setVisibility(View.GONE);
				break;
			case 2:
				gameView.setCurrLevelProgress(gameView.getEndLevelCondition() / 2);
				break;
		}
		updateSpecialButtons();
		// The render thread restarts only when the surface is already ready.
		if (gameView.isSurfaceReady()) {
			gameView.startRenderThread();
		}
	}
}
