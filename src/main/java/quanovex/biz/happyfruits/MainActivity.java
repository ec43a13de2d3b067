package quanovex.biz.happyfruits;

import dialogs.ConfirmDialog;
import dialogs.ConfirmDialogListener;

import utils.BitmapUtils;

import app.ads.consent.AdsManager;
import app.ads.consent.ConsentListener;

import app.ads.config.AdsRequestConfiguration;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Main menu: routes button clicks, confirms discarding a saved game, and gates startup on ad
 * consent and Play services.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ConfirmDialogListener, DialogInterface.OnCancelListener {

    private Button continueButton;
    private View loadingView;
    private View menuView;

    private void resumeGame() {
        Intent intent = new Intent(this, GameActivity.class);
        //Add keys and value so that the GameActivity knows if it has to continue game
        intent.putExtra("demo.games.happy.fruits.intent.continue.game", true);
        intent.putExtra("example.dev.happyfruits.noads", false);
        startActivity(intent);
    }

    private void showLoadingView() {
        //hide menu, if it visible yet
        if (menuView!=null) {
            menuView.setVisibility(View.INVISIBLE);
        }
        //display loading interface
        if (loadingView!=null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void confirmNewGame() {
        //checks if a game in progress exists from the previous game session.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Same preference key that onConfirm clears and onResume reads to enable Continue.
        boolean bGameInProgress = settings.getBoolean("demo.games.happy.fruits.pref.game.in.progress", false);
        //controll flow: game in progress vs. new game
        if (bGameInProgress) {
            //there is a game on-hold so a confirmation dialog should be displayed to help user decide
            //we will offer the possibility to discard the old game and to start a new one
            ConfirmDialog dialog = new ConfirmDialog(this, R.string.AlertYes, R.string.AlertNo, true, this, false);
            dialog.setMessage(R.string.AlertNewYes);
            dialog.show();
        } else {
            //there are no game on-hold so no need for a confirmation
            openModeSelection();
        }
    }

    private void showMenuView() {
        //hide the loading view if it is visible
        if (loadingView!=null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        //display the main menu
        if (menuView!=null) {
            menuView.setVisibility(View.VISIBLE);
        }
    }

    private void showInfoDialog() {
        BitmapUtils.showInfo(this, R.string.info_title, R.string.info_message, R.string.info_details, R.string.info_close);
    }

    private void openModeSelection() {
        Intent intent = new Intent(this, GameModeActivity.class);
        intent.putExtra("example.dev.happyfruits.noads", false);
        startActivity(intent);
    }

    /**
     * Clears the in-progress flag before opening mode selection, so a saved game is not offered
     * again.
     */
    @Override
    public void onConfirm() {
        //clear the game-in-progress exists flag in preferences
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("demo.games.happy.fruits.pref.game.in.progress", false);
        editor.apply();
        //open mode selection activity
        openModeSelection();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed to the Play services error dialog in onResume;
        // cancelling that resolution closes the app.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    /**
     * Cancelling the Play services error dialog also closes the app.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.RestartButton) {
            confirmNewGame();
        } else if (id==R.id.ContinueButton) {
            resumeGame();
        } else if (id==R.id.InfoButton) {
            showInfoDialog();
        } else if (id==R.id.HelpButton) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (id==R.id.StatsButton) {
            Intent intent = new Intent(this, StatsActivity.class);
            intent.putExtra("demo.games.happyfruits.noads", false);
            startActivity(intent);
        } else if (id==R.id.ExitButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handles a process restart that skipped the splash screen.
        if (!app.isInitialized()) {
            app.initialize();
        }

        setContentView(R.layout.activity_main);

        //remember these views and show the menu initially
        loadingView = findViewById(R.id.MainLoadingLayout);
        menuView = findViewById(R.id.MainMenuLayout);
        // The menu starts shown; the consent path below hides it until consent succeeds.
        if (menuView !=null) {
            menuView.setVisibility(View.VISIBLE);
        }

        //prepare for identifying user interaction with UI elements.
        Typeface typeface = app.getTypeface();

        Button newGameButton = findViewById(R.id.RestartButton);
        newGameButton.setTypeface(typeface);
        newGameButton.setOnClickListener(this);

        continueButton = findViewById(R.id.ContinueButton);
        continueButton.setTypeface(typeface);
        continueButton.setOnClickListener(this);

        ImageButton infoButton = findViewById(R.id.InfoButton);
        if (infoButton!=null) {
            infoButton.setOnClickListener(this);
        }
        ImageButton exitButton = findViewById(R.id.ExitButton);
        if (exitButton!=null) {
            exitButton.setOnClickListener(this);
        }

        ImageButton helpButton = findViewById(R.id.HelpButton);
        helpButton.setOnClickListener(this);

        ImageButton statsButton = findViewById(R.id.StatsButton);
        statsButton.setOnClickListener(this);

        // TV devices skip the consent request entirely.
        if (!isTv) {
            // Consent is requested unless the status is 1, or it is 3 and the required consent is
            // already held.
            int consentStatus = AdsManager.getConsentInformation(this).getConsentStatus();
            //request the consent unless the stored status makes it unnecessary
            if (consentStatus != 1 &&
                    ( consentStatus != 3 || !AdsManager.hasRequiredConsent(this) ) )
            {
                showLoadingView();
                AdsRequestConfiguration options = new AdsRequestConfiguration(AdsRequestConfiguration.TagForUnderAgeOfConsent.FALSE,
                        AdsRequestConfiguration.TagForChildDirectedTreatment.FALSE, AdsRequestConfiguration.MaxAdContentRating.UNSPECIFIED);
                // The loading view shows while consent is asked; success shows the menu, a failure
                // closes the activity.
                AdsManager.requestAdsConsent(this, false, options, false, new ConsentListener() {
                    @Override
                    public void onSuccess() {
                        showMenuView();
                    }

                    @Override
                    public void onFailure() {
                        showLoadingView();
                        finish();
                    }
                });
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //enable the continue button, if there is a game on-hold
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        boolean bGameInProgress = settings.getBoolean("demo.games.happy.fruits.pref.game.in.progress", false);

        // Continue is disabled, unclickable and unfocusable together so neither touch nor D-pad
        // can pick it without a saved game.
        continueButton.setEnabled(bGameInProgress);
        continueButton.setClickable(bGameInProgress);
        continueButton.setFocusable(bGameInProgress);

        //check that the device has Google Play services available.
        //If not, display an error dialog
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int resultCode = availability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            Dialog errorDialog = availability.getErrorDialog(this, resultCode, 1, this);
            errorDialog.show();
        }
    }

}
