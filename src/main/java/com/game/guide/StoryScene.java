package com.game.guide;

import com.game.engine.config.Settings;
import com.calrero.api.ui.Graphics;
import com.game.core.scene.SceneBase;
import com.game.core.scene.StageBase;
import com.game.core.state.GameState;
import com.game.core.util.RandomUtil;

/**
 * Plays seventeen scripted scenes from one class, chosen by GameState.progress. init builds a
 * scene's layout through a loadLevelN method, and render advances its playSceneN state machine by
 * one step per call, using the inherited state field. Only odd ids from 1 to 33 are handled,
 * mapped as sceneId = 2N - 1; for example, sceneId 5 runs loadLevel3 and playScene3.
 */
public class StoryScene extends SceneBase {

    public StoryScene(StageBase stage) {
        super(stage);
    }

    /**
     * Script for sceneId 1. Each state waits on one condition, then sets up the next state; the
     * only state changes are the assignments shown.
     */
    private void playScene1(Graphics g) {
        switch (state) {
            case 0 :
                // Actor 2 is moved on every tick of this state, but only actor 1's result is
                // checked. Actor 2's result never decides the transition.
                moveTo(2, 578);
                if (moveTo(1, 578)) {
                    setSpeed(1, 7);
                    setSpeed(2, 6);
                    state = 1;
                }
            break;
            case 1 :
                if (reached(g, 4)) {
                    state = 2;
                }
            break;
            case 2 :
                // moveBy runs twice per tick in this state and only the second result is checked.
                // Removing either call changes how many moveBy calls each tick makes.
                moveBy(0, 628);
                if (moveBy(0, 628)) {
                    setFrame(0, 5);
                    setSpeed(1, 4);
                    setSpeed(2, 4);
                    state = 3;
                }
            break;
            case 3 :
                if (reached(g, 6)) {
                    state = 4;
                }
            break;
            case 4 :
                if (checkAll(g, new int[] { 1, 2, 3, 4, 5 })) {
                    setAnimation(0, 0);
                    setActive(0, true);
                    state = 5;
                }
            break;
            case 5 :
                updateActors(g);
                if (isAnimDone(0)) {
                    setActive(0, false);
                    setAnimation(1, 0);
                    setActive(1, true);
                    state = 6;
                }
            break;
            case 6 :
                updateActors(g);
                // -376 equals the layer base set in loadLevel1. The same pairing holds in the
                // other scripts: loaders that set a base of 0 or -4 go with scripts that scroll to
                // 0 or -4. Keep each pair equal when changing one side.
                scroll(-376, Settings.scrollStep);
                // This runs on every tick while actor 1 shows animation 4, not just once.
                if (actors[1].getAnimation() == 4) {
                    setFrame(0, 8);
                }
                if (isAnimDone(1)) {
                    state = 7;
                    setActive(1, false);
                }
            break;
            case 7 :
                if (tapped(g)) {
                    state = 8;
                }
            break;
            case 8 :
                // Nothing in this script leaves this state, so endScene is called again on every
                // later tick.
                endScene(g);
            break;
        }
    }

    /**
     * Script for sceneId 3. It is a short chain of waits that ends by placing actor 1 and raising
     * the stage's sceneDone flag.
     */
    private void playScene2(Graphics g) {
        switch (state) {
            case 0 :
                if (reached(g, 1)) {
                    state = 1;
                }
            break;
            case 1 :
                if (checkAny(g, new int[] { 0, 1, 2, 3, 4, 5 })) {
                    setSpeed(1, 7);
                    setSpeed(2, 6);
                    state = 2;
                }
            break;
            case 2 :
                if (tapped(g)) {
                    state = 3;
                }
            break;
            case 3 :
                // Nothing leaves state 3, so placeActor and the sceneDone flag are repeated on
                // every tick that RandomUtil.paintPrompt returns true. playScene5, 8, 9 and 10 end the
                // same way.
                if (RandomUtil.paintPrompt(g)) {
                    placeActor(1, 336, 578, 7);
                    stage.sceneDone = true;
                }
            break;
        }
    }

