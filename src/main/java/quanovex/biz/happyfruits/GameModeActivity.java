/*
 * Mode selection screen: the normal, timed and training buttons start GameActivity with mode 1, 2
 * or 3. The noAds flag is read in onCreate from instance state or the intent, forwarded with every
 * start and saved for recreation.
 */
package quanovex.biz.happyfruits;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class GameModeActivity extends BaseActivity implements View.OnClickListener {
	private boolean noAds;

	/**
	 * The extra keys match the ones GameActivity reads; this screen is not finished when the game
	 * starts.
	 */
	private void startGame(int gameMode) {
		Intent intent = new Intent(GameModeActivity.this, GameActivity.class);
		intent.putExtra("example.dev.happyfruits.intent.play.game.mode", gameMode);
		intent.putExtra("example.dev.happyfruits.noads", noAds);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_normal:
				startGame(1);
				break;
			case R.id.button_timed:
				startGame(2);
				break;
			case R.id.button_training:
				startGame(3);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!app.isInitialized()) {
			app.initialize();
		}
		setContentView(R.layout.activity_game_mode);
		Typeface typeface = app.getTypeface();
		Button normalButton = findViewById(R.id.button_normal);
		normalButton.setTypeface(typeface);
		normalButton.setOnClickListener(this);
		Button timedButton = findViewById(R.id.button_timed);
		timedButton.setTypeface(typeface);
		timedButton.setOnClickListener(this);
		Button trainingButton = findViewById(R.id.button_training);
		trainingButton.setTypeface(typeface);
		trainingButton.setOnClickListener(this);
		// get no ads state
		if (savedInstanceState != null) {
			// A recreated screen restores noAds from instance state; otherwise the intent decides,
			// and the flag is false when the extra is absent.
			noAds = savedInstanceState.getBoolean("example.dev.happyfruits.noads");
		} else {
			noAds = getIntent().getBooleanExtra("example.dev.happyfruits.noads", false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("example.dev.happyfruits.noads", noAds);
	}
}
