/*
 * Runs one screen of a tic-tac-toe game on a 3x3 board held as drawable IDs in board[1..9], played
 * either against a rule-based computer opponent or by two people taking turns on one device. Taps
 * on the nine cell buttons go through setCell, which writes board and the matching button together
 * and then checks for a human win. Against the computer, each tap is followed by makeAndroidMove,
 * which tries a fixed chain of strategy methods and falls back to a random free cell. gameStatus
 * is shared by all of them: once it leaves 3, setCell lets only win images through, and the next
 * cell tap calls resetGame instead of playing. Scores run until one side reaches 10, when
 * resetGame shows a result dialog and zeroes them, and the human's total wins go back to the
 * caller when Back is pressed.
 */
package velvirel.game.smarttictactoe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * onCreate must find every cell button, symbolButton and modeButton before any game method runs,
 * since setCell, swapSymbols and resetGame use those fields directly.
 */
public class GameActivity extends Activity{

    /**
     * cellNButton shows board[N] for N from 1 to 9; setCell keeps each button's background equal
     * to the board entry with the same number.
     */
    ImageButton cell1Button;
    ImageButton cell2Button;
    ImageButton cell3Button;
    ImageButton cell4Button;
    ImageButton cell5Button;
    ImageButton cell6Button;
    ImageButton cell7Button;
    ImageButton cell8Button;
    ImageButton cell9Button;
    /**
     * swapSymbols sets this button's background to the human's small symbol, and resetGame copies
     * that background as the dialog icon when the human reaches 10 wins.
     */
    ImageButton symbolButton;
    /**
     * Toggles between play against Android and two-player mode; swapSymbols gives it the
     * opponent's small symbol, which resetGame reuses as the dialog icon for an opponent win.
     */
    ImageButton modeButton;
    TextView statusText;
    TextView playerLabel;
    TextView opponentLabel;
    TextView scoreText;
    RelativeLayout screenLayout;
    /**
     * Read from the "Ratio" extra; it stays 0 when the Intent has no extras, which selects the 4:3
     * layout in onCreate.
     */
    private float screenRatio;
    /**
     * Read from the "NewGames" extra; onStop shows the interstitial only when it equals 1.
     */
    private int newGameCount;
    private InterstitialAd interstitialAd;
    /**
     * Scratch value shared by the random pickers and resetGame; each of them sets it just before
     * reading it, so no value carries over from one call to the next.
     */
    private int moveIndex;
    /**
     * The two side symbols are drawable IDs and double as the values stored in board and in
     * gameStatus; swapSymbols exchanges them as a pair. In two-player mode the second player plays
     * with androidSymbol.
     */
    private int androidSymbol = R.drawable.o96x96;
    private int playerSymbol = R.drawable.x96x96;
    private int playerScore = 0;
    /**
     * Counts Android's wins, or player 2's wins in two-player mode; shown together with
     * playerScore as "player:opponent" in scoreText.
     */
    private int androidScore = 0;
    /**
     * Difficulty flags set in onCreate. Beginner (beginnerPlay) keeps only completing its own line
     * and random moves; the middle level (both false) adds blocking, tryRandomCornerMove and
     * tryEdgeBlock; advanced also enables tryCornerStrategy, tryRandomDiagonalMove and a corner
     * opening.
     */
    private boolean advancedPlay = true;
    private boolean beginnerPlay = false;
    /**
     * False in two-player mode, where cell taps go to humanMove and resetGame does not let Android
     * open.
     */
    private boolean vsAndroid = true;
    /**
     * In two-player mode, true when the next tap belongs to player 2; resetGame leaves it as it
     * is, so a new game starts with whoever did not make the last move.
     */
    private boolean player2Turn = false;
    /**
     * Keeps the tap-to-restart toast to a single showing for the life of this Activity.
     */
    private boolean restartToastShown = false;
    /**
     * Records which side opened the current game: resetGame sets it to playerSymbol and switches
     * it to androidSymbol when Android opens, and tryCornerStrategy reads it to choose its opening
     * patterns. No move changes it.
     */
    private int currentSymbol = R.drawable.x96x96;
    private int gameStatus = 3; // 3 - playing, 2 - draw, otherwise the symbol of the winner
    /**
     * Highlight images painted over a winning line; setCell and checkWin tell a finished line
     * apart from ordinary symbols by comparing against these two.
     */
    private int playerWinImage = R.drawable.x96x96winner;
    private int androidWinImage = R.drawable.o96x96winner;
    /**
     * Index 0 holds 3 and is not read as a cell; entries 1 to 9 are the cells. The eight lines
     * checked here are 1-2-3, 4-5-6, 7-8-9, 1-4-7, 2-5-8, 3-6-9, 1-5-9 and 3-5-7, so 5 is the
     * center and 1, 3, 7, 9 are the corners.
     */
    private final int[] board = {3, R.drawable.empty96x96, R.drawable.empty96x96, R.drawable.empty96x96,
                    R.drawable.empty96x96, R.drawable.empty96x96, R.drawable.empty96x96, R.drawable.empty96x96,
                    R.drawable.empty96x96, R.drawable.empty96x96};
    /**
     * Human wins counted in checkWin; unlike the scores it is not zeroed at 10 wins or on a mode
     * change, and onBackPressed returns it as "MatchesWon".
     */
    private int matchesWon = 0;

    /**
     * Exchanges the symbol fields as a set, so playerSymbol, androidSymbol and both win images
     * stay paired, and updates the two small buttons to match.
     */
    public void swapSymbols() {
        if (playerSymbol == R.drawable.x96x96) {
            playerWinImage = R.drawable.o96x96winner;
            androidWinImage = R.drawable.x96x96winner;
            playerSymbol = R.drawable.o96x96;
            androidSymbol = R.drawable.x96x96;
            symbolButton.setBackgroundResource(R.drawable.o48x48);
            modeButton.setBackgroundResource(R.drawable.x48x48);
        } else {
            playerWinImage = R.drawable.x96x96winner;
            androidWinImage = R.drawable.o96x96winner;
            playerSymbol = R.drawable.x96x96;
            androidSymbol = R.drawable.o96x96;
            symbolButton.setBackgroundResource(R.drawable.x48x48);
            modeButton.setBackgroundResource(R.drawable.o48x48);
        }
        // The board still holds the drawable IDs of the old assignment, so the game has to start
        // over; resetGame clears it and may give Android the first move.
        resetGame();
    }