    /**
     * Script for sceneId 5. Actor animations 2 and 3 each play through once before the script
     * moves on to the actor moves and the final panel.
     */
    private void playScene3(Graphics g) {
        switch (state) {
            case 0 :
                if (reached(g, 2)) {
                    setActive(2, true);
                    setAnimation(2, 0);
                    state = 1;
                }
            break;
            case 1 :
                updateActors(g);
                if (isAnimDone(2)) {
                    setActive(2, false);
                    state = 2;
                }
            break;
            case 2 :
                if (checkNear(g, 8)) {
                    state = 3;
                }
            break;
            case 3 :
                updateActors(g);
                scroll(0, Settings.scrollStep);
                if (moveAlong(g, new int[] { 0, 1, 2 }, new int[] {
                        285, 100, 270, 135, 300, 135 }, false, 4)) {
                    state = 4;
                }
            break;
            case 4 :
                if (checkOne(g, 8)) {
                    state = 5;
                }
            break;
            case 5 :
                if (reached(g, 6)) {
                    state = 6;
                }
            break;
            case 6 :
                if (readyToStart(g)) {
                    setActive(3, true);
                    setAnimation(3, 0);
                    state = 7;
                }
            break;
            case 7 :
                updateActors(g);
                scroll(0, Settings.scrollStep);
                if (isAnimDone(3)) {
                    setActive(3, false);
                    placeActorAt(2, 263, 201, 8);
                    placeActorAt(4, 238, 228, 10);
                    state = 8;
                }
            break;
            case 8 :
                // This setup state lasts one tick. It sets state first and the setup calls follow
                // without a wait. The branch then breaks, so the order inside it does not matter,
                // and state 9 plays on the next tick.
                state = 9;
                setFrame(0, 3);
                setFrame(1, 6);
                setFrame(3, 6);
                setFrame(5, 6);
                setOffset(0, -20);
            break;
            case 9 :
                // Actors 0 and 1 are stepped directly here, not through updateActors. Only actor 0
                // decides when the script reaches state 10.
                actors[0].play(Settings.actorStep, 0);
                actors[1].play(Settings.actorStep, 0);
                if (isDone(0))
                    state = 10;
            break;
            case 10 :
                if (checkAll(g, new int[] { -1, -2 })) {
                    state = 11;
                }
            break;
            case 11 :
                if (timerDone(6)) {
                    state = 12;
                }
            break;
            case 12 :
                if (tapped(g)) {
                    // The state stays at 12, so both calls repeat on each tick that tapped returns
                    // true. The panel is always shown before endScene runs.
                    stage.game.hud.showPanel(3, 2);
                    endScene(g);

                }
            break;
        }
    }

    private void playScene4(Graphics g) {
        switch (state) {
            case 0 :
                if (reached(g, 2)) {
                    // Actors 0 and 1 are switched off as soon as the first wait ends, before the
                    // script waits for any of the ids 0 to 7.
                    setActive(0, false);
                    setActive(1, false);
                    state = 1;
                }
            break;
            case 1 :
                if (checkAny(g, new int[] { 0, 1, 2, 3, 4, 5, 6, 7 })) {
                    state = 2;
                }
            break;
            case 2 :
                // Actors 1 and 2 are positioned on every tick without checking the result. Only
                // the checked call for actor 3 gates state 3.
                setPosition(1, 273);
                setPosition(2, 248);
                if (setPositionChecked(3, 303)) {
                    state = 3;
                }
            break;
            case 3 :
                if (isDone(0))
                    state = 4;
            break;
            case 4 :
                if (tapped(g)) {
                    state = 5;

                }
            break;
            case 5 :
                if (RandomUtil.paintPrompt(g)) {
                    // The state stays at 5, so openPanel repeats on each tick that RandomUtil.tick
                    // returns true. State 14 of playScene12 behaves the same way.
                    stage.openPanel(2, 1);
                }
            break;
        }
    }

    private void playScene5(Graphics g) {
        switch (state) {
            case 0 :
                if (tapped(g)) {
                    state = 1;
                }
            break;
            case 1 :
                if (RandomUtil.paintPrompt(g)) {
                    placeActor(1, 320, 170, 4);
                    stage.sceneDone = true;
                }
            break;
        }
    }

