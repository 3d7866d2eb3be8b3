/*
 * Game-over screen mode. On init, when PocketChange is active and initialized, it keeps a per-day
 * count of finished games in shared preferences and grants PocketChange rewards at set counts. On
 * a state change, draw picks the winner, draw or single-player result text. On every call, draw
 * shades the top scorers' boxes with a pulsing green and renders the screen.
 */
package sylalio.games.reactor.modes;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;

import com.pocketchange.android.PocketChange;

import sylalio.games.reactor.GameMode;
import sylalio.games.reactor.R;
import sylalio.games.reactor.Tools;

import java.util.ArrayList;
import java.util.Calendar;

public class GameOver extends GameMode {

	@Override
	public void init(ArrayList<String> introStrings) {
		super.init(introStrings);
		
		// Cleared on every init; the single-player quick-game branch in draw is where
		// allowHighScore is called.
		gameOverCanSubmitScores = false;
		
		if (getPocketChangeActive() && PocketChange.isInitialized()) {
			SharedPreferences sp = getPrefs();
			
			long lastwin = sp.getLong("last_gameover_time", 0);
			int wincount = sp.getInt("wins_today", 0);
			int oldwincount = wincount;
			
			// A stored time of 0 means no earlier game over was saved, so this one counts as the
			// first.
			if (lastwin > 0) {
				Calendar now = Calendar.getInstance();
				Calendar last = Calendar.getInstance();
				last.setTimeInMillis(lastwin);

				// Compares date, month and year of the default Calendar; any difference means the
				// saved count belongs to another day.
				boolean notToday = 
					   !(   last.get(Calendar.DATE) == now.get(Calendar.DATE) 
						 && last.get(Calendar.MONTH) == now.get(Calendar.MONTH)
						 && last.get(Calendar.YEAR) == now.get(Calendar.YEAR));
				
				if (notToday) {
					// The new day's first game is not counted: the count becomes 0, which fails
					// the > 0 check below, so no reward is granted. The next game raises it to 1.
					wincount = 0;
				} else {								
					// Game overs within 6000 ms of the previous one leave the count unchanged,
					// although the timestamp below is still refreshed.
					if (System.currentTimeMillis() - lastwin > 6000) {
						wincount++;
					}
				}
			} else {
				wincount++;
			}

			Tools.log("PocketChange test. wins: " + wincount + " (prev: " + oldwincount + ")");

			// Rewards fire only when the count changed and landed on 1, 3, 5, 8, 12 or 15; e.g.
			// going from 4 to 5 grants play_5_games.
			if (oldwincount != wincount && wincount > 0 && wincount < 16) {
				if (wincount == 1) 	PocketChange.grantReward("play_1_game", 1);
				if (wincount == 3) 	PocketChange.grantReward("play_3_games", 1);
				if (wincount == 5) 	PocketChange.grantReward("play_5_games", 1);
				if (wincount == 8) 	PocketChange.grantReward("play_8_games", 1);
				if (wincount == 12) 	PocketChange.grantReward("play_12_games", 1);
				if (wincount == 15) 	PocketChange.grantReward("play_15_games", 1);
			}
			
			SharedPreferences.Editor e = sp.edit();			
			e.putLong("last_gameover_time", System.currentTimeMillis());
			e.putInt("wins_today", wincount);			
			e.commit();
		}
	}

	@Override
	public void timerFinished() {
		timer(100,true);
	}
	
	@Override
	public void touched(boolean p1touched, boolean p2touched, boolean p3touched, boolean p4touched) {
	}
	
	@Override
	public void draw(Canvas canvas, int width, int height, boolean stateChanged) {

		// Taken over all four scores, whatever getPlayerCount() returns.
		int winningScore = Math.max(Math.max(getScore(1), getScore(2)), Math.max(getScore(3), getScore(4)));
		
		if (stateChanged) {
			p1c = p2c = p3c = p4c = darkish;
			int playersMaxScore = 0;
			//might be a draw
			
			if (getScore(1) == winningScore) {
				// When several players match, later blocks overwrite these texts. Players 1 and 4
				// put the victory text in the lower slot, players 2 and 3 in the upper;
				// playersMaxScore counts the players that matched.
				currentTaskLower = getVictory();
				currentTaskUpper = getLost();
				middleTextString = "" + res.getText(R.string.desc_game_over_p1wins);
				playersMaxScore += 1;
			}
			if (getScore(2) == winningScore) {
				currentTaskUpper = getVictory();
				currentTaskLower = getLost();
				middleTextString = "" + res.getText(R.string.desc_game_over_p2wins);
				playersMaxScore += 1;
			}
			if (getScore(3) == winningScore && getPlayerCount() >= 3) {
				currentTaskUpper = getVictory();
				currentTaskLower = getLost();
				middleTextString = "" + res.getText(R.string.desc_game_over_p3wins);
				playersMaxScore += 1;
			}
			if (getScore(4) == winningScore && getPlayerCount() >= 4) {
				currentTaskLower = getVictory();
				currentTaskUpper = getLost();
				middleTextString = "" + res.getText(R.string.desc_game_over_p4wins);
				playersMaxScore += 1;
			}				
			
			// Two or more top scorers replace every text with the draw texts.
			if (playersMaxScore > 1) {
				// draw
				currentTaskUpper = "" + res.getText(R.string.desc_game_over);
				currentTaskLower = "" + res.getText(R.string.desc_game_over);
				middleTextString = "" + res.getText(R.string.desc_game_over_draw);
			}
			
			// Single-player result: sum of reaction times plus 1000 per mistake and 500 per missed
			// correct. E.g. 400+500+600 = 1500, with 2 mistakes and 1 miss, gives 1500+2000+500 =
			// 4000.
			if (getPlayerCount() == 1) {
				ArrayList<Integer> r = getReactionTime();
				
				int totalTime = 0;
				
				for (Integer i : r) {
					totalTime += i;
				}
				
				int finalScore = totalTime;
				
				finalScore += getMistakes() * 1000;
				finalScore += getCorrectMissed() * 500;
				
				if (isQuickgame()) {
					// A high score is allowed only in a quick game with a positive result.
					if (finalScore > 0) {
						allowHighScore();
					}
				}
				
				middleTextString = "" + res.getString(R.string.desc_game_over_final) + " " + finalScore;
				currentTaskLower = res.getString(R.string.desc_game_over_continue);
				
			}

			centerColor = darkdarkish;
			middleTextColor = Color.WHITE;
			middleTextSize = 25;
			currentTaskTextSize = 25;
		}
		
		
		timer(10);

		// pulse the winner's box between black and full green
		int gr = Math.abs((int) (System.currentTimeMillis()/5)) % 510;
		// gr runs 0..509 and repeats every 2550 ms; values above 255 are mirrored so brightness
		// rises then falls, e.g. 300 becomes 210.
		if (gr > 255) {
			gr = 510 - gr;
		}
		int shadeOfGreen = Color.rgb(0,gr,0);
		
		// Unlike the text selection above, these checks ignore the player count.
		if (getScore(1) == winningScore)
			p1c = shadeOfGreen;
		
		if (getScore(2) == winningScore)
			p2c = shadeOfGreen;
		
		if (getScore(3) == winningScore)	
			p3c = shadeOfGreen;
		
		if (getScore(4) == winningScore)		
			p4c = shadeOfGreen;
		
		super.draw(canvas, width, height, stateChanged);
		renderBoxes(p1c,p2c,p3c,p4c,centerColor,canvas);
		renderScore(-1,canvas);
		renderMiddleText(canvas);
		renderPlayerText(canvas);
	}
	
}