    /**
     * Win images count as filled cells here, so a board whose last move completed a line is also
     * full.
     */
    public void checkDraw() {
        if (board[1] != R.drawable.empty96x96 && board[2] != R.drawable.empty96x96 && board[3] != R.drawable.empty96x96 &&
                board[4] != R.drawable.empty96x96 && board[5] != R.drawable.empty96x96 && board[6] != R.drawable.empty96x96 &&
                board[7] != R.drawable.empty96x96 && board[8] != R.drawable.empty96x96 && board[9] != R.drawable.empty96x96) {
            // Reports a draw only while the game is still running, so a win recorded by the same
            // move keeps its status.
            if (gameStatus == 3) {
                gameStatus = 2; // Draw!
                statusText.setText(R.string.text_draw);
                showRestartToast();
            }
        }
    }

    /**
     * Scans the 24 patterns of a line holding two of the given symbol and one empty cell, and on
     * the first match puts androidSymbol in the empty cell: called with androidSymbol this
     * completes Android's line, with playerSymbol it blocks the human. The parameter hides the
     * field of the same name, so the beginner test uses this.playerSymbol. It returns true on a
     * match even if setCell then refuses the write because the game is already over.
     */
    public boolean tryWinningMove(int playerSymbol) {
        // Do not try to block human player moves if beginner difficulty is set
        if (playerSymbol == this.playerSymbol && beginnerPlay) return false;
        // Complete a line of the given symbol, or block it
        if (board[1] == playerSymbol && board[2] == playerSymbol && board[3] == R.drawable.empty96x96) {
            // Example: the given symbol in cells 1 and 2 with 3 empty puts Android's symbol in 3,
            // whichever side the call was for.
            setCell(3, androidSymbol);
            return true;
        }
        if (board[4] == playerSymbol && board[5] == playerSymbol && board[6] == R.drawable.empty96x96) {
            setCell(6, androidSymbol);
            return true;
        }
        if (board[7] == playerSymbol && board[8] == playerSymbol && board[9] == R.drawable.empty96x96) {
            setCell(9, androidSymbol);
            return true;
        }
        if (board[1] == playerSymbol && board[2] == R.drawable.empty96x96 && board[3] == playerSymbol) {
            setCell(2, androidSymbol);
            return true;
        }
        if (board[4] == playerSymbol && board[5] == R.drawable.empty96x96 && board[6] == playerSymbol) {
            setCell(5, androidSymbol);
            return true;
        }
        if (board[7] == playerSymbol && board[8] == R.drawable.empty96x96 && board[9] == playerSymbol) {
            setCell(8, androidSymbol);
            return true;
        }
        if (board[1] == R.drawable.empty96x96 && board[2] == playerSymbol && board[3] == playerSymbol) {
            setCell(1, androidSymbol);
            return true;
        }
        if (board[4] == R.drawable.empty96x96 && board[5] == playerSymbol && board[6] == playerSymbol) {
            setCell(4, androidSymbol);
            return true;
        }
        if (board[7] == R.drawable.empty96x96 && board[8] == playerSymbol && board[9] == playerSymbol) {
            setCell(7, androidSymbol);
            return true;
        }
        // The two diagonals, each with the empty cell at the end, middle and start in that order,
        // as for the rows above.
        if (board[1] == playerSymbol && board[5] == playerSymbol && board[9] == R.drawable.empty96x96) {
            setCell(9, androidSymbol);
            return true;
        }
        if (board[1] == playerSymbol && board[5] == R.drawable.empty96x96 && board[9] == playerSymbol) {
            setCell(5, androidSymbol);
            return true;
        }
        if (board[1] == R.drawable.empty96x96 && board[5] == playerSymbol && board[9] == playerSymbol) {
            setCell(1, androidSymbol);
            return true;
        }
        if (board[3] == playerSymbol && board[5] == playerSymbol && board[7] == R.drawable.empty96x96) {
            setCell(7, androidSymbol);
            return true;
        }
        if (board[3] == playerSymbol && board[5] == R.drawable.empty96x96 && board[7] == playerSymbol) {
            setCell(5, androidSymbol);
            return true;
        }
        if (board[3] == R.drawable.empty96x96 && board[5] == playerSymbol && board[7] == playerSymbol) {
            setCell(3, androidSymbol);
            return true;
        }
        // The three columns follow, in the same gap order.
        if (board[1] == playerSymbol && board[4] == playerSymbol && board[7] == R.drawable.empty96x96) {
            setCell(7, androidSymbol);
            return true;
        }
        if (board[1] == playerSymbol && board[4] == R.drawable.empty96x96 && board[7] == playerSymbol) {
            setCell(4, androidSymbol);
            return true;
        }
        if (board[1] == R.drawable.empty96x96 && board[4] == playerSymbol && board[7] == playerSymbol) {
            setCell(1, androidSymbol);
            return true;
        }
        if (board[2] == playerSymbol && board[5] == playerSymbol && board[8] == R.drawable.empty96x96) {
            setCell(8, androidSymbol);
            return true;
        }
        if (board[2] == playerSymbol && board[5] == R.drawable.empty96x96 && board[8] == playerSymbol) {
            setCell(5, androidSymbol);
            return true;
        }
        if (board[2] == R.drawable.empty96x96 && board[5] == playerSymbol && board[8] == playerSymbol) {
            setCell(2, androidSymbol);
            return true;
        }
        if (board[3] == playerSymbol && board[6] == playerSymbol && board[9] == R.drawable.empty96x96) {
            setCell(9, androidSymbol);
            return true;
        }
        if (board[3] == playerSymbol && board[6] == R.drawable.empty96x96 && board[9] == playerSymbol) {
            setCell(6, androidSymbol);
            return true;
        }
        if (board[3] == R.drawable.empty96x96 && board[6] == playerSymbol && board[9] == playerSymbol) {
            setCell(3, androidSymbol);
            return true;
        }
        // No line has two of the given symbol and a free third cell.
        return false;
    }