    private void playScene6(Graphics g) {
        switch (state) {
            case 0 :
                if (tapped(g)) {
                    state = 1;
                }
            break;
            case 1 :
                if (RandomUtil.paintPrompt(g)) {
                    stage.sceneDone = true;
                }
            break;
        }
    }

    /**
     * Script for sceneId 13. Actor 3 plays animation 0 twice, first in state 3 and again from a
     * new position after a tap in state 6.
     */
    private void playScene7(Graphics g) {
        switch (state) {
            case 0 :
                if (readyToStart(g)) {
                    setFlag(0, true);
                    setActive(0, true);
                    setActive(1, true);
                    state = 1;
                }
            break;
            case 1 :
                updateActors(g);
                scroll(0, Settings.scrollStep);
                if (timerDone(18)) {
                    state = 2;
                }
            break;
            case 2 :
                // State 2 calls neither updateActors nor scroll, so actor updates and scrolling
                // stop between the two timers.
                if (timerDone(12)) {
                    state = 3;
                }
            break;
            case 3 :
                if (reached(g, 4)) {
                    setAnimation(3, 0);
                    setActive(3, true);
                    state = 4;
                }
            break;
            case 4 :
                updateActors(g);
                scroll(0, Settings.scrollStep);
                if (isAnimDone(3)) {
                    setActive(3, false);
                    setActive(2, true);
                    state = 5;
                }
            break;
            case 5 :
                updateActors(g);
                scroll(0, Settings.scrollStep);
                if (timerDone(18)) {
                    state = 6;
                }
            break;
            case 6 :
                if (tapped(g)) {
                    // Actor 3 already played animation 0 in state 3. It is repositioned before the
                    // same animation is started again.
                    positionActor(3, 164, 243);
                    setAnimation(3, 0);
                    setActive(3, true);
                    state = 7;
                }
            break;
            case 7 :
                updateActors(g);
                scroll(0, Settings.scrollStep);
                if (isAnimDone(3)) {
                    setActive(3, false);
                    setActive(4, true);
                    setActive(5, true);
                    setActive(6, true);
                    setAnimation(4, 0);
                    setAnimation(5, 0);
                    setAnimation(6, 0);
                    state = 8;
                }
            break;
            case 8 :
                updateActors(g);
                scroll(0, Settings.scrollStep);
                // Actors 4, 5 and 6 start together, but only actor 6's animation ends the wait.
                if (isAnimDone(6)) {
                    state = 9;
                }
            break;
            case 9 :
                endScene(g);
            break;
        }
    }

    private void playScene8(Graphics g) {
        switch (state) {
            case 0 :
                if (tapped(g)) {
                    state = 1;
                }
            break;
            case 1 :
                if (RandomUtil.paintPrompt(g)) {
                    placeActor(1, 184, 227, 7);
                    stage.sceneDone = true;
                }
            break;
        }
    }

    private void playScene9(Graphics g) {
        switch (state) {
            case 0 :
                // The results for actors 1 and 2 are discarded. Only actor 3's checked result
                // starts the speed changes and state 1.
                setPositionChecked(1, 614);
                setPositionChecked(2, 589);
                if (setPositionChecked(3, 564)) {
                    setSpeed(1, 6);
                    setSpeed(2, 6);
                    setSpeed(3, 6);
                    state = 1;
                }
            break;
            case 1 :
                if (reached(g, 9)) {
                    state = 2;
                }
            break;
            case 2 :
                if (checkNear(g, 0)) {
                    setSpeed(3, 7);
                    state = 3;
                }
            break;
            case 3 :
                if (tapped(g))
                    state = 4;
            break;
            case 4 :
                if (RandomUtil.paintPrompt(g)) {
                    moveActor(1, 564, 368);
                    stage.sceneDone = true;
                }
            break;
        }
    }

