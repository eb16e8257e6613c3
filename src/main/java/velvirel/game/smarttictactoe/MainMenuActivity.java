/*
 * Runs the main menu: it restores the chosen difficulty and an accumulated rating from private
 * preferences, launches the game screen with those settings, and adds the matches won that the
 * game screen returns to the rating. The rating then drives cumulative achievement unlocks and a
 * single leaderboard score. These go through games clients that exist only while a signed-in
 * account is held. Sign-in is tried silently on every resume and interactively from the buttons,
 * and its result returns to onActivityResult under request code 9001. An adaptive banner ad is
 * added at the bottom of the layout and is paused and resumed with the activity.
 */
package velvirel.game.smarttictactoe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Only the sign-in and sign-out buttons register this class as their click listener; the new-game,
 * achievements and leaderboard buttons get their own anonymous listeners in onCreate.
 */
public class MainMenuActivity extends Activity implements View.OnClickListener {
    Button newGameButton;
    ImageButton achievementsButton;
    ImageButton leaderboardButton;
    TextView playerTextView;
    RadioButton easyRadioButton;
    RadioButton mediumRadioButton;
    RadioButton hardRadioButton;
    RadioGroup difficultyGroup;
    Typeface typeface;
    SharedPreferences preferences;
    RelativeLayout screenLayout;
    // Requested difficulty level
    private int difficulty;
    // Player's rating
    private int rating;
    /**
     * Counts games launched since this activity instance was created; it is never written to
     * preferences and is passed to the game as NewGames.
     */
    private int gamesStarted = 0;
    private GoogleSignInClient signInClient = null;
    /**
     * Both games clients are null while signed out, and every achievement and leaderboard path
     * tests them for null, which is how signed-out state is detected.
     */
    private AchievementsClient achievementsClient;
    private LeaderboardsClient leaderboardsClient;
    private AdView adView;

