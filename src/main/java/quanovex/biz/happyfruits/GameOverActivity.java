/*
 * Shows the final score, level and tiles cleared of a finished game, and offers new game, main
 * menu, feedback and rating buttons. The GameState comes from the intent on first creation and
 * from instance state after that, and is saved back together with noAds. New game returns to
 * GameModeActivity with noAds, and main menu uses the same back-press path to MainActivity.
 */
package quanovex.biz.happyfruits;

import utils.BitmapUtils;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import quanovex.biz.happyfruits.game.GameState;

public class GameOverActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Snapshot that GameActivity passes as a serializable extra; only its score, level and tiles
	 * cleared are read.
	 */
	private GameState gameState;
	private boolean noAds;

	private void showFeedbackDialog() {
		BitmapUtils.showEmailDialog(this, R.string.feedback_chooser_title, R.string.feedback_subject,
				R.string.feedback_text, R.string.feedback_address);
	}

	@Override
	public void onBackPressed() {
		// to main menu
		Intent mainMenu = new Intent(GameOverActivity.this, MainActivity.class);
		// CLEAR_TOP returns to an existing MainActivity and removes the screens above it; finish
		// then closes this one.
		mainMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainMenu);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_new_game:
				// back to game mode selection
				Intent play = new Intent(GameOverActivity.this, GameModeActivity.class);
				// noAds is forwarded so the next game keeps its ad setting, and this screen is
				// finished after the start.
				play.putExtra("example.dev.happyfruits.noads", noAds);
				startActivity(play);
				finish();
				break;
			case R.id.button_main_menu:
				onBackPressed();
				break;
			case R.id.button_feedback:
				showFeedbackDialog();
				break;
			case R.id.button_rate:
				// TV rates through BitmapUtils. Other devices open a view intent, and any
				// failure to start it shows a message instead.
				if (isTv) {
					BitmapUtils.rateApp(this);
				} else {
					// open play store
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_page))));
					} catch (Exception ex) {
						BitmapUtils.showMessage(GameOverActivity.this, getString(R.string.store_unavailable), true);
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!app.isInitialized()) {
			app.initialize();
		}
		setContentView(R.layout.activity_game_over);
		// get game state
		if (savedInstanceState == null) {
			// The first creation reads the extras; a recreated screen uses its saved copy, so the
			// results survive recreation.
			Intent intent = getIntent();
			gameState = (GameState) intent.getSerializableExtra("example.dev.happyfruits.intent.play.game.over.state");
			noAds = intent.getBooleanExtra("example.dev.happyfruits.noads", false);
		} else {
			gameState = (GameState) savedInstanceState.getSerializable("example.dev.happyfruits.intent.play.game.over.state");
			noAds = savedInstanceState.getBoolean("example.dev.happyfruits.noads");
		}
		// get typeface
		Typeface typeface = app.getTypeface();

		// GET ALL VIEWS
		// overview panel
		TextView label = findViewById(R.id.label_you_scored);
		label.setTypeface(typeface);
		TextView scoreView = findViewById(R.id.score_value_view);
		scoreView.setTypeface(typeface);
		scoreView.setText(getResources().getString(R.string.number, gameState.getScore()));
		label = findViewById(R.id.label_level_reached);
		label.setTypeface(typeface);
		TextView levelView = findViewById(R.id.level_value_view);
		levelView.setTypeface(typeface);
		levelView.setText(getResources().getString(R.string.number, gameState.getLevelIndex()));
		label = findViewById(R.id.label_tiles_cleared);
		label.setTypeface(typeface);
		TextView tilesValueView = findViewById(R.id.tiles_cleared_value_view);
		tilesValueView.setTypeface(typeface);
		tilesValueView.setText(getResources().getString(R.string.number, gameState.getTilesRemoved()));
		// buttons
		Button button = findViewById(R.id.button_new_game);
		button.setTypeface(typeface);
		button.setOnClickListener(this);
		button = findViewById(R.id.button_feedback);
		// The feedback and rate buttons are null-checked because the layout may not contain them;
		// new game and main menu are used directly.
		if (button != null) {
			button.setTypeface(typeface);
			button.setOnClickListener(this);
		}
		button = findViewById(R.id.button_rate);
		if (button != null) {
			button.setTypeface(typeface);
			button.setOnClickListener(this);
		}
		button = findViewById(R.id.button_main_menu);
		button.setTypeface(typeface);
		button.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key as the intent extra, so onCreate reads both sources with one
		// key.
		outState.putSerializable("example.dev.happyfruits.intent.play.game.over.state", gameState);
		outState.putBoolean("example.dev.happyfruits.noads", noAds);
	}
}