    private void playScene10(Graphics g) {
        switch (state) {
            case 0 :
                // Actors 2 and 3 are moved without checking the result. Only actor 1 reaching 607
                // moves the script on.
                moveTo(2, 627);
                moveTo(3, 627);
                if (moveTo(1, 607)) {
                    setSpeed(1, 4);
                    setSpeed(2, 7);
                    setSpeed(3, 6);
                    state = 1;
                }
            break;
            case 1 :
                if (tapped(g)) {
                    state = 2;
                }
            break;
            case 2 :
                if (RandomUtil.paintPrompt(g)) {
                    setSpeed(1, 6);
                    stage.sceneDone = true;
                }
            break;
        }
    }

    private void playScene11(Graphics g) {
        switch (state) {
            case 0 :
                if (readyToStart(g)) {
                    // Here state is assigned before the setup calls. The branch breaks right
                    // after, so the order has no effect within the tick.
                    state = 1;
                    setFlag(0, true);
                    setActive(0, true);
                    setActive(1, true);
                }
            break;
            case 1 :
                updateActors(g);
                scroll(-4, Settings.scrollStep);
                if (timerDone(18)) {
                    state = 2;
                }
            break;
            case 2 :
                if (timerDone(12)) {
                    state = 3;
                }
            break;
            case 3 :
                if (tapped(g)) {
                    state = 4;
                }
            break;
            case 4 :
                endScene(g);
            break;
        }
    }

    /**
     * Script for sceneId 23. It starts at state 0, runs through 8, jumps to -9 and then on through
     * 9 to 14. The -9 branch is listed first but is reached only from state 8, so its value must
     * not clash with any other state number.
     */
    private void playScene12(Graphics g) {
        switch (state) {
            case -9 :
                if (readyToStart(g)) {
                    setActive(1, true);
                    setActive(2, true);
                    setActive(3, true);
                    setActive(4, true);
                    setActive(5, true);
                    setActive(6, true);
                    state = 9;
                }
            break;
            case 0 :
                if (reached(g, 1)) {
                    state = 1;
                }
            break;
            case 1 :
                if (checkOne(g, 1)) {
                    state = 2;
                }
            break;
            case 2 :
                if (reached(g, 8)) {
                    setAnimation(0, 1);
                    setActive(0, true);
                    state = 3;
                }
            break;
            case 3 :
                updateActors(g);
                scroll(-4, Settings.scrollStep);
                if (isAnimDone(0)) {
                    setActive(0, false);
                    setFlag(0, false);
                    state = 4;
                }
            break;
            case 4 :
                // This uses the same ids as state 5. State 4 waits for any of them, then places
                // actors 1 to 3 at new positions, and state 5 then waits for all of them.
                if (checkAny(g, new int[] { -1, -2, -3 })) {
                    placeActor(1, 475, 205, 5);
                    placeActor(2, 455, 225, 5);
                    placeActor(3, 495, 225, 5);
                    state = 5;
                }
            break;
            case 5 :
                if (checkAll(g, new int[] { -1, -2, -3 })) {
                    state = 6;
                }
            break;
            case 6 :
                if (reached(g, 14)) {
                    setFlag(2, true);
                    state = 7;
                }
            break;
            case 7 :
                if (timerDone(6)) {
                    setActive(7, true);
                    setAnimation(7, 0);
                    state = 8;
                }
            break;
            case 8 :
                updateActors(g);
                if (isAnimDone(7)) {
                    setActive(7, false);
                    // This goes to -9 rather than 9, so the extra readyToStart wait runs before
                    // actors 1 to 6 are switched on and the scrolling states begin.
                    state = -9;
                }
            break;
            case 9 :
                updateActors(g);
                scroll(-4, Settings.scrollStep);
                if (timerDone(18)) {
                    state = 10;
                }
            break;
            case 10 :
                updateActors(g);
                scroll(-4, Settings.scrollStep);
                if (reached(g, 16)) {
                    state = 11;
                }
            break;
            case 11 :
                updateActors(g);
                scroll(-4, Settings.scrollStep);
                if (checkAny(g, new int[] { -1, -2, -3 })) {
                    state = 12;
                }
            break;
            case 12 :
                if (timerDone(10)) {
                    setActive(1, false);
                    setActive(2, false);
                    setActive(3, false);
                    setActive(4, false);
                    setActive(5, false);
                    setActive(6, false);
                    setFlag(2, false);
                    state = 13;
                }
            break;
            case 13 :
                if (tapped(g)) {
                    state = 14;
                }
            break;
            case 14 :
                if (RandomUtil.paintPrompt(g)) {
                    stage.openPanel(4, 1);
                }
            break;
        }
    }