    /**
     * Only the first matching line is painted. setCell does not check again when it writes a win
     * image, so a move that completes two lines counts one win. Wins by Android or by player 2 are
     * announced by the callers.
     */
    public void checkWin(int currentSymbol) {
        // The parameter hides the currentSymbol field; it decides which side's highlight image is
        // painted.
        int winImage;
        if (currentSymbol == playerSymbol) winImage = playerWinImage; else winImage = androidWinImage;
        if (board[1] == currentSymbol && board[2] == currentSymbol && board[3] == currentSymbol) {
            // Painting passes setCell's game-over guard because the written value is a win image.
            for (int a = 1; a <= 3; a++) {
                setCell(a, winImage);
            }
            // gameStatus now holds the winner's plain symbol, not its win image; makeAndroidMove
            // and humanMove compare against that value.
            gameStatus = currentSymbol;
            // Player won
            if (currentSymbol == playerSymbol) {
                statusText.setText(R.string.text_player_won);
                // Count the matches won by the player
                matchesWon++;
                showRestartToast();
                playerScore++;
                // The score text is rebuilt from both counters, so 3 wins against 1 shows "3:1".
                String score = playerScore + ":" + androidScore;
                scoreText.setText(score);
            }
        }
        else if (board[4] == currentSymbol && board[5] == currentSymbol && board[6] == currentSymbol) {
            for (int a = 4; a <= 6; a++) {
                setCell(a, winImage);
            }
            gameStatus = currentSymbol;
            if (currentSymbol == playerSymbol) {
                statusText.setText(R.string.text_player_won);
                matchesWon++;
                showRestartToast();
                playerScore++;
                String score = playerScore + ":" + androidScore;
                scoreText.setText(score);
            }
        }
        else if (board[7] == currentSymbol && board[8] == currentSymbol && board[9] == currentSymbol) {
            for (int a = 7; a <= 9; a++) {
                setCell(a, winImage);
            }
            gameStatus = currentSymbol;
            if (currentSymbol == playerSymbol) {
                statusText.setText(R.string.text_player_won);
                matchesWon++;
                showRestartToast();
                playerScore++;
                String score = playerScore + ":" + androidScore;
                scoreText.setText(score);
            }
        }
        else if (board[1] == currentSymbol && board[4] == currentSymbol && board[7] == currentSymbol) {
            // The remaining five lines repeat the same steps: paint the three cells, set
            // gameStatus, and announce and score only a human win.
            setCell(1, winImage);
            setCell(4, winImage);
            setCell(7, winImage);
            gameStatus = currentSymbol;
            if (currentSymbol == playerSymbol) {
                statusText.setText(R.string.text_player_won);
                matchesWon++;
                showRestartToast();
                playerScore++;
                String score = playerScore + ":" + androidScore;
                scoreText.setText(score);
            }
        }
        else if (board[2] == currentSymbol && board[5] == currentSymbol && board[8] == currentSymbol) {
            setCell(2, winImage);
            setCell(5, winImage);
            setCell(8, winImage);
            gameStatus = currentSymbol;
            if (currentSymbol == playerSymbol) {
                statusText.setText(R.string.text_player_won);
                matchesWon++;
                showRestartToast();
                playerScore++;
                String score = playerScore + ":" + androidScore;
                scoreText.setText(score);
            }
        }
        else if (board[3] == currentSymbol && board[6] == currentSymbol && board[9] == currentSymbol) {
            setCell(3, winImage);
            setCell(6, winImage);
            setCell(9, winImage);
            gameStatus = currentSymbol;
            if (currentSymbol == playerSymbol) {
                statusText.setText(R.string.text_player_won);
                matchesWon++;
                showRestartToast();
                playerScore++;
                String score = playerScore + ":" + androidScore;
                scoreText.setText(score);
            }
        }
        else if (board[1] == currentSymbol && board[5] == currentSymbol && board[9] == currentSymbol) {
            setCell(1, winImage);
            setCell(5, winImage);
            setCell(9, winImage);
            gameStatus = currentSymbol;
            if (currentSymbol == playerSymbol) {
                statusText.setText(R.string.text_player_won);
                matchesWon++;
                showRestartToast();
                playerScore++;
                String score = playerScore + ":" + androidScore;
                scoreText.setText(score);
            }
        }
        else if (board[3] == currentSymbol && board[5] == currentSymbol && board[7] == currentSymbol) {
            setCell(3, winImage);
            setCell(5, winImage);
            setCell(7, winImage);
            gameStatus = currentSymbol;
            if (currentSymbol == playerSymbol) {
                statusText.setText(R.string.text_player_won);
                matchesWon++;
                showRestartToast();
                playerScore++;
                String score = playerScore + ":" + androidScore;
                scoreText.setText(score);
            }
        }
    }

    /**
     * Runs after each human tap against Android and tries the strategies in a fixed order,
     * stopping at the first that reports a move: win, block, tryCornerStrategy,
     * tryRandomDiagonalMove, tryRandomCornerMove, tryEdgeBlock, then a random cell. The move-only
     * branches end with checkDraw because the move may have filled the last cell. If the human's
     * tap already won, setCell drops each Android write, so the chain runs without changing the
     * board.
     */
    public void makeAndroidMove() {
        // tryWinningMove has already run when the gameStatus test is read, but after a human win
        // its write was refused, so the test keeps a false Android win from being announced.
        if (tryWinningMove(androidSymbol) && gameStatus != playerSymbol) { // Android wins if it can do so and the player has not won the game yet
            // Player lost
            statusText.setText(R.string.text_android_won);
            androidScore++;
            String score = playerScore + ":" + androidScore;
            scoreText.setText(score);
            showRestartToast();
            // Called after the score update; it paints Android's line and moves gameStatus to
            // androidSymbol, so the next tap restarts.
            checkWin(androidSymbol);
        } else if (tryWinningMove(playerSymbol)) {
            checkDraw();
        } else if (tryCornerStrategy()) {
            checkDraw();
        } else if (tryRandomDiagonalMove()) {
            checkDraw();
        } else if (tryRandomCornerMove()) {
            checkDraw();
        } else if (tryEdgeBlock()) {
            checkDraw();
        } else {
            // Also reached on a full board: after the human fills the ninth cell no strategy finds
            // an empty cell, playRandomMove passes index 10, which writes nothing, and checkDraw
            // then records the draw.
            playRandomMove();
            checkDraw();
        }
    }

