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

/**
 * Shows the final score, level and tiles of the GameState that GameActivity sends.
 */
public class GameOverActivity extends BaseActivity implements View.OnClickListener {
	private GameState gameState;
	private boolean noAds;

	private void showFeedbackDialog() {
		BitmapUtils.showEmailDialog(this, 2131689617, 2131689618,
				2131689619, 2131689584);
	}

	@Override
	public void onBackPressed() {
		// to main menu
		Intent mm = new Intent(GameOverActivity.this, MainActivity.class);
		// CLEAR_TOP returns to a running MainActivity and removes the activities above it.
		mm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mm);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_new_game:
				// back to game mode selection
				Intent play = new Intent(GameOverActivity.this, GameModeActivity.class);
				play.putExtra("example.dev.happyfruits.noads", noAds);
				startActivity(play);
				// Finishing keeps this screen out of the back stack of the new game.
				finish();
				break;
			case R.id.button_main_menu:
				onBackPressed();
				break;
			case R.id.button_feedback:
				showFeedbackDialog();
				break;
			case R.id.button_rate:
				// Tablets rate through BitmapUtils. Other devices open a view intent, and any
				// failure to start it shows a message instead.
				if (isTablet) {
					BitmapUtils.rateApp(this);
				} else {
					// open play store
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(2131689535))));
					} catch (Exception ex) {
						BitmapUtils.showMessage(GameOverActivity.this, getString(2131689620), true);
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
		setContentView(2131492894);
		// get game state
		if (savedInstanceState == null) {
			Intent by = getIntent();
			gameState = (GameState) by.getSerializableExtra("example.dev.happyfruits.intent.play.game.over.state");
			noAds = by.getBooleanExtra("example.dev.happyfruits.noads", false);
		} else {
			gameState = (GameState) savedInstanceState.getSerializable("example.dev.happyfruits.intent.play.game.over.state");
			noAds = savedInstanceState.getBoolean("example.dev.happyfruits.noads");
		}
		// get typeface
		Typeface zek = app.getTypeface();

		// GET ALL VIEWS
		// overview panel
		TextView label = findViewById(R.id.label_you_scored);
		label.setTypeface(zek);
		TextView scoreView = findViewById(R.id.score_value_view);
		scoreView.setTypeface(zek);
		// getScore, getLevelIndex and getTilesRemoved below assume gameState is not null.
		scoreView.setText(getResources().getString(2131689555, gameState.getScore()));
		label = findViewById(R.id.label_level_reached);
		label.setTypeface(zek);
		TextView levelView = findViewById(R.id.level_value_view);
		levelView.setTypeface(zek);
		levelView.setText(getResources().getString(2131689555, gameState.getLevelIndex()));
		label = findViewById(R.id.label_tiles_cleared);
		label.setTypeface(zek);
		TextView tilesValueView = findViewById(R.id.tiles_cleared_value_view);
		tilesValueView.setTypeface(zek);
		tilesValueView.setText(getResources().getString(2131689555, gameState.getTilesRemoved()));
		// buttons
		Button button = findViewById(R.id.button_new_game);
		button.setTypeface(zek);
		button.setOnClickListener(this);
		// The feedback and rate buttons may be absent from the layout; new game and main menu must
		// exist.
		button = findViewById(R.id.button_feedback);
		if (button != null) {
			button.setTypeface(zek);
			button.setOnClickListener(this);
		}
		button = findViewById(R.id.button_rate);
		if (button != null) {
			button.setTypeface(zek);
			button.setOnClickListener(this);
		}
		button = findViewById(R.id.button_main_menu);
		button.setTypeface(zek);
		button.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the intent key so onCreate can read both sources the same way.
		outState.putSerializable("example.dev.happyfruits.intent.play.game.over.state", gameState);
		outState.putBoolean("example.dev.happyfruits.noads", noAds);
	}
}