    private void playScene13(Graphics g) {
        switch (state) {
            case 0 :
                if (checkAll(g, new int[] { -1, -2, -3 })) {
                    state = 1;
                }
            break;
            case 1 :
                if (tapped(g)) {
                    state = 2;
                }
            break;
            case 2 :
                if (RandomUtil.paintPrompt(g)) {
                    stage.sceneDone = true;
                }
            break;
        }
    }

    private void playScene14(Graphics g) {
        switch (state) {
            case 0 :
                if (checkAll(g, new int[] { 0, 1, 2, 3, 4 })) {
                    state = 1;
                }
            break;
            case 1 :
                if (tapped(g)) {
                    state = 2;
                }
            break;
            case 2 :
                endScene(g);
            break;
        }
    }

    private void playScene15(Graphics g) {
        switch (state) {
            case 0 :
                if (reached(g, 12)) {
                    setFrame(0, 4);
                    setDelay(0, 15);
                    state = 1;
                }
            break;
            case 1 :
                if (timerDone(10)) {
                    state = 2;
                }
            break;
            case 2 :
                if (reached(g, 13)) {
                    state = 3;
                }
            break;
            case 3 :
                if (checkNear(g, 0)) {
                    setSpeed(1, 5);
                    setSpeed(2, 6);
                    setSpeed(3, 7);
                    state = 4;
                }
            break;
            case 4 :
                if (tapped(g)) {
                    state = 5;
                }
            break;
            case 5 :
                if (RandomUtil.paintPrompt(g)) {
                    stage.sceneDone = true;
                }
            break;
        }
    }

    /**
     * Script for sceneId 31. Actors 0 to 5 stay active when this script ends; playScene17 switches
     * them off.
     */
    private void playScene16(Graphics g) {
        switch (state) {
            case 0 :
                if (checkOne(g, 0)) {
                    state = 1;
                }
            break;

            case 1 :
                if (reached(g, 5)) {
                    setFlag(1, true);
                    state = 2;
                }
            break;

            case 2 :
                if (timerDone(12)) {
                    setActive(6, true);
                    setAnimation(6, 0);
                    state = 3;
                }
            break;

            case 3 :
                updateActors(g);
                if (isAnimDone(6)) {
                    setActive(6, false);
                    state = 4;
                }
            break;

            case 4 :
                if (readyToStart(g)) {
                    setActive(0, true);
                    setActive(1, true);
                    setActive(2, true);
                    setActive(3, true);
                    setActive(4, true);
                    setActive(5, true);
                    state = 5;
                }
            break;

            case 5 :
                updateActors(g);
                scroll(-4, Settings.scrollStep);
                if (timerDone(18)) {
                    state = 6;
                }
            break;

            case 6 :
                updateActors(g);
                scroll(-4, Settings.scrollStep);
                if (tapped(g)) {
                    state = 7;
                }
            break;

            case 7 :
                endScene(g);
            break;

        }
    }