    /**
     * Advanced-only play, first split by who opened the game as recorded in currentSymbol, then
     * followed by center and corner rules that apply to either opener. The first matching pattern
     * places androidSymbol and returns true.
     */
    public boolean tryCornerStrategy() {
        // If advanced mode is not selected this function should be skipped
        if (!advancedPlay) return false;
        if (currentSymbol == playerSymbol) { // If the human player started
            // With a human edge and a human corner, Android in the center and every other cell
            // empty, Android takes the corner that lies on a line with both human cells: 2 and 7
            // give cell 1, which sits on 1-2-3 and 1-4-7. The other seven patterns apply the same
            // rule to other edge and corner pairs.
            if (board[2] == playerSymbol && board[5] == androidSymbol && board[7] == playerSymbol &&
                    board[1] == R.drawable.empty96x96 && board[4] == R.drawable.empty96x96 && board[3] == R.drawable.empty96x96 &&
                    board[6] == R.drawable.empty96x96 && board[8] == R.drawable.empty96x96 && board[9] == R.drawable.empty96x96) {
                setCell(1, androidSymbol);
                return true;
            } else if (board[2] == playerSymbol && board[5] == androidSymbol && board[9] == playerSymbol &&
                    board[1] == R.drawable.empty96x96 && board[4] == R.drawable.empty96x96 && board[3] == R.drawable.empty96x96 &&
                    board[6] == R.drawable.empty96x96 && board[8] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96) {
                setCell(3, androidSymbol);
                return true;
            } else if (board[8] == playerSymbol && board[5] == androidSymbol && board[1] == playerSymbol &&
                    board[9] == R.drawable.empty96x96 && board[4] == R.drawable.empty96x96 && board[3] == R.drawable.empty96x96 &&
                    board[6] == R.drawable.empty96x96 && board[2] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96) {
                setCell(7, androidSymbol);
                return true;
            } else if (board[8] == playerSymbol && board[5] == androidSymbol && board[3] == playerSymbol &&
                    board[9] == R.drawable.empty96x96 && board[4] == R.drawable.empty96x96 && board[1] == R.drawable.empty96x96 &&
                    board[6] == R.drawable.empty96x96 && board[2] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96) {
                setCell(9, androidSymbol);
                return true;
            } else if (board[4] == playerSymbol && board[5] == androidSymbol && board[3] == playerSymbol &&
                    board[9] == R.drawable.empty96x96 && board[8] == R.drawable.empty96x96 && board[1] == R.drawable.empty96x96 &&
                    board[6] == R.drawable.empty96x96 && board[2] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96) {
                setCell(1, androidSymbol);
                return true;
            } else if (board[4] == playerSymbol && board[5] == androidSymbol && board[9] == playerSymbol &&
                    board[3] == R.drawable.empty96x96 && board[8] == R.drawable.empty96x96 && board[1] == R.drawable.empty96x96 &&
                    board[6] == R.drawable.empty96x96 && board[2] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96) {
                setCell(7, androidSymbol);
                return true;
            } else if (board[6] == playerSymbol && board[5] == androidSymbol && board[1] == playerSymbol &&
                    board[3] == R.drawable.empty96x96 && board[8] == R.drawable.empty96x96 && board[9] == R.drawable.empty96x96 &&
                    board[4] == R.drawable.empty96x96 && board[2] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96) {
                setCell(3, androidSymbol);
                return true;
            } else if (board[6] == playerSymbol && board[5] == androidSymbol && board[7] == playerSymbol &&
                    board[3] == R.drawable.empty96x96 && board[8] == R.drawable.empty96x96 && board[9] == R.drawable.empty96x96 &&
                    board[4] == R.drawable.empty96x96 && board[2] == R.drawable.empty96x96 && board[1] == R.drawable.empty96x96) {
                setCell(9, androidSymbol);
                return true;
            }
        }
        // If Android started
        else if (currentSymbol == androidSymbol) {
            // With the center and one corner, Android takes a second corner that leaves two of its
            // lines each one cell short: 5 and 1 with 3, 4 and 7 empty gives 7, opening 1-4-7
            // (needs 4) and 3-5-7 (needs 3).
            if (board[5] == androidSymbol && board[1] == androidSymbol && board[3] == R.drawable.empty96x96 &&
                    board[7] == R.drawable.empty96x96 && board[4] == R.drawable.empty96x96) {
                setCell(7, androidSymbol);
                return true;
            } else if (board[5] == androidSymbol && board[1] == androidSymbol && board[3] == R.drawable.empty96x96 &&
                    board[7] == R.drawable.empty96x96 && board[2] == R.drawable.empty96x96) {
                setCell(3, androidSymbol);
                return true;
            } else if (board[5] == androidSymbol && board[9] == androidSymbol && board[3] == R.drawable.empty96x96 &&
                    board[7] == R.drawable.empty96x96 && board[6] == R.drawable.empty96x96) {
                setCell(3, androidSymbol);
                return true;
            } else if (board[5] == androidSymbol && board[9] == androidSymbol && board[3] == R.drawable.empty96x96 &&
                    board[7] == R.drawable.empty96x96 && board[8] == R.drawable.empty96x96) {
                setCell(7, androidSymbol);
                return true;
            } else if (board[5] == androidSymbol && board[3] == androidSymbol && board[1] == R.drawable.empty96x96 &&
                    board[9] == R.drawable.empty96x96 && board[2] == R.drawable.empty96x96) {
                setCell(1, androidSymbol);
                return true;
            } else if (board[5] == androidSymbol && board[3] == androidSymbol && board[1] == R.drawable.empty96x96 &&
                    board[9] == R.drawable.empty96x96 && board[6] == R.drawable.empty96x96) {
                setCell(9, androidSymbol);
                return true;
            } else if (board[5] == androidSymbol && board[7] == androidSymbol && board[1] == R.drawable.empty96x96 &&
                    board[9] == R.drawable.empty96x96 && board[8] == R.drawable.empty96x96) {
                setCell(9, androidSymbol);
                return true;
            } else if (board[5] == androidSymbol && board[7] == androidSymbol && board[1] == R.drawable.empty96x96 &&
                    board[9] == R.drawable.empty96x96 && board[4] == R.drawable.empty96x96) {
                setCell(1, androidSymbol);
                return true;
            }
        }
        // Take the opposite corner if the player holds the center
        if (board[1] == androidSymbol && board[5] == playerSymbol && board[9] == R.drawable.empty96x96) {
            setCell(9, androidSymbol);
            return true;
        } else if (board[9] == androidSymbol && board[5] == playerSymbol && board[1] == R.drawable.empty96x96) {
            setCell(1, androidSymbol);
            return true;
        } else if (board[7] == androidSymbol && board[5] == playerSymbol && board[3] == R.drawable.empty96x96) {
            setCell(3, androidSymbol);
            return true;
        } else if (board[3] == androidSymbol && board[5] == playerSymbol && board[7] == R.drawable.empty96x96) {
            setCell(7, androidSymbol);
            return true;
        } else if ((board[1] == androidSymbol || board[3] == androidSymbol || board[7] == androidSymbol || board[9] == androidSymbol) && board[5] == R.drawable.empty96x96 &&
                (board[2] == playerSymbol || board[4] == playerSymbol || board[6] == playerSymbol || board[8] == playerSymbol)) {
            setCell(5, androidSymbol);
            return true;
        } else if ((board[2] == playerSymbol || board[4] == playerSymbol || board[6] == playerSymbol || board[8] == playerSymbol) && board[5] == R.drawable.empty96x96 &&
                (board[1] == R.drawable.empty96x96 && board[3] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96 && board[9] == R.drawable.empty96x96)) {
            setCell(5, androidSymbol);
            return true;
        }
        // Someone can win if Android does not move
        else if (board[1] == R.drawable.empty96x96 && board[2] == playerSymbol && board[4] == playerSymbol) {
            setCell(1, androidSymbol);
            return true;
        } else if (board[9] == R.drawable.empty96x96 && board[6] == playerSymbol && board[8] == playerSymbol) {
            setCell(9, androidSymbol);
            return true;
        }
        // None of the conditions is true
        return false;
    }

