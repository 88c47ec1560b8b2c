/*
 * Runs per-area story scripting for a scene. setup() and onTimer() each switch on scene.stageId (1
 * to 8) and forward to a matching area method, and an unmatched id does nothing. The setup methods
 * read the current story step from GameState, spawn NPCs from tables of int rows, switch some of
 * them off by index and lock the scene. The timer methods read a trigger from the event layer and
 * unlock the scene only when both the trigger value and the story step match. Several setup
 * methods also add one marker whose id is a story step, whatever the current step is.
 */
package com.game.guide;

import com.game.core.scene.StageBase;
import com.game.core.scene.StageScript;
import com.game.core.state.GameState;

/**
 * 引导关卡剧情控制器。
 * 按场景区域和当前剧情进度布置NPC、切换锁定状态并添加提示标记。
 */
public class GuideController extends StageScript {
    /**
     * This public scene is shared with the caller; every spawn, lock, marker and trigger call goes
     * through it.
     */
    public StageBase scene;

    /**
     * 事件标识。
     */
    static final String EVENT_LAYER = "shijian";

    /**
     * 构造函数。
     * @param scene 所属场景
     */
    public GuideController(StageBase scene) {
        // The scene must be non-null before setup() or onTimer() runs, because both read stageId
        // from it straight away.
        this.scene = scene;
    }

    /**
     * 区域1入场。
     */
    private void setupStage1() {
        // Only the first matching story step in this chain runs, and steps with no branch spawn
        // nothing and leave the lock unchanged.
        if (GameState.isStoryStep(0)) {
            int[][] npcInit = new int[][] {
                { 4,   336, 788, 5 },
                { 2,   336, 678, 5, 0, 20 },
                { 2,   286, 678, 5 },
                { 2,   386, 678, 5 },
                { 3,   311, 663, 5 },
                { 3,   361, 663, 5 }
            };
            this.scene.spawnNpcs(npcInit);
            // Indices 1 to 5 match the rows after the first in npcInit, so only the first spawned
            // NPC stays active at this step.
            this.scene.npcs.setActive(1, false);
            this.scene.npcs.setActive(2, false);
            this.scene.npcs.setActive(3, false);
            this.scene.npcs.setActive(4, false);
            this.scene.npcs.setActive(5, false);
            // The scene stays locked until a later call to setLocked(false); onTimerStage1 unlocks
            // only for trigger 2 at step 4.
            this.scene.setLocked(true);
        } else if (GameState.isStoryStep(2)) {
            int[][] npcInit = new int[][] {
                { 4,   351, 618, 8 },
                { 2,   336, 638, 5, 0, 20 },
                { 2,   286, 630, 9 },
                { 2,   386, 621, 11 },
                { 3,   311, 653, 5 },
                { 3,   361, 653, 5 }
            };
            this.scene.spawnNpcs(npcInit);
            this.scene.setLocked(true);
        } else if (GameState.isStoryStep(4)) {
            // At this step the NPCs are spawned without changing the lock, so the scene keeps
            // whatever lock state it already had.
            int[][] npcInit = new int[][] {
                { -3,  288, 186, 0, 20, 10 },
                { 2,   288, 216, 7 },
                { 2,   263, 201, 7 },
                { 2,   313, 201, 7 },
                { 3,   238, 216, 7 },
                { 3,   338, 216, 7 },
                { 5,   315, 245, 8 },
                { 4,   340, 155, 8 },
                { 102, 366, 201, 6 }
            };
            this.scene.spawnNpcs(npcInit);
        } else if (GameState.isStoryStep(6)) {
            int[][] npcInit = new int[][] {
                { -3,  288, 186, 3, -20, 10 },
                { 2,   288, 216, 6 },
                { 2,   263, 201, 8 },
                { 2,   313, 201, 6 },
                { 3,   238, 228, 10 },
                { 3,   338, 216, 6 },
                { 5,   315, 245, 8 },
                { 4,   340, 155, 8 }
            };
            this.scene.spawnNpcs(npcInit);
            this.scene.setLocked(true);
        } else if (GameState.isStoryStep(16)) {
            int[][] npcInit = new int[][] {
                { 4, 534, 368, 7 }
            };
            this.scene.spawnNpcs(npcInit);
            this.scene.setLocked(true);
        }

        // 提示标记
        int[] markerIds = { 4 };
        // markerIds and markerPositions are parallel arrays: the id at each index goes with the
        // {x, y} at the same index. The marker is added whatever the story step is.
        int[][] markerPositions = { { 214, 138 } };
        this.scene.addMarkers(markerPositions, markerIds, "/other/tan");
    }