    /**
     * Script for sceneId 33, the highest id handled. Instead of raising sceneDone it pauses the
     * stage and writes to the shared context.
     */
    private void playScene17(Graphics g) {
        switch (state) {
            case 0 :
                if (tapped(g)) {
                    setActive(6, true);
                    setAnimation(6, 0);
                    state = 1;
                }
            break;
            case 1 :
                updateActors(g);
                if (isAnimDone(6)) {
                    setActive(6, false);
                    setActive(7, true);
                    setAnimation(7, 0);
                    state = 2;
                }
            break;
            case 2 :
                if (checkNear(g, -1)) {
                    state = 3;
                }
            break;
            case 3 :
                updateActors(g);
                scroll(-4, Settings.scrollStep);
                if (isAnimDone(7)) {
                    setActive(7, false);

                    // Actors 0 to 5 and flags 0 and 1 are switched off here, although this script
                    // never switches them on. playScene16 is the script that turns actors 0 to 5
                    // and flag 1 on.
                    setActive(0, false);
                    setActive(1, false);
                    setActive(2, false);
                    setActive(3, false);
                    setActive(4, false);
                    setActive(5, false);
                    setFlag(0, false);
                    setFlag(1, false);
                    state = 4;
                }
            break;
            case 4 :
                if (checkOne(g, -1)) {
                    state = 5;
                }
            break;
            case 5 :
                if (RandomUtil.paintPrompt(g)) {
                    // Pausing happens here, and it is undone only in state 6 once finished returns
                    // true. Any path that leaves state 6 another way would leave the stage paused.
                    stage.setPaused(true);
                    state = 6;
                }
            break;
            case 6 :
                if (finished(g)) {
                    stage.setPaused(false);
                    // This ends the whole sequence by setting the context's stateChanged flag and
                    // state 12. The script's own state stays at 6, so these assignments repeat on
                    // each tick that finished returns true.
                    stage.game.stateChanged = true;
                    stage.game.state = 12;
                }
            break;
        }
    }

    /**
     * Layout for sceneId 1. Its layer base of -376 is the scroll target used in state 6 of
     * playScene1.
     */
    private void loadLevel1() {
        setLayerBase(0, -376);
        setTrack(trackOf(1, 1));
        setLayers(new int[] { 0, 1 });
        placeActor(1, 321, 788, 5);
        placeActor(2, 351, 788, 5);
        // The name, position and flag arrays run in parallel, one entry per sprite. Index i of
        // each array describes the same sprite, and every call in this class passes three arrays
        // of equal length.
        addSprites(new String[] { "/xg/19", "/xg/14" },
            new int[][] { { 337, 692 }, { 336, 628 } }, new boolean[] { false, false });
        finishLayout();
        playMusic("cx");
    }

    private void loadLevel2() {
        setLayerBase(0, -376);
        setTrack(trackOf(2, 1));
        setLayers(new int[] { 0, 1 });
        placeActor(1, 321, 578, 4);
        placeActor(2, 351, 578, 4);
        playMusic("cx");
    }

    private void loadLevel3() {
        setLayerBase(0, 0);
        setTrack(trackOf(3, 1));
        setLayers(new int[] { 0, 2, 5 });
        placeActor(1, 218, 186, 7);
        placeActor(2, 193, 201, 7);
        setSolid(1, false);
        setSolid(2, false);
        addSprites(new String[] { "/xg/1", "/xg/1", "/xg/19", "/xg/20" }, new int[][] {
                { 323, 166 }, { 253, 166 }, { 368, 207 }, { 250, 235 } },
            new boolean[] { true, true, false, false });
        addDecor(new String[] { "/xg/dj", "/xg/dj", "/xg/dj" });

        finishLayout();
        playMusic("cx");
    }

    private void loadLevel4() {
        setLayerBase(0, 0);
        setTrack(trackOf(4, 1));
        setLayers(new int[] { 0, 2, 5 });
        placeActor(1, 218, 186, 7);
        placeActor(2, 193, 201, 7);
        placeActor(3, 366, 201, 6);
        addSprites(new String[] { "/xg/1", "/xg/1" },
            new int[][] { { 323, 166 }, { 253, 166 } }, new boolean[] { true, true });
        playMusic("cx");
    }

    private void loadLevel5() {
        setLayerBase(0, 0);
        setTrack(trackOf(5, 1));
        setLayers(new int[] { 0, 1, 2 });
        placeActor(1, 300, 170, 5);
        placeActor(2, 340, 170, 5);
        placeActor(3, 320, 150, 4);
    }

    private void loadLevel6() {
        setLayerBase(0, 0);
        placeActor(1, 562, 187, 6);
        placeActor(2, 532, 177, 7);
        placeActor(3, 512, 197, 7);
        setTrack(trackOf(6, 1));
        setLayers(new int[] { 0, 1, 2 });
    }

