package kuleGame.main;

import com.calrero.api.ui.Graphics;

/**
 * What a stage does at each point of its life; StageBase calls these in the order their names
 * say: loadStage, setQuestHints, createOverlay then refreshOverlay when a stage is entered,
 * updateStage every tick, handleStart where a story scene must start, onDrawFrame after each
 * frame is drawn and onLeave before the stage is left.
 */
public interface GameListener {
	void loadStage();

	void setQuestHints();

	void createOverlay();

	void refreshOverlay();

	void createPanel();

	void updateStage();

	boolean handleStart();

	void onDrawFrame(Graphics g);

	void onLeave();
}