    /**
     * 区域1事件逻辑。
     */
    private void onTimerStage1() {
        // The trigger is read again on every timer tick; any value other than 2 does nothing in
        // this area.
        int trigger = this.scene.getTrigger(EVENT_LAYER);
        switch (trigger) {
            case 2:
                // The trigger alone is not enough to unlock; the story step must also be 4, so the
                // same trigger at another step leaves the lock as it is.
                if (GameState.isStoryStep(4)) {
                    this.scene.setLocked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 区域2入场。
     */
    private void setupStage2() {
        // This area only locks the scene and spawns nothing. No timer method for area 2 ever
        // unlocks it.
        if (GameState.isStoryStep(8)) {
            this.scene.setLocked(true);
        }
    }

    /**
     * 区域2事件逻辑。
     */
    private void idleStage2() {}

    /**
     * 区域3入场。
     */
    private void setupStage3() {
        // Rows in these tables have either four or six values, and spawnNpcs receives them
        // unchanged.
        if (GameState.isStoryStep(26)) {
            int[][] npcInit = new int[][] {
                { 2,   425, 470, 5, 0, 20 },
                { 2,   375, 470, 5 },
                { 2,   475, 470, 5 },
                { 3,   400, 485, 5 },
                { 3,   450, 485, 5 }
            };
            this.scene.spawnNpcs(npcInit);
            // All five spawned rows are switched off, so at step 26 the NPCs exist but none is
            // active.
            this.scene.npcs.setActive(0, false);
            this.scene.npcs.setActive(1, false);
            this.scene.npcs.setActive(2, false);
            this.scene.npcs.setActive(3, false);
            this.scene.npcs.setActive(4, false);
        } else if (GameState.isStoryStep(28)) {
            int[][] npcInit = new int[][] {
                { 2,   425, 470, 5, 0, 20 },
                { 2,   380, 438, 10 },
                { 2,   456, 491, 9 },
                { 3,   384, 490, 10 },
                { 3,   471, 457, 8 }
            };
            this.scene.spawnNpcs(npcInit);
            // At step 28 all five NPCs stay active and the scene is locked.
            this.scene.setLocked(true);
        }

        // 提示标记
        int[] markerIds = { 26 };
        int[][] markerPositions = { { 350, 356 } };
        this.scene.addMarkers(markerPositions, markerIds, "/other/tan");
    }

    /**
     * 区域3事件逻辑。
     */
    private void onTimerStage3() {
        int trigger = this.scene.getTrigger(EVENT_LAYER);
        switch (trigger) {
            case 4:
                if (GameState.isStoryStep(26)) {
                    this.scene.setLocked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 区域4入场。
     */
    private void setupStage4() {
        // Steps 18 and 24 both just lock the scene; area 4 has no timer logic that unlocks it.
        if (GameState.isStoryStep(18)) {
            this.scene.setLocked(true);
        } else if (GameState.isStoryStep(24)) {
            this.scene.setLocked(true);
        }
    }

    /**
     * 区域4事件逻辑。
     */
    private void idleStage4() {}

    /**
     * 区域5入场。
     */
    private void setupStage5() {
        // The marker id here is 20, the same step this branch checks, and onTimerStage5 unlocks at
        // that step on trigger 1.
        if (GameState.isStoryStep(20)) {
            int[][] npcInit = new int[][] {
                { -2,  417, 200, 0, 20, 0 }
            };
            this.scene.spawnNpcs(npcInit);
            // Only row 0 is spawned, and it starts inactive.
            this.scene.npcs.setActive(0, false);
        } else if (GameState.isStoryStep(22)) {
            int[][] npcInit = new int[][] {
                { -2,  417, 200, 0, 20, 0 },
                { 1,   475, 150, 0 },
                { 20,  475, 60, 0 }
            };
            this.scene.spawnNpcs(npcInit);
            // Rows 1 and 2 are switched off, leaving only row 0 active at step 22.
            this.scene.npcs.setActive(1, false);
            this.scene.npcs.setActive(2, false);
            this.scene.setLocked(true);
        }

        // 提示标记
        int[] markerIds = { 20 };
        int[][] markerPositions = { { 463, 144 } };
        this.scene.addMarkers(markerPositions, markerIds, "/other/tan");
    }

    /**
     * 区域5事件逻辑。
     */
    private void onTimerStage5() {
        int trigger = this.scene.getTrigger(EVENT_LAYER);
        switch (trigger) {
            case 1:
                if (GameState.isStoryStep(20)) {
                    this.scene.setLocked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 区域6入场。
     */
    private void setupStage6() {
        // Step 12 neither locks the scene nor spawns an active NPC, while steps 10 and 14 only
        // lock it.
        if (GameState.isStoryStep(10)) {
            this.scene.setLocked(true);
        } else if (GameState.isStoryStep(12)) {
            int[][] npcInit = new int[][] {
                { -3,  85, 227, 0, 20, 10 }
            };
            this.scene.spawnNpcs(npcInit);
            // The single NPC spawned at step 12 starts inactive.
            this.scene.npcs.setActive(0, false);
        } else if (GameState.isStoryStep(14)) {
            this.scene.setLocked(true);
        }

        // 提示标记
        int[] markerIds = { 12 };
        int[][] markerPositions = { { 184, 198 } };
        this.scene.addMarkers(markerPositions, markerIds, "/other/tan");
    }

    /**
     * 区域6事件逻辑。
     */
    private void onTimerStage6() {
        int trigger = this.scene.getTrigger(EVENT_LAYER);
        switch (trigger) {
            case 1:
                if (GameState.isStoryStep(12)) {
                    this.scene.setLocked(false);
                }
                break;
            default:
                break;
        }
    }

    /** 区域7入场 */
    private void setupStage7() {}

    /** 区域7事件逻辑 */
    private void idleStage7() {}

    /** 区域8入场 */
    private void setupStage8() {
        // Steps 30 and 32 spawn the same two rows. Step 30 switches both off, while step 32 leaves
        // them active and locks the scene.
        if (GameState.isStoryStep(30)) {
            int[][] npcInit = new int[][] {
                { 1,  475, 160, 0 },
                { 20, 475, 70, 0 }
            };
            this.scene.spawnNpcs(npcInit);
            // Indices 0 and 1 cover both rows of npcInit, so no spawned NPC stays active at step
            // 30.
            this.scene.npcs.setActive(0, false);
            this.scene.npcs.setActive(1, false);
        } else if (GameState.isStoryStep(32)) {
            int[][] npcInit = new int[][] {
                { 1,  475, 160, 0 },
                { 20, 475, 70, 0 }
            };
            this.scene.spawnNpcs(npcInit);
            // Unlocking here depends on later code; onTimerStage8 only unlocks at step 30.
            this.scene.setLocked(true);
        }

        // 提示标记
        int[] markerIds = { 30 };
        int[][] markerPositions = { { 464, 220 } };
        this.scene.addMarkers(markerPositions, markerIds, "/other/tan");
    }

    /** 区域8事件逻辑 */
    private void onTimerStage8() {
        int trigger = this.scene.getTrigger(EVENT_LAYER);
        switch (trigger) {
            case 1:
                if (GameState.isStoryStep(30)) {
                    this.scene.setLocked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按当前区域分发事件逻辑。
     */
    @Override
    public void onTimer() {
        // Areas 2, 4 and 7 dispatch to empty methods, so their timer ticks have no effect.
        switch (this.scene.stageId) {
            case 1:
                onTimerStage1();
                break;
            case 2:
                idleStage2();
                break;
            case 3:
                onTimerStage3();
                break;
            case 4:
                idleStage4();
                break;
            case 5:
                onTimerStage5();
                break;
            case 6:
                onTimerStage6();
                break;
            case 7:
                idleStage7();
                break;
            case 8:
                onTimerStage8();
                break;
            // A stageId outside 1 to 8 gets no timer logic at all.
            default:
                break;
        }
    }

    /**
     * 按当前区域分发入场布置。
     */
    @Override
    public void setup() {
        // Each area's setup runs once per call with no memory of earlier calls, so calling setup()
        // again spawns and adds the same markers again.
        switch (this.scene.stageId) {
            case 1:
                setupStage1();
                break;
            case 2:
                setupStage2();
                break;
            case 3:
                setupStage3();
                break;
            case 4:
                setupStage4();
                break;
            case 5:
                setupStage5();
                break;
            case 6:
                setupStage6();
                break;
            case 7:
                setupStage7();
                break;
            case 8:
                setupStage8();
                break;
            default:
                break;
        }
    }
}