    private void loadLevel7() {
        setLayerBase(0, 0);
        setTrack(trackOf(7, 1));
        setLayers(new int[] { 0, 1, 2, 5 });
        placeActor(1, 164, 227, 6);
        placeActor(2, 189, 217, 6);
        placeActor(3, 214, 227, 6);
        addSprites(
            new String[] { "/xg/1", "/xg/1", "/xg/21", "/xg/19", "/xg/4", "/xg/4", "/xg/4" },
            new int[][] { { 120, 207 }, { 50, 207 }, { 189, 247 }, { 85, 227 }, { 130, 225 },
                { 70, 240 }, { 190, 240 } }, new boolean[] { false, false, false, false, false,
                    false, false });
        finishLayout();
    }

    private void loadLevel8() {
        setLayerBase(0, 0);
        setTrack(trackOf(8, 1));
        setLayers(new int[] { 0, 1, 2 });
        placeActor(1, 184, 227, 6);
        placeActor(2, 154, 217, 7);
        placeActor(3, 134, 237, 7);
    }

    private void loadLevel9() {
        setLayerBase(0, -195);
        setTrack(trackOf(9, 1));
        setLayers(new int[] { 0, 1, 2 });
        placeActor(1, 694, 368, 6);
        placeActor(2, 669, 358, 6);
        placeActor(3, 644, 368, 6);
        playMusic("cx");
    }

    private void loadLevel10() {
        setLayerBase(0, -376);
        setTrack(trackOf(10, 1));
        setLayers(new int[] { 0, 1, 2 });
        placeActor(1, 517, 787, 5);
        placeActor(2, 497, 807, 5);
        placeActor(3, 537, 807, 5);
    }

    private void loadLevel11() {
        setLayerBase(0, -4);
        setTrack(trackOf(11, 1));
        setLayers(new int[] { 0, 1, 4 });
        placeActor(1, 487, 200, 6);
        placeActor(2, 512, 180, 6);
        placeActor(3, 537, 200, 6);
        addSprites(new String[] { "/xg/2", "/xg/2" },
            new int[][] { { 457, 180 }, { 377, 220 } }, new boolean[] { false, false });
        finishLayout();
    }

    private void loadLevel12() {
        setLayerBase(0, -4);
        setTrack(trackOf(12, 1));
        setLayers(new int[] { 0, 1, 2, 4, 3 });
        placeActor(1, 487, 200, 6);
        placeActor(2, 512, 180, 6);
        placeActor(3, 537, 200, 6);
        addSprites(
            new String[] { "/xg/16", "/xg/3", "/xg/3", "/xg/3", "/xg/3", "/xg/3", "/xg/3",
                    "/xg/19" },
            new int[][] { { 422, 210 }, { 435, 160 }, { 515, 160 }, { 410, 205 }, { 540, 205 },
                { 440, 250 }, { 510, 250 }, { 475, 154 } }, new boolean[] { false, false, false,
                    false, false, false, false, false });
        finishLayout();
        playMusic("cx");
    }

    private void loadLevel13() {
        setLayerBase(0, -32);
        setTrack(trackOf(13, 1));
        setLayers(new int[] { 0, 1, 2 });
        placeActor(1, 290, 215, 7);
        placeActor(2, 265, 225, 7);
        placeActor(3, 315, 225, 6);
        playMusic("cx");
    }

    private void loadLevel14() {
        setLayerBase(0, -252);
        setTrack(trackOf(14, 1));
        setLayers(new int[] { 0 });
        placeActor(1, 425, 410, 4);
        placeActor(2, 450, 395, 4);
        placeActor(3, 400, 395, 4);
        playMusic("cx");
    }

    private void loadLevel15() {
        setLayerBase(0, -252);
        // This is the only loader that passes 2 as the second argument of trackOf; every other
        // loader passes 1.
        setTrack(trackOf(15, 2));
        setLayers(new int[] { 0, 1, 2 });
        placeActor(1, 425, 410, 4);
        placeActor(2, 450, 395, 4);
        placeActor(3, 400, 395, 4);
        playMusic("cx");
    }

