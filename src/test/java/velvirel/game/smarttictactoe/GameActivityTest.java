/*
 * Drives the game screen under Robolectric, building it from the Intent the real menu starts.
 * Tests tap board cells, then read each cell's drawable resource, the status text and the score
 * text. They cover the layout chosen from the Intent, Android's play at each difficulty radio,
 * results and restarts, the two-player toggle, scoring, the end of a ten-win series, the result
 * returned on back, and the interstitial action started on stop. The score text shows the first
 * player's wins, a colon, then the opponent's wins.
 */
package velvirel.game.smarttictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Index 0 holds no button, so cell numbers 1 to 9 index their buttons directly.
     */
    private static final int[] CELLS = {0, R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
            R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton7, R.id.imageButton8,
            R.id.imageButton9};

    /**
     * The Intent that the menu's New Game button builds, with radioId checked, for its gameNumber-th
     * game.
     */
    private static Intent newGameIntent(int radioId, int gameNumber) {
        // Each click starts a game and only the last started Intent is kept, so gameNumber 2
        // returns the Intent of the menu's second game.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(radioId).performClick();
        Intent started = null;
        for (int i = 0; i < gameNumber; i++) {
            menu.findViewById(R.id.b_new_game).performClick();
            started = shadowOf(menu).getNextStartedActivity();
        }
        return started;
    }

    private static GameActivity startGame(int radioId) {
        return Robolectric.buildActivity(GameActivity.class, newGameIntent(radioId, 1)).setup().get();
    }

    private static void tap(Activity game, int... cells) {
        for (int cell : cells) game.findViewById(CELLS[cell]).performClick();
    }

    /**
     * The drawable that a cell shows.
     */
    private static int cell(Activity game, int cell) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so
        // results compare directly with R.drawable ids.
        return shadowOf(game.findViewById(CELLS[cell]).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static void assertLine(Activity game, int image, int... cells) {
        for (int cell : cells) assertEquals(image, cell(game, cell));
    }

    @Test
    public void startsFromTheMenusIntentInTheFourByThreeLayoutFullScreen() {
        GameActivity game = startGame(R.id.radio1);
        // The menu's Intent carries a Ratio, and this game goes full screen; with Ratio 1.6 in the
        // next test it does not.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RelativeLayout screen = game.findViewById(R.id.myScreen);
        assertEquals(0xFF217CFE, ((ColorDrawable) screen.getBackground()).getColor());
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof AdView);
        assertEquals(game.getString(R.string.text_TTT), text(game, R.id.TextView2));
    }

    @Test
    public void startsWithoutExtrasInTheTallLayoutAtTheNormalLevel() {
        Intent tall = new Intent().putExtra("Ratio", 1.6f);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, tall).setup().get();
        assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With no extras at all, Android plays at the normal level: it answers 1 with 5, then
        // blocks the 1-2 line at 3.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        tap(game, 1);
        assertEquals(R.drawable.o96x96, cell(game, 5));
        tap(game, 2);
        assertEquals(R.drawable.o96x96, cell(game, 3));
    }

    @Test
    public void androidBlocksThenCompletesItsLineAtTheNormalLevel() {
        GameActivity game = startGame(R.id.radio1);
        tap(game, 1, 2);
        // Android blocks the player's 1-2 line at 3. After the player takes 9, Android completes
        // 3, 5, 7 using its earlier reply at 5. The score 0:1 puts Android's win after the colon.
        assertEquals(R.drawable.o96x96, cell(game, 3));
        tap(game, 9);
        assertLine(game, R.drawable.o96x96winner, 3, 5, 7);
        assertEquals(game.getString(R.string.text_android_won), text(game, R.id.TextView2));
        assertEquals("0:1", text(game, R.id.TextView4));
        assertEquals(game.getString(R.string.toast_tap_to_restart), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beginnerLeavesTheLineOpenAndThePlayerWins() {
        // The beginner level does not always block, so up to 40 games are tried. Any game where
        // Android takes 2 or 3 before the player's line is complete is skipped.
        for (int attempt = 0; attempt < 40; attempt++) {
            GameActivity game = startGame(R.id.radio0);
            tap(game, 1);
            if (cell(game, 2) != R.drawable.empty96x96 || cell(game, 3) != R.drawable.empty96x96) continue;
            tap(game, 2);
            if (cell(game, 3) != R.drawable.empty96x96) continue;
            tap(game, 3);
            assertLine(game, R.drawable.x96x96winner, 1, 2, 3);
            assertEquals(game.getString(R.string.text_player_won), text(game, R.id.TextView2));
            assertEquals("1:0", text(game, R.id.TextView4));
            return;
        }
        throw new AssertionError("the beginner level blocked every line");
    }

    @Test
    public void advancedPlansFromTheCornersAndAFullBoardIsADraw() {
        GameActivity game = startGame(R.id.radio2);
        tap(game, 2);
        assertEquals(R.drawable.o96x96, cell(game, 5));
        tap(game, 7);
        assertEquals(R.drawable.o96x96, cell(game, 1));
        // After 9, 3 and 4, the player has made five moves and Android four, so all nine cells are
        // filled with no winning line.
        tap(game, 9, 3, 4);
        for (int cell = 1; cell <= 9; cell++) assertTrue(cell(game, cell) != R.drawable.empty96x96);
        assertEquals(game.getString(R.string.text_draw), text(game, R.id.TextView2));
        assertEquals("0:0", text(game, R.id.TextView4));
    }

    @Test
    public void aTapAfterAResultStartsANewGame() {
        GameActivity game = startGame(R.id.radio1);
        tap(game, 1, 2, 9);
        // Android has already won, so this tap on 5 starts a new game instead of placing an X. Any
        // filled cell must therefore be an O, and the score stays 0:1.
        tap(game, 5);
        int filled = 0;
        for (int cell = 1; cell <= 9; cell++) {
            if (cell(game, cell) != R.drawable.empty96x96) {
                assertEquals(R.drawable.o96x96, cell(game, cell));
                filled++;
            }
        }
        assertTrue(filled <= 1);
        assertEquals("0:1", text(game, R.id.TextView4));
    }

    @Test
    public void swappingGivesThePlayerOWithItsWinImage() {
        GameActivity game = startGame(R.id.radio1);
        tap(game, 1);
        // imageButton10 swaps the marks: its small icon switches to O while imageButton11 shows X.
        game.findViewById(R.id.imageButton10).performClick();
        assertEquals(R.drawable.o48x48, shadowOf(game.findViewById(R.id.imageButton10).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.x48x48, shadowOf(game.findViewById(R.id.imageButton11).getBackground()).getCreatedFromResId());
        game.findViewById(R.id.imageButton11).performClick();
        // Cell 1, tapped before the swap, ends as a winning O, so the earlier move was cleared.
        // The player now places O and the second player X.
        tap(game, 1, 4, 2, 5, 3);
        assertLine(game, R.drawable.o96x96winner, 1, 2, 3);
        assertLine(game, R.drawable.x96x96, 4, 5);
    }

    @Test
    public void twoPlayersAlternateAndPlayerTwosWinIsCounted() {
        GameActivity game = startGame(R.id.radio1);
        game.findViewById(R.id.imageButton11).performClick();
        // imageButton11 switches to two players and relabels the opponent. Taps then alternate
        // between player one with X and player two with O.
        assertEquals(game.getString(R.string.text_player2), text(game, R.id.TextAndroid));
        tap(game, 1, 4, 2, 5, 9, 6);
        assertLine(game, R.drawable.x96x96, 1, 2, 9);
        assertLine(game, R.drawable.o96x96winner, 4, 5, 6);
        assertEquals(game.getString(R.string.text_player2_won), text(game, R.id.TextView2));
        // Player two's win is counted after the colon. Toggling back to Android restores its label
        // and resets the score to 0:0.
        assertEquals("0:1", text(game, R.id.TextView4));
        game.findViewById(R.id.imageButton11).performClick();
        assertEquals(game.getString(R.string.text_android), text(game, R.id.TextAndroid));
        assertEquals("0:0", text(game, R.id.TextView4));
    }

    @Test
    public void aMoveThatCompletesTwoLinesCountsOneWin() {
        GameActivity game = startGame(R.id.radio1);
        game.findViewById(R.id.imageButton11).performClick();
        // With X already at 1, 2, 6 and 9, the final 3 completes both 1-2-3 and 3-6-9, yet only
        // one win is added.
        tap(game, 1, 4, 2, 5, 6, 7, 9, 8, 3);
        assertLine(game, R.drawable.x96x96winner, 1, 2, 3);
        assertEquals("1:0", text(game, R.id.TextView4));
    }

    @Test
    public void theTenthWinEndsTheSeriesWithADialog() {
        GameActivity game = startGame(R.id.radio1);
        game.findViewById(R.id.imageButton11).performClick();
        tap(game, 1, 4, 2, 5, 3);
        // player 1 moved last, so player 2 opens each next game
        for (int won = 1; won < 10; won++) tap(game, 5, 4, 1, 5, 2, 9, 3);
        // The nine loop games plus the first make ten wins. Each loop game starts with a tap on 5
        // that only restarts; then player two takes 4, 5 and 9 while player one completes 1, 2, 3.
        assertEquals("10:0", text(game, R.id.TextView4));
        // Ten results together showed only one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // The next tap opens a dialog titled with the winner's text and the final score, and the
        // score resets.
        tap(game, 5);
        assertEquals(game.getString(R.string.text_player_won) + " 10:0",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("0:0", text(game, R.id.TextView4));
    }

    @Test
    public void backReturnsTheFirstPlayersWins() {
        GameActivity game = startGame(R.id.radio1);
        game.findViewById(R.id.imageButton11).performClick();
        tap(game, 1, 4, 2, 5, 3);
        // Player two wins the second game at 4, 5, 6, making 1:1. Back then returns only the
        // left-hand count, 1, as MatchesWon with RESULT_OK.
        tap(game, 5, 4, 1, 5, 2, 6);
        game.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertEquals(1, shadowOf(game).getResultIntent().getIntExtra("MatchesWon", 0));
    }

    @Test
    public void theFirstGameOfAMenuShowsItsInterstitialOnStop() {
        ActivityController<GameActivity> first =
                Robolectric.buildActivity(GameActivity.class, newGameIntent(R.id.radio1, 1)).setup();
        // Stopping the first game of a menu starts an Intent with the interstitial action; the
        // menu's second game starts nothing on stop.
        first.pause().stop();
        assertEquals("com.google.android.gms.ads.SHOW_INTERSTITIAL",
                shadowOf(first.get()).getNextStartedActivity().getAction());
        ActivityController<GameActivity> second =
                Robolectric.buildActivity(GameActivity.class, newGameIntent(R.id.radio1, 2)).setup();
        second.pause().stop();
        assertNull(shadowOf(second.get()).getNextStartedActivity());
    }
}
