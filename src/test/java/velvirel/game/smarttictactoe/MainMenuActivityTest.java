/*
 * Checks the menu screen under Robolectric: its layout, the difficulty and rating kept in the
 * xoDifficulty preferences, the game it starts, and the rating it adds from the game's result. It
 * also covers Google sign-in and sign-out, the achievements and leaderboard screens, and saving
 * before the process exits on back. Every test begins signed out. Signed-in tests set an account
 * through a sign-in result Intent before opening the menu, so the menu starts with that account.
 */
package velvirel.game.smarttictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;

import java.security.Permission;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    private static final String LEADERBOARD = "leaderboard-best-players";

    @Before
    public void startSignedOut() {
        // Signing out before each test keeps sign-in state from an earlier test from carrying
        // over.
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("xoDifficulty", Context.MODE_PRIVATE);
    }

    private static MainMenuActivity openMenu() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    /**
     * Signs the player in as the sign-in screen's answer would.
     */
    private static GoogleSignInAccount signIn(String id) {
        return GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra(GoogleSignIn.ACCOUNT, id)).getResult();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void assertSignedOutUi(Activity menu) {
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.sign_out_button).getVisibility());
    }

    @Test
    public void startShowsTheMenuWithMediumCheckedAndTheSignedOutUi() {
        MainMenuActivity menu = openMenu();
        RelativeLayout screen = menu.findViewById(R.id.myScreen);
        assertEquals(0xFF06307A, ((ColorDrawable) screen.getBackground()).getColor());
        View banner = screen.getChildAt(screen.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        // The banner, the layout's last child, is pinned to the bottom of the screen.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // With nothing stored, the middle radio is checked.
        assertTrue(((RadioButton) menu.findViewById(R.id.radio1)).isChecked());
        assertSignedOutUi(menu);
    }

    @Test
    public void startRestoresTheStoredDifficultyAndRating() {
        preferences().edit().putInt("DifficultyLevel", 3).putInt("Rating", 7).commit();
        MainMenuActivity menu = openMenu();
        // A stored level of 3 checks radio2 and is passed to the game as Difficulty 3. A stored
        // Rating survives the save that New Game makes.
        assertTrue(((RadioButton) menu.findViewById(R.id.radio2)).isChecked());
        click(menu, R.id.b_new_game);
        assertEquals(3, shadowOf(menu).getNextStartedActivity().getIntExtra("Difficulty", 0));
        assertEquals(7, preferences().getInt("Rating", 0));
    }

    @Test
    public void newGameSavesAndStartsTheGameForResult() {
        MainMenuActivity menu = openMenu();
        click(menu, R.id.radio0);
        click(menu, R.id.b_new_game);
        // radio0 is saved as level 1. Reading Rating with a default of -1 shows that a 0 was
        // written when none was stored.
        assertEquals(1, preferences().getInt("DifficultyLevel", 0));
        assertEquals(0, preferences().getInt("Rating", -1));
        IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        // The game starts for result under request code 1. Its Intent carries the level, a
        // NewGames count of 1 for the menu's first game, and a positive Ratio.
        assertEquals(1, started.requestCode);
        assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("Difficulty", 0));
        assertEquals(1, started.intent.getIntExtra("NewGames", 0));
        assertTrue(started.intent.getFloatExtra("Ratio", 0) > 0);
    }

    @Test
    public void gameResultRaisesTheRatingThatTheNextSaveKeeps() {
        preferences().edit().putInt("Rating", 4).commit();
        MainMenuActivity menu = openMenu();
        click(menu, R.id.b_new_game);
        Intent game = shadowOf(menu).getNextStartedActivity();
        // MatchesWon is added to the stored rating: 4 + 3 = 7, which the next save writes.
        shadowOf(menu).receiveResult(game, Activity.RESULT_OK, new Intent().putExtra("MatchesWon", 3));
        click(menu, R.id.b_new_game);
        assertEquals(7, preferences().getInt("Rating", 0));
    }

    @Test
    public void signedInGameResultIsSubmittedAndUnlocksWhatItReaches() {
        GoogleSignInAccount player = signIn("result-player");
        preferences().edit().putInt("Rating", 12).commit();
        MainMenuActivity menu = openMenu();
        click(menu, R.id.b_new_game);
        Intent game = shadowOf(menu).getNextStartedActivity();
        shadowOf(menu).receiveResult(game, Activity.RESULT_OK, new Intent().putExtra("MatchesWon", 8));
        // When signed in, the same sum, 12 + 8 = 20, is submitted to the leaderboard, and the
        // achievements that rating reaches are unlocked.
        assertEquals(20, Games.getLeaderboardsClient(menu, player)
                .loadCurrentPlayerLeaderboardScore(LEADERBOARD, 2, 0).getResult().get().getRawScore());
        assertEquals(List.of("achievement-gamer", "achievement-newbie", "achievement-skilled"),
                Games.getAchievementsClient(menu, player).getAchievementsIntent().getResult().getStringArrayListExtra("unlocked"));
    }

    @Test
    public void signInAnswerWithAnAccountSignsIn() {
        MainMenuActivity menu = openMenu();
        click(menu, R.id.sign_in_button);
        IntentForResult signInScreen = shadowOf(menu).getNextStartedActivityForResult();
        // Request code 9001 marks the sign-in screen. An answer carrying an account swaps the
        // sign-in buttons and lets Achievements open its screen under 5001.
        assertEquals(9001, signInScreen.requestCode);
        shadowOf(menu).receiveResult(signInScreen.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.ACCOUNT, "sign-in-player"));
        assertEquals(View.GONE, menu.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_out_button).getVisibility());
        click(menu, R.id.buttonAchievements);
        assertEquals(5001, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void failedSignInAnswerShowsItsMessageAndTheSignedOutUi() {
        MainMenuActivity menu = openMenu();
        click(menu, R.id.sign_in_button);
        // A canceled answer with no data shows the failure message in a dialog.
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Sign-in was canceled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertSignedOutUi(menu);
    }

    @Test
    public void signOutShowsTheSignedOutUiAndForgetsTheClients() {
        signIn("sign-out-player");
        MainMenuActivity menu = openMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_out_button).getVisibility());
        click(menu, R.id.sign_out_button);
        assertSignedOutUi(menu);
        // After sign-out, Achievements starts sign-in again instead of reusing the earlier
        // account's clients.
        click(menu, R.id.buttonAchievements);
        assertEquals(9001, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void achievementsUnlockWhatTheRatingEarnedThenOpen() {
        // A rating of 20 alone, with no game played, unlocks the same three achievements before
        // the screen opens.
        preferences().edit().putInt("Rating", 20).commit();
        signIn("achievements-player");
        MainMenuActivity menu = openMenu();
        click(menu, R.id.buttonAchievements);
        IntentForResult screen = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(5001, screen.requestCode);
        assertEquals(List.of("achievement-gamer", "achievement-newbie", "achievement-skilled"),
                screen.intent.getStringArrayListExtra("unlocked"));
    }

    @Test
    public void leaderboardSignedOutToastsAndStartsSignIn() {
        MainMenuActivity menu = openMenu();
        // When signed out, the leaderboard button explains with a toast and starts sign-in.
        click(menu, R.id.bLeaderboard);
        assertEquals(menu.getString(R.string.show_leaderboard_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(9001, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void leaderboardAdoptsAHigherStoredScoreThenOpens() {
        GoogleSignInAccount player = signIn("leaderboard-player");
        // The leaderboard already holds 20 for this player, above the local 10. Opening the
        // leaderboard adopts 20, which the next New Game saves.
        Games.getLeaderboardsClient(null, player).submitScore(LEADERBOARD, 20);
        preferences().edit().putInt("Rating", 10).commit();
        MainMenuActivity menu = openMenu();
        click(menu, R.id.bLeaderboard);
        IntentForResult screen = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(5001, screen.requestCode);
        assertEquals(LEADERBOARD, screen.intent.getStringExtra("leaderboard"));
        click(menu, R.id.b_new_game);
        assertEquals(20, preferences().getInt("Rating", 0));
    }

    @Test
    public void backSavesThenEndsTheProcess() {
        preferences().edit().putInt("Rating", 5).commit();
        MainMenuActivity menu = openMenu();
        click(menu, R.id.radio2);
        // The security manager turns System.exit into a SecurityException carrying the status, so
        // the test survives the exit. checkPermission allows everything else, including removing
        // the manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            menu.onBackPressed();
            fail("the process did not end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The preferences were written before the exit: radio2 as level 3, and the rating
        // unchanged.
        assertEquals(3, preferences().getInt("DifficultyLevel", 0));
        assertEquals(5, preferences().getInt("Rating", 0));
    }
}