    private void loadLevel16() {
        setLayerBase(0, -4);
        placeActor(1, 475, 215, 5);
        placeActor(2, 455, 235, 5);
        placeActor(3, 495, 235, 5);
        setTrack(trackOf(16, 1));
        setLayers(new int[] { 0, 1, 2, 3 });
        addSprites(
            new String[] { "/xg/3", "/xg/3", "/xg/3", "/xg/3", "/xg/3", "/xg/3", "/xg/19" },
            new int[][] { { 435, 170 }, { 515, 170 }, { 410, 215 }, { 540, 215 }, { 440, 260 },
                { 510, 260 }, { 475, 164 } }, new boolean[] { false, false, false, false, false,
                    false, false });
        finishLayout();
        playMusic("cx");
    }

    private void loadLevel17() {
        setLayerBase(0, -4);
        placeActor(1, 475, 215, 5);
        placeActor(2, 455, 235, 5);
        placeActor(3, 495, 235, 5);
        setTrack(trackOf(17, 1));
        setLayers(new int[] { 0, 3 });
        addSprites(
            new String[] { "/xg/3", "/xg/3", "/xg/3", "/xg/3", "/xg/3", "/xg/3", "/xg/19",
                    "/xg/18" },
            new int[][] { { 435, 170 }, { 515, 170 }, { 410, 215 }, { 540, 215 }, { 440, 260 },
                { 510, 260 }, { 475, 230 }, { 475, 190 } },
            new boolean[] { true, true, true, true, true, true, false, false });
        finishLayout();
        playMusic("cx");
        showText(new String[] { "数月之后……", "华延镇的人们渐渐发现，/曾经肆虐的妖魔，忽然间都没了踪影。/", "一时间传言纷纷……/都说乃是一对年轻修真者，挽救黎民于水火之中……/", "而他们的镇长，/面对这样的传言，/总是面朝东方，/轻轻微笑……", "可是她的眼睛里，/似乎有一种什么东西……", "如此清晰，/又如此沉静……" }, 120);
    }

    /**
     * Uses the same odd-id mapping as init. Any other sceneId returns without running a script.
     */
    @Override
    public void render(Graphics g) {
        switch (GameState.progress) {
            case 1 :
                playScene1(g);
            break;
            case 3 :
                playScene2(g);
            break;
            case 5 :
                playScene3(g);
            break;
            case 7 :
                playScene4(g);
            break;
            case 9 :
                playScene5(g);
            break;
            case 11 :
                playScene6(g);
            break;
            case 13 :
                playScene7(g);
            break;
            case 15 :
                playScene8(g);
            break;
            case 17 :
                playScene9(g);
            break;
            case 19 :
                playScene10(g);
            break;
            case 21 :
                playScene11(g);
            break;
            case 23 :
                playScene12(g);
            break;
            case 25 :
                playScene13(g);
            break;
            case 27 :
                playScene14(g);
            break;
            case 29 :
                playScene15(g);
            break;
            case 31 :
                playScene16(g);
            break;
            case 33 :
                playScene17(g);
            break;
        }
    }

    /**
     * Draws nothing for any scene.
     */
    @Override
    public void renderOverlay(Graphics g) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init() {
        // This is set before the loader runs, for every scene including an unmatched id.
        frameDelay = 20;
        switch (GameState.progress) {
            case 1 :
                loadLevel1();
            break;
            case 3 :
                loadLevel2();
            break;
            case 5 :
                loadLevel3();
            break;
            case 7 :
                loadLevel4();
            break;
            case 9 :
                loadLevel5();
            break;
            case 11 :
                loadLevel6();
            break;
            case 13 :
                loadLevel7();
            break;
            case 15 :
                loadLevel8();
            break;
            case 17 :
                loadLevel9();
            break;
            case 19 :
                loadLevel10();
            break;
            case 21 :
                loadLevel11();
            break;
            case 23 :
                loadLevel12();
            break;
            case 25 :
                loadLevel13();
            break;
            case 27 :
                loadLevel14();
            break;
            case 29 :
                loadLevel15();
            break;

            case 31 :
                loadLevel16();
            break;

            case 33 :
                loadLevel17();
            break;
        }
        // These calls run after every loader, and also when sceneId matches no case and no loader
        // ran.
        initLayer(1);
        initLayer(2);
        initLayer(3);
    }
}