    /**
     * Advanced-only: when the human holds the center and one end of a diagonal and Android the
     * other end, Android takes one of the two corners off that diagonal by coin toss. It returns
     * true whenever a case matches, because moveIndex can only be 0 or 1.
     */
    public boolean tryRandomDiagonalMove() {
        // If advanced mode is not selected this function should be skipped
        if (!advancedPlay) return false;
        // Math.random() is in [0, 1), so Math.round gives 0 below 0.5 and 1 from 0.5 up, each
        // about half the time.
        moveIndex = (int) Math.round(Math.random()); // Random variable - 0 or 1
        // The player holds the center and one end of the 1-9 diagonal, Android the other end, and corners 3 and 7 are empty
        if ((board[5] == playerSymbol && board[9] == playerSymbol && board[1] == androidSymbol && board[3] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96) ||
                board[5] == playerSymbol && board[1] == playerSymbol && board[9] == androidSymbol && board[3] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96) {
            if (moveIndex == 0) {
                setCell(3, androidSymbol);
                return true;
            } else if (moveIndex == 1) {
                setCell(7, androidSymbol);
                return true;
            }
        }
        // The same for the 3-7 diagonal with corners 1 and 9 empty
        else if ((board[5] == playerSymbol && board[3] == playerSymbol && board[7] == androidSymbol && board[1] == R.drawable.empty96x96 && board[9] == R.drawable.empty96x96) ||
                (board[5] == playerSymbol && board[7] == playerSymbol && board[3] == androidSymbol && board[1] == R.drawable.empty96x96 && board[9] == R.drawable.empty96x96)) {
            if (moveIndex == 0) {
                setCell(1, androidSymbol);
                return true;
            } else if (moveIndex == 1) {
                setCell(9, androidSymbol);
                return true;
            }
        }
        // None of the conditions is true
        return false;
    }

