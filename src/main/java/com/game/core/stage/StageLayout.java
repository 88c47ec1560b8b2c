/*
 * Fills the world-map data for one stage: the constructor sets the two legend lines, then
 * defineStageN passes defineMap that stage's place names, grid cells, stage ids, two per-place int
 * lists and the grid size. Each table lists the stage itself plus every stage its exit handler in
 * StageScene can send the party to; stage 3, for example, lists 1, 4, 3, 7 and 6, and handleEvent3
 * goes to 4, 1, 7 and 6.
 */
package com.game.core.stage;

import kuleGame.main.GameContext;
import com.game.core.scene.StageDataBase;

public class StageLayout 
	extends StageDataBase{
	
    public StageLayout( 
    		GameContext game, 
            int stageId ) {
        super( game, stageId );
		// The legend is set before the switch, so it applies to every stageId, including values
		// outside 1 to 8 that define no map.
		legendTexts[0] = "黄色：目的地";
		legendTexts[1] = "红色：当前位置";

		switch( stageId )
        {
        	case 1: {
        		defineStage1();
        		break;
        	}
			case 2: {
				defineStage2();
				break;
			}
			case 3: {
				defineStage3();
				break;
			}
			case 4: {
				defineStage4();
				break;
			}
			case 5: {
				defineStage5();
				break;
			}
			case 6: {
				defineStage6();
				break;
			}
			case 7: {
				defineStage7();
				break;
			}
			case 8: {
				defineStage8();
				break;
			}
		}
    }

	/**
	 * The third array gives each place's stage id, and a place keeps that id in every table (华延镇
	 * is always 1, 仙魂林 always 3). The last two arguments are one more than the largest first and
	 * second cell coordinates: cells here reach (1,1), giving 2,2.
	 */
	private void defineStage1() {
		// The non-negative values in the fourth array are the same numbers used as hint keys in
		// StageScene.setQuestHints (4, 10, 12, 16, 18, 20, 26, 30); -1 marks a place with none.
		defineMap(
				new String[]{
						"镇长宅",
						"华延镇",
						"仙魂林"},
				new int[][] {
						{0,0},
						{0,1},
						{1,1}
				},
				new int[]{2,1,3},
				new int[][] {
						{-1},
						{4},
						{10,18}
				},
				new int[][] {
						{1},
						{3},
						{-1}
				},
				2,2
		);
	}

	private void defineStage2() {
		defineMap(
				new String[]{
						"镇长宅",
						"华延镇"},
				new int[][] {
						{0,0},
						{0,1}
				},
				new int[]{2,1},
				new int[][] {
						{-1},
						{10}
				},
				new int[][] {
						{-1},
						{0}
				},
				1,2
		);
	}

	/**
	 * Largest table: five cells on a 3 by 3 grid, since the cells reach 2 in both coordinates.
	 */
	private void defineStage3() {
		defineMap(
				new String[]{
						"华延镇",
						"神雾迹",
						"仙魂林",
						"沉冤地",
						"碎尸窟"},
				new int[][] {
						{0,1},
						{1,0},
						{1,1},
						{2,1},
						{1,2}
				},
				new int[]{1,4,3,7,6},
				new int[][] {
						{16},
						{18},
						{26},
						{30},
						{10,12}
				},
				new int[][] {
						{3},
						{1},
						{1},
						{2},
						{-1}
				},
				3,3
		);
	}

	private void defineStage4() {
		defineMap(
				new String[]{
						"藏骨狱",
						"神雾迹",
						"仙魂林"},
				new int[][] {
						{0,0},
						{0,1},
						{0,2}
				},
				new int[]{5,4,3},
				new int[][] {
						{20},
						{-1},
						{26}
				},
				new int[][] {
						{1},
						{1},
						{-1}
				},
				1,3
		);
	}

	private void defineStage5() {
		defineMap(
				new String[]{
						"藏骨狱",
						"神雾迹"},
				new int[][] {
						{0,0},
						{0,1}
				},
				new int[]{5,4},
				new int[][] {
						{20},
						{-1}
				},
				new int[][] {
						{-1},
						{0}
				},
				1,2
		);
	}

	private void defineStage6() {
		defineMap(
				new String[]{
						"仙魂林",
						"碎尸窟"},
				new int[][] {
						{0,0},
						{0,1}
				},
				new int[]{3,6},
				new int[][] {
						{16},
						{12}
				},
				new int[][] {
						{-1},
						{0}
				},
				1,2
		);
	}

	private void defineStage7() {
		defineMap(
				new String[]{
						"仙魂林",
						"沉冤地",
						"无天洞"},
				new int[][] {
						{0,0},
						{1,0},
						{2,0}
				},
				new int[]{3,7,8},
				new int[][] {
						{-1},
						{-1},
						{30}
				},
				new int[][] {
						{3},
						{3},
						{-1}
				},
				3,1
		);
	}

	private void defineStage8() {
		defineMap(
				new String[]{
						"沉冤地",
						"无天洞"},
				new int[][] {
						{0,0},
						{1,0}
				},
				new int[]{7,8},
				new int[][] {
						{-1},
						{30}
				},
				new int[][] {
						{-1},
						{2}
				},
				2,1
		);
	}
}
