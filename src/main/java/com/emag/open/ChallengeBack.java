package com.emag.open;

/**
 * The embedding game's side of a challenge: the game centre hands back the level to play.
 */
public interface ChallengeBack {
   void startChallenge(String levelId);
}