    /**
     * Skipped on beginner. Three cases are tested in order: the human holds the center (try one
     * random corner), the human holds a corner while the center is free (take the center), or
     * Android holds the center between two human corners (take a random free edge).
     */
    public boolean tryRandomCornerMove() {
        // Do not do this strategy in beginner difficulty
        if (beginnerPlay) return false;
        if (board[5] == playerSymbol) {
            // Rounding a value in [0, 3) does not give even odds: 0 and 3 come up about 1/6 of the
            // time each, 1 and 2 about 1/3, so corners 3 and 7 are picked twice as often as 1 and
            // 9.
            moveIndex = (int) Math.round(Math.random() * 3); // Random variable with values between 0 and 3 (inclusive)
            // Get moveIndex.. 1, 3, 7, or 9
            switch (moveIndex) {
                case 0:
                    moveIndex = 1;
                    break;
                case 1:
                    moveIndex = 3;
                    break;
                case 2:
                    moveIndex = 7;
                    break;
                case 3:
                    moveIndex = 9;
                    break;
            }
            // Only one corner is drawn and there is no retry; for example, with 1 and 9 free and 3
            // and 7 taken, this succeeds about 1/3 of the time.
            if (board[moveIndex] != playerSymbol && board[moveIndex] != androidSymbol) {
                setCell(moveIndex, androidSymbol);
                return true;
            }
            // If the corner is already taken, leave the move to the next strategies
        }
        // Take the center if the player holds a corner and the center is free
        else if ((board[1] == playerSymbol || board[3] == playerSymbol || board[7] == playerSymbol || board[9] == playerSymbol) && board[5] == R.drawable.empty96x96) {
            setCell(5, androidSymbol);
            return true;
        }
        // The player holds both ends of a diagonal through Android's center - play a free edge cell
        else if ((board[5] == androidSymbol && board[1] == playerSymbol && board[9] == playerSymbol) ||
                (board[5] == androidSymbol && board[3] == playerSymbol && board[7] == playerSymbol)) {
            if (board[2] == R.drawable.empty96x96 || board[4] == R.drawable.empty96x96 || board[6] == R.drawable.empty96x96 || board[8] == R.drawable.empty96x96) {
                // The same uneven rounding as above, shifted to 1..4 and then mapped to edges 2,
                // 4, 6 and 8.
                moveIndex = (int) Math.round(Math.random() * 3 + 1);
                switch (moveIndex) {
                    case 1:
                        moveIndex = 2;
                        break;
                    case 2:
                        moveIndex = 4;
                        break;
                    case 3:
                        moveIndex = 6;
                        break;
                    case 4:
                        moveIndex = 8;
                        break;
                }
                // Retries pick an edge directly by doubling 1..4 to 2, 4, 6 or 8; the test above
                // found at least one empty edge, so some draw lands on it.
                while (board[moveIndex] != R.drawable.empty96x96) {
                    moveIndex = (int) (Math.round(Math.random() * 3 + 1) * 2);
                }
                setCell(moveIndex, androidSymbol);
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped on beginner. Looks along the two diagonals for one that holds Android's symbol and
     * two empty cells, and fills one of the empty pair by coin toss: Android on 1 with 5 and 9
     * empty takes 5 or 9. It returns true whenever a case matched.
     */
    public boolean tryEdgeBlock() {
        // Do not do it in easy difficulty
        if (beginnerPlay) return false;
        // Drawn before the tests so that each case can use it; 0 and 1 each come up about half the
        // time.
        moveIndex = (int) Math.round(Math.random());
        if (board[1] == androidSymbol && board[5] == R.drawable.empty96x96 && board[9] == R.drawable.empty96x96) {
            if (moveIndex == 0) setCell(5, androidSymbol); else setCell(9, androidSymbol);
        } else if (board[3] == androidSymbol && board[5] == R.drawable.empty96x96 && board[7] == R.drawable.empty96x96) {
            if (moveIndex == 0) setCell(5, androidSymbol); else setCell(7, androidSymbol);
        } else if (board[1] == R.drawable.empty96x96 && board[5] == androidSymbol && board[9] == R.drawable.empty96x96) {
            if (moveIndex == 0) setCell(1, androidSymbol); else setCell(9, androidSymbol);
        } else if (board[3] == R.drawable.empty96x96 && board[5] == androidSymbol && board[7] == R.drawable.empty96x96) {
            if (moveIndex == 0) setCell(3, androidSymbol); else setCell(7, androidSymbol);
        } else if (board[1] == R.drawable.empty96x96 && board[5] == R.drawable.empty96x96 && board[9] == androidSymbol) {
            if (moveIndex == 0) setCell(5, androidSymbol); else setCell(1, androidSymbol);
        } else if (board[3] == R.drawable.empty96x96 && board[5] == R.drawable.empty96x96 && board[7] == androidSymbol) {
            if (moveIndex == 0) setCell(5, androidSymbol); else setCell(3, androidSymbol);
        } else return false;
        return true;
    }

    /**
     * Draws cells until it hits an empty one and plays there. On a full board it passes index 10
     * to setCell, which still runs the human-win check; makeAndroidMove relies on this to reach
     * checkDraw after the last cell is filled.
     */
    public void playRandomMove() {
        // Rounding a value in [1, 9) makes cells 1 and 9 half as likely as the others: about 1/16
        // each against 1/8.
        moveIndex = (int) Math.round(Math.random() * 8 + 1); // Random value between 1 and 9 (including 9)
        // The full-board test sits inside the loop, so it runs only after a draw has missed; a
        // first draw that lands on an empty cell skips it.
        while (board[moveIndex] != R.drawable.empty96x96) {
            moveIndex = (int) Math.round(Math.random() * 8 + 1);
            // If the board is full
            if (board[1] != R.drawable.empty96x96 && board[2] != R.drawable.empty96x96 && board[3] != R.drawable.empty96x96 &&
                    board[4] != R.drawable.empty96x96 && board[5] != R.drawable.empty96x96 && board[6] != R.drawable.empty96x96 &&
                    board[7] != R.drawable.empty96x96 && board[8] != R.drawable.empty96x96 && board[9] != R.drawable.empty96x96) {
                moveIndex = 10; // 10 means that the board is full as all of the cells check if moveIndex is less than 10 before allowing changes!
                break;
            }
        }
        setCell(moveIndex, androidSymbol);
    }

    /**
     * Starts a new game: if either score has reached 10 it first shows the final result and zeroes
     * the scores, then clears the board and, against Android, lets Android open about 7 times in
     * 18.
     */
    public void resetGame() {
        // Someone reached 10 wins - show the result and reset the score
        if (playerScore == 10 || androidScore == 10) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton("OK", null); // Just clear the dialog and proceed
            if (playerScore == 10) {
                // The icon is a new drawable built from the button background's constant state, so
                // the dialog does not share the drawable instance with the button.
                builder.setIcon(symbolButton.getBackground().getConstantState().newDrawable()); // Show the player's symbol
                builder.setTitle(getString(R.string.text_player_won) + " " + playerScore + ":" + androidScore);
            } else {
                if (vsAndroid) {
                    // Both opponent branches use the same icon; only the title says whether
                    // Android or player 2 won.
                    builder.setIcon(modeButton.getBackground().getConstantState().newDrawable());
                    builder.setTitle(getString(R.string.text_android_won) + " " + playerScore + ":" + androidScore);
                } else {
                    builder.setIcon(modeButton.getBackground().getConstantState().newDrawable());
                    builder.setTitle(getString(R.string.text_player2_won) + " " + playerScore + ":" + androidScore);
                }
            }
            builder.create();
            // show() returns at once, so the scores below are zeroed while the dialog is still on
            // screen.
            builder.show();
            // Reset total score
            playerScore = 0;
            androidScore = 0;
            scoreText.setText(R.string.text_zero_zero);
        }
        // This has to come before the clearing loop: while gameStatus is not 3, setCell drops the
        // empty image and the old symbols would stay on the board.
        gameStatus = 3; // Set it to "playing" - otherwise the Activity will reset after each selected cell
        // The human is assumed to open; this switches to androidSymbol below if Android takes the
        // first move, and tryCornerStrategy reads it later.
        currentSymbol = playerSymbol;
        statusText.setText(" ");
        for (int a = 1; a <= 9; a++) {
            setCell(a, R.drawable.empty96x96);
            board[a] = R.drawable.empty96x96;
        }
        // In two-player mode the turn carries over from the last game, so the status shows whoever
        // player2Turn names.
        if (!vsAndroid) {
            if (player2Turn) statusText.setText(R.string.text_player2_turn); else statusText.setText(R.string.text_player1_turn);
        }
        // Math.round on [0, 9) gives 0..9, with 0 and 9 at 1/18 and the rest at 1/9, so the test
        // below (6, 7, 8 or 9) passes with 3/9 + 1/18 = 7/18, about 39 %.
        moveIndex = (int) Math.round(Math.random() * 9); // Use moveIndex here as temporary variable
        // Give Android the first move with about 40 % chance in player vs Android mode
        if (moveIndex >= 6 && vsAndroid) {
            currentSymbol = androidSymbol;
            // Beginner and middle levels open on a random cell, and on the empty board the first
            // draw always lands on a free one; advanced opens on a corner with the same odds as
            // tryRandomCornerMove (3 and 7 at 1/3 each, 1 and 9 at 1/6).
            if (!advancedPlay) playRandomMove(); else {
                moveIndex = (int) Math.round(Math.random() * 3);
                switch (moveIndex) {
                    case 0:
                        moveIndex = 1;
                        break;
                    case 1:
                        moveIndex = 3;
                        break;
                    case 2:
                        moveIndex = 7;
                        break;
                    case 3:
                        moveIndex = 9;
                        break;
                }
                setCell(moveIndex, androidSymbol);
            }
        }
    }

    /**
     * This is the single write path for a cell: it updates board and the matching button. Once the
     * game is over only win images get through, so checkWin can still paint the winning line. An
     * index of 10 or more is the full-board marker and writes nothing. Every call that passes the
     * first test and writes no win image, index 10 included, ends with a check for a player win, so
     * a player's win is found right after the tap that placed it.
     */
    public void setCell(int index, int symbol) {
        if (gameStatus != 3 && !(symbol == playerWinImage || symbol == androidWinImage)) return; // Stop if the game has ended
        if (index < 10) { // Index 10 means that the board is full
            board[index] = symbol;
            // Cell numbers map one to one onto cell1Button to cell9Button.
            switch (index) {
                case 1:
                    cell1Button.setBackgroundResource(symbol);
                    break;
                case 2:
                    cell2Button.setBackgroundResource(symbol);
                    break;
                case 3:
                    cell3Button.setBackgroundResource(symbol);
                    break;
                case 4:
                    cell4Button.setBackgroundResource(symbol);
                    break;
                case 5:
                    cell5Button.setBackgroundResource(symbol);
                    break;
                case 6:
                    cell6Button.setBackgroundResource(symbol);
                    break;
                case 7:
                    cell7Button.setBackgroundResource(symbol);
                    break;
                case 8:
                    cell8Button.setBackgroundResource(symbol);
                    break;
                case 9:
                    cell9Button.setBackgroundResource(symbol);
                    break;
            }
        }
        // The check is for the human's symbol only, whatever symbol was written; a win by Android
        // or by player 2 needs its own checkWin call.
        if (symbol != playerWinImage && symbol != androidWinImage) checkWin(playerSymbol);
    }

    /**
     * Two-player move handler: player2Turn picks whose symbol goes into the tapped cell, the turn
     * flips, and the draw and win checks for that symbol follow.
     */
    public void humanMove(int index) {
        if (!player2Turn) {
            statusText.setText(R.string.text_player2_turn);
            setCell(index, playerSymbol);
            player2Turn = true;
            // checkDraw before checkWin is safe for player 1, because setCell has already moved
            // gameStatus off 3 if this move won.
            checkDraw();
            // The winning line already holds win images, so this second check finds no line of
            // plain symbols and does not count the win twice.
            checkWin(playerSymbol);
        }
        else {
            setCell(index, androidSymbol); // The second player uses Android's symbol
            player2Turn = false;
            statusText.setText(R.string.text_player1_turn);
            // If player 2's move fills the last cell and completes a line, checkDraw sets the draw
            // first and checkWin below then replaces gameStatus with androidSymbol, so the win
            // text below overwrites the draw text.
            checkDraw();
            checkWin(androidSymbol);
            // gameStatus equals androidSymbol here only when checkWin just found player 2's line,
            // so the score rises once per win.
            if (gameStatus == androidSymbol) {
                statusText.setText(R.string.text_player2_won);
                androidScore++;
                String score = playerScore + ":" + androidScore;
                scoreText.setText(score);
                showRestartToast();
            }
        }
    }

    /**
     * Back returns RESULT_OK with the human's total wins in "MatchesWon"; otherwise the result
     * stays the RESULT_CANCELED set in onCreate.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("MatchesWon", matchesWon);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the launch extras, picks a layout, adds the ads, styles the text, sets the difficulty
     * and wires every button. It does not call resetGame, so the first game starts on the empty
     * board from the field initialisers with the human to move.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) screenRatio = extras.getFloat("Ratio");
        // If screen ratio is like a 4:3 screen
        if (screenRatio < 1.4) {
            // An Intent without extras leaves screenRatio at 0, which also takes this branch.
            setContentView(R.layout.activity_game_w768);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setContentView(R.layout.activity_game);
        }
        // Add banner
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);
        adView.setBackgroundColor(Color.TRANSPARENT);
        // Place the banner at the bottom of the screen
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // screenLayout is looked up here because the banner needs its parent; its background
        // colour is set further down.
        screenLayout = findViewById(R.id.myScreen);
        screenLayout.addView(adView, layoutParams);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());
        // The interstitial is only loaded here; onStop decides whether to show it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        adRequest = new AdRequest.Builder();
        interstitialAd.loadAd(adRequest.build());

        if (extras != null) newGameCount = extras.getInt("NewGames");
        // The default result until onBackPressed replaces it.
        setResult(RESULT_CANCELED);

        Typeface exo_font;
        // If language is Russian, Ukrainian or Belarusian - use the Cyrillic font
        String currentLanguage = getResources().getConfiguration().locale.getLanguage();
        if (currentLanguage.equals("ru") || currentLanguage.equals("uk") || currentLanguage.equals("be")) {
            exo_font = Typeface.createFromAsset(getAssets(), "fonts/game_font_ru.ttf");
        }
        else {
            exo_font = Typeface.createFromAsset(getAssets(), "fonts/gamefont.ttf");
        }
        // All four text views share the font and colour chosen here; only their text sizes differ.
        statusText = findViewById(R.id.TextView2);
        statusText.setTypeface(exo_font);
        statusText.setTextSize(30);
        statusText.setText(R.string.text_TTT);
        statusText.setTextColor(0xFFFCD26D);
        playerLabel = findViewById(R.id.textPlayer);
        playerLabel.setTypeface(exo_font);
        playerLabel.setTextSize(20);
        playerLabel.setTextColor(0xFFFCD26D);
        opponentLabel = findViewById(R.id.TextAndroid);
        opponentLabel.setTypeface(exo_font);
        opponentLabel.setTextSize(20);
        opponentLabel.setTextColor(0xFFFCD26D);
        scoreText = findViewById(R.id.TextView4);
        scoreText.setTypeface(exo_font);
        scoreText.setTextSize(64);
        scoreText.setTextColor(0xFFFCD26D);
        screenLayout.setBackgroundColor(0xFF217CFE);
        // Difficulty 1 is beginner, 2 the middle level with both flags false, 3 advanced; any
        // other value, including a missing key read as 0, keeps the field defaults, which are
        // advanced. Without extras the middle level is used.
        if (extras != null) {
            switch(extras.getInt("Difficulty")){
                case 1:
                    beginnerPlay = true;
                    advancedPlay = false;
                    break;
                case 2:
                    advancedPlay = false;
                    beginnerPlay = false;
                    break;
                case 3:
                    advancedPlay = true;
                    beginnerPlay = false;
                    break;
            }
        } else {
            advancedPlay = false;
            beginnerPlay = false;
        }


        // The nine cell listeners are identical except for the cell number.
        cell1Button = findViewById(R.id.imageButton1);
        cell1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap after the game has ended only starts a new game; the tapped cell is not
                // played.
                if (gameStatus != 3) {
                    resetGame();
                    return;
                }
                // Taps on a filled cell are ignored.
                if (board[1] == R.drawable.empty96x96) {
                    if (vsAndroid) {
                        // Against Android the human's symbol is placed first, with setCell
                        // checking for the human's win, and Android answers within the same tap.
                        setCell(1, playerSymbol);
                        makeAndroidMove();
                    } else {
                        humanMove(1);
                    }
                }
            }
        });
        // Button 2
        cell2Button = findViewById(R.id.imageButton2);
        cell2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gameStatus != 3) {
                    resetGame();
                    return;
                }
                if (board[2] == R.drawable.empty96x96) {
                    if (vsAndroid) {
                        setCell(2, playerSymbol);
                        makeAndroidMove();
                    } else {
                        humanMove(2);
                    }
                }
            }
        });
        // Button 3
        cell3Button = findViewById(R.id.imageButton3);
        cell3Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gameStatus != 3) {
                    resetGame();
                    return;
                }
                if (board[3] == R.drawable.empty96x96) {
                    if (vsAndroid) {
                        setCell(3, playerSymbol);
                        makeAndroidMove();
                    } else {
                        humanMove(3);
                    }
                }
            }
        });
        cell4Button = findViewById(R.id.imageButton4);
        cell4Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gameStatus != 3) {
                    resetGame();
                    return;
                }
                if (board[4] == R.drawable.empty96x96) {
                    if (vsAndroid) {
                        setCell(4, playerSymbol);
                        makeAndroidMove();
                    } else {
                        humanMove(4);
                    }
                }
            }
        });
        cell5Button = findViewById(R.id.imageButton5);
        cell5Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gameStatus != 3) {
                    resetGame();
                    return;
                }
                if (board[5] == R.drawable.empty96x96) {
                    if (vsAndroid) {
                        setCell(5, playerSymbol);
                        makeAndroidMove();
                    } else {
                        humanMove(5);
                    }
                }
            }
        });
        cell6Button = findViewById(R.id.imageButton6);
        cell6Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gameStatus != 3) {
                    resetGame();
                    return;
                }
                if (board[6] == R.drawable.empty96x96) {
                    if (vsAndroid) {
                        setCell(6, playerSymbol);
                        makeAndroidMove();
                    } else {
                        humanMove(6);
                    }
                }
            }
        });
        cell7Button = findViewById(R.id.imageButton7);
        cell7Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gameStatus != 3) {
                    resetGame();
                    return;
                }
                if (board[7] == R.drawable.empty96x96) {
                    if (vsAndroid) {
                        setCell(7, playerSymbol);
                        makeAndroidMove();
                    } else {
                        humanMove(7);
                    }
                }
            }
        });
        cell8Button = findViewById(R.id.imageButton8);
        cell8Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gameStatus != 3) {
                    resetGame();
                    return;
                }
                if (board[8] == R.drawable.empty96x96) {
                    if (vsAndroid) {
                        setCell(8, playerSymbol);
                        makeAndroidMove();
                    } else {
                        humanMove(8);
                    }
                }
            }
        });
        cell9Button = findViewById(R.id.imageButton9);
        cell9Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gameStatus != 3) {
                    resetGame();
                    return;
                }
                if (board[9] == R.drawable.empty96x96) {
                    if (vsAndroid) {
                        setCell(9, playerSymbol);
                        makeAndroidMove();
                    } else {
                        humanMove(9);
                    }
                }
            }
        });
        symbolButton = findViewById(R.id.imageButton10);
        symbolButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Swapping symbols restarts the game through resetGame; the scores are kept.
                swapSymbols();
            }
        });
        modeButton = findViewById(R.id.imageButton11);
        modeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // User taps on the button in one-player mode
                if (vsAndroid) {
                    opponentLabel.setText(R.string.text_player2);
                    vsAndroid = false;
                    // Scores are zeroed before resetGame, so the 10-win dialog cannot appear on a
                    // mode change.
                    playerScore = 0;
                    androidScore = 0;
                    scoreText.setText(R.string.text_zero_zero);
                    resetGame();
                    // Cleared after resetGame, so player 1 takes the first move of the new
                    // two-player game; the status text set by resetGame is replaced on the next
                    // line.
                    player2Turn = false;
                    statusText.setText(R.string.text_two_players);
                }
                // User taps on the button in two-player mode
                else {
                    opponentLabel.setText(R.string.text_android);
                    // vsAndroid is set before resetGame so that the new game may open with
                    // Android's move.
                    vsAndroid = true;
                    playerScore = 0;
                    androidScore = 0;
                    scoreText.setText(R.string.text_zero_zero);
                    resetGame();
                    statusText.setText(R.string.text_player_vs_android);

                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        // The interstitial appears when the screen stops, and only if the launcher passed NewGames
        // = 1 and the ad has finished loading.
        if (newGameCount == 1 && interstitialAd.isLoaded()) interstitialAd.show();
        super.onStop();
    }
    /**
     * The flag is set even when the toast was already shown, and no code here clears it, so the
     * hint appears once per Activity instance.
     */
    public void showRestartToast() {
        if (!restartToastShown) Toast.makeText(this, R.string.toast_tap_to_restart, Toast.LENGTH_SHORT).show();
        restartToastShown = true;
    }
}