    /**
     * The adaptive banner API takes a width in density-independent units, so the pixel width is
     * divided by density; for example 1080 px at density 2.75 gives 392.7, which is truncated to
     * 392.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Handle the sign-in result and the matches won in a game.
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent record) {
        // Code 9001 is the one startSignIn uses. getResult throws ApiException when sign-in
        // failed, and the catch then resets to the signed-out state and shows the exception text,
        // or a fallback string when that text is null or empty.
        if (requestCode == 9001) {
            /* result obtained from the sign-in Intent */
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(record);
            try {
                onSignedIn(task.getResult(ApiException.class));
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                onSignedOut();
                new AlertDialog.Builder(this).setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        }
        // Runs for every request code that returns data, including the game screen (1) and the
        // achievements and leaderboard screens (5001). A missing MatchesWon extra reads as 0 and
        // is skipped, and achievements are rechecked even when no score was added.
        if (record != null) {
            Bundle extras = record.getExtras();
            if (extras != null) {
                int score = extras.getInt("MatchesWon");
                if (score > 0) {
                    submitScore(getString(R.string.leaderboard_best_players), score);
                }
            }
            unlockAchievements();
        }
    }

    /**
     * Shows a dialog only for an ApiException with a non-zero status. Any other exception,
     * including null, leaves status at 0 and message null, so the method returns silently.
     * Statuses 8 and 26506 get dedicated strings, and any other status is shown through the
     * library's status-code name.
     */
    private void showErrorDialog(Exception e) {
        String message = null;
        int status = 0;
        if (e instanceof ApiException) {
            status = ((ApiException) e).getStatusCode();
        }
        if (status != 0) {
            switch (status) {
                case 8:
                    message = getString(R.string.internal_error);
                    break;
                case 26506:
                    message = getString(R.string.network_error_operation_failed);
                    break;
                default:
                    message = getString(R.string.unexpected_status,
                            GamesClientStatusCodes.getStatusCodeString(status));
                    break;
            }
        }
        if (message == null) {
            return;
        }
        // The formatted header embeds the fixed text, the numeric status and the exception's
        // string form, and the mapped message follows on a new line.
        String errorString = getString(R.string.status_exception_error, "SignOut failed!", status, e);
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(errorString + "\n" + message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Needs adView to exist already, as onCreate ensures just before calling this; the size
     * follows the orientation at the moment of the call.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Reached from both interactive and silent sign-in. Building the clients here is what enables
     * unlockAchievements, submitScore and the two button handlers.
     */
    private void onSignedIn(GoogleSignInAccount account) {
        hideSignInButton();
        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        achievementsClient = Games.getAchievementsClient(this, account);
        leaderboardsClient = Games.getLeaderboardsClient(this, account);
    }

    private void showSignedOutUi() {
        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_button).setVisibility(View.GONE);
    }

    private void hideSignInButton() {
        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
    }

    // Unlock achievements according to player's rating
    private void unlockAchievements() {
        if (achievementsClient != null) {
            if (rating >= 5)
                achievementsClient.unlock(getString(R.string.achievement_newbie));
            if (rating >= 10)
                achievementsClient.unlock(getString(R.string.achievement_skilled));
            if (rating >= 20)
                achievementsClient.unlock(getString(R.string.achievement_gamer));
            if (rating >= 50)
                achievementsClient.unlock(getString(R.string.achievement_experienced));
            if (rating >= 100)
                achievementsClient.unlock(getString(R.string.achievement_professional));
            if (rating >= 200)
                achievementsClient.unlock(getString(R.string.achievement_veteran));
        }
    }

    /**
     * Adds score to the local rating at once, even when signed out, so the points still reach
     * preferences. When signed in, it then reconciles asynchronously with the player's stored
     * leaderboard score before submitting.
     */
    private void submitScore(final String leaderboard, final int score) {
        rating += score;
        if (leaderboardsClient != null) {
            leaderboardsClient.loadCurrentPlayerLeaderboardScore(leaderboard, 2, 0)
                    .addOnSuccessListener(this, new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardScore> data) {
                            // A null result or a null score ends the reconciliation without
                            // submitting, though the local rating was already raised.
                            if (data == null) {
                                return;
                            }
                            LeaderboardScore scoreRes = data.get();
                            if (scoreRes == null) {
                                return;
                            }
                            long currentScore = scoreRes != null ? scoreRes.getRawScore() : 0;
                            // Example: a local rating of 10 plus a score of 3 gives 13. With 20 on
                            // the board, rating becomes 20, matches, gets the 3 added and 23 is
                            // submitted. With 8 on the board, 13 is kept and submitted unchanged.
                            if (rating < currentScore) {
                                rating = (int) currentScore;
                            }
                            if (rating == currentScore) {
                                rating += score;
                                if (leaderboardsClient == null) {
                                    return;
                                }
                            } else if (rating <= currentScore || leaderboardsClient == null) {
                                return;
                            }
                            // The reconciled rating lives only in the field until the next
                            // saveProgress call writes it.
                            leaderboardsClient.submitScore(leaderboard, rating);
                        }
                    });
        }
    }

    /**
     * Maps the checked radio button to difficulty 1, 2 or 3; with no button checked the previous
     * value is kept. It runs before each game launch so the Intent carries the current choice.
     */
    public void saveProgress() {
        switch (difficultyGroup.getCheckedRadioButtonId()) {
            case R.id.radio0:
                difficulty = 1;
                break;
            case R.id.radio1:
                difficulty = 2;
                break;
            case R.id.radio2:
                difficulty = 3;
                break;
            default:
                break;
        }
        //save state
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("DifficultyLevel", difficulty);
        editor.putInt("Rating", rating);
        // Commit the edits now: onBackPressed ends the process right after.
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // save state
        saveProgress();
        // saveProgress must run first: ending the process skips the later lifecycle callbacks, so
        // unsaved difficulty or rating would be lost.
        System.exit(0);
    }

    @Override
    public void onClick(View v) {
        // The two ids are tested independently, and no other view sends clicks to this method.
        if (v.getId() == R.id.sign_in_button) {
            // signing on
            startSignIn();
        }
        if (v.getId() == R.id.sign_out_button) {
            // signing off
            signOut();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_menu);
        // Get the current locale
        Locale current = getResources().getConfiguration().locale;
        // Is it Russian, Ukrainian or Belarusian?
        String language = current.getLanguage();
        // These three language codes select the alternate font asset; any other language code uses
        // the default one.
        if (language.equals("ru") || language.equals("uk") || language.equals("be")) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/game_font_ru.ttf");
        } else
            typeface = Typeface.createFromAsset(getAssets(), "fonts/gamefont.ttf");

        screenLayout = findViewById(R.id.myScreen);
        screenLayout.setBackgroundColor(0xFF06307A);

        // Create the adView.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        // Add the AdView to the view hierarchy.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom of the parent layout; loadAd then sizes it and starts the
        // request.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        screenLayout.addView(adView, params);
        loadAd();
        // achievements and loading leaderboards
        achievementsButton = findViewById(R.id.buttonAchievements);
        leaderboardButton = findViewById(R.id.bLeaderboard);
        // Create the client used to sign in.
        signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

        newGameButton = findViewById(R.id.b_new_game);
        newGameButton.setTypeface(typeface);
        newGameButton.setTextColor(0xFFFCD209);
        playerTextView = findViewById(R.id.textPlayer);
        playerTextView.setTypeface(typeface);
        playerTextView.setTextSize(45);
        playerTextView.setTextColor(0xFFFCD209);
        // Select factor
        easyRadioButton = findViewById(R.id.radio0);
        easyRadioButton.setTypeface(typeface);
        easyRadioButton.setTextColor(Color.BLACK);
        easyRadioButton.setTextSize(30);
        mediumRadioButton = findViewById(R.id.radio1);
        mediumRadioButton.setTypeface(typeface);
        mediumRadioButton.setTextColor(Color.BLACK);
        mediumRadioButton.setTextSize(30);
        hardRadioButton = findViewById(R.id.radio2);
        hardRadioButton.setTypeface(typeface);
        hardRadioButton.setTextColor(Color.BLACK);
        hardRadioButton.setTextSize(30);
        difficultyGroup = findViewById(R.id.radioGroup1);
        // set up a listener for the sign-in and sign-out buttons
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
        // restore game state
        preferences = getSharedPreferences("xoDifficulty", Context.MODE_PRIVATE);
        // A stored level outside 1 to 3 checks no button, so saveProgress keeps that stored value.
        // With no stored level the medium button is checked, but difficulty stays 0 until
        // saveProgress reads the group and sets it to 2.
        if (preferences.contains("DifficultyLevel")) {
            difficulty = preferences.getInt("DifficultyLevel", 2);
            switch (difficulty) {
                case 1:
                    easyRadioButton.setChecked(true);
                    break;
                case 2:
                    mediumRadioButton.setChecked(true);
                    break;
                case 3:
                    hardRadioButton.setChecked(true);
                    break;
                default:
                    break;
            }
        } else {
            mediumRadioButton.setChecked(true);
        }

        // Without a stored value the rating keeps its default of 0.
        if (preferences.contains("Rating")) {
            rating = preferences.getInt("Rating", 0);
        }
        View.OnClickListener clGameButton = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamesStarted++;
                Intent myIntent = new Intent(MainMenuActivity.this, GameActivity.class);
                // Runs before difficulty is read into the Intent, so the current radio choice is
                // sent, and the rating is saved before the game screen takes over.
                saveProgress();
                unlockAchievements();
                // Sends the layout's height-to-width ratio; a 1920 by 1080 layout gives about
                // 1.78.
                float ratio = (float) screenLayout.getHeight() / screenLayout.getWidth();
                myIntent.putExtra("Ratio", ratio);
                myIntent.putExtra("Difficulty", difficulty);
                myIntent.putExtra("NewGames", gamesStarted);
                // Request code 1 has no branch of its own; its MatchesWon result is handled by the
                // general data branch of onActivityResult.
                MainMenuActivity.this.startActivityForResult(myIntent, 1);
            }
        };
        newGameButton.setOnClickListener(clGameButton);
        // allow access to achievements
        View.OnClickListener clAchievementsButton = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAchievementsClicked();
            }
        };
        achievementsButton.setOnClickListener(clAchievementsButton);
        // allow access to the leaderboard
        View.OnClickListener clLeaderboardButton = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeaderboardClicked();
            }
        };
        leaderboardButton.setOnClickListener(clLeaderboardButton);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // Silent sign-in runs on every resume, including returns from the sign-in, game and
        // achievement or leaderboard screens, so the clients and buttons are refreshed each time.
        checkSilentSignIn();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clearing both clients turns off unlocking and submitting, while the local rating keeps
     * growing.
     */
    public void onSignedOut() {
        achievementsClient = null;
        leaderboardsClient = null;
        showSignedOutUi();
    }

    /**
     * Unlocks first, so thresholds reached earlier are requested before the list is shown; while
     * signed out it starts interactive sign-in instead.
     */
    public void onAchievementsClicked() {
        if (achievementsClient != null) {
            unlockAchievements();
            achievementsClient.getAchievementsIntent().addOnSuccessListener(
                    new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            try {
                                startActivityForResult(intent, 5001);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainMenuActivity.this, R.string.toast_try_again_later,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            startSignIn();
        }
    }

    public void onLeaderboardClicked() {
        // Submitting 0 adds nothing locally but, when signed in, reconciles the rating with the
        // board as traced in submitScore before the board opens.
        submitScore(getString(R.string.leaderboard_best_players), 0);
        if (leaderboardsClient != null) {
            leaderboardsClient.getLeaderboardIntent(getString(R.string.leaderboard_best_players))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            try {
                                startActivityForResult(intent, 5001);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainMenuActivity.this, R.string.show_leaderboard_toast,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            // While signed out, a toast is shown and then interactive sign-in starts.
            Toast.makeText(this, R.string.show_leaderboard_toast,
                    Toast.LENGTH_LONG).show();
            startSignIn();
        }
    }

    // Try to sign in silently with the last signed-in account
    public void checkSilentSignIn() {
        // Success goes to onSignedIn and any failure, such as having no earlier account, goes to
        // onSignedOut. The listener is bound to this activity, so it is dropped if the activity
        // stops first.
        signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    onSignedIn(task.getResult());
                } else {
                    onSignedOut();
                }
            }
        });
    }

    public void signOut() {
        // onSignedOut runs on both outcomes, so the clients are cleared even when sign-out fails,
        // and any error dialog appears over the signed-out UI.
        signInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    showSignedOutUi();
                } else {
                    showErrorDialog(task.getException());
                }
                onSignedOut();
            }
        });
    }

    // Start the sign-in Intent from the client:
    public void startSignIn() {
        // The result comes back to onActivityResult under code 9001.
        startActivityForResult(signInClient.getSignInIntent(), 9001);
    }
}
