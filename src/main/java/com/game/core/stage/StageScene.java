/*
 * Builds and runs the eight stages: loadStage sets a loading delay and texts, then calls the
 * builder for the current stageId, which loads the map at the start chosen by entryIndex and
 * places exits, save points, containers, monsters and, in stage 1, NPCs. updateStage then routes
 * each update to that stage's handler, which reads the "shijian" trigger and calls gotoStage with
 * a target stage and entry index. The constructor registers the scene as its own listener, and
 * handleStart raises GameState.progress once each time it creates a story scene.
 */
package com.game.core.stage;

import com.calrero.api.ui.Graphics;
import com.game.guide.GuideController;
import com.game.guide.StoryScene;
import com.game.core.scene.StageBase;
import com.game.core.state.GameState;
import kuleGame.main.GameContext;
import kuleGame.main.GameListener;

public class StageScene 
		extends StageBase implements GameListener{
	/**
	 * Stage n passes Index(n-1) as the ninth argument to loadMap, so stage 1 uses 0 and stage 8
	 * uses 7.
	 */
	final int Index0 = 0; 
	final int Index1 = 1; 
	final int Index2 = 2; 
	final int Index3 = 3; 
	final int Index4 = 4; 
	final int Index5 = 5; 
	final int Index6 = 6; 
	final int Index7 = 7; 
	public StageScene(GameContext game) {
		super(game);
		addListener(this);
	}

	@Override
	public void onDrawFrame(Graphics g) {

	}

	@Override
	public void onLeave() {

	}


	@Override
	public void loadStage() {
		loadingTimer = 15;
		setLoadingTexts(
				new String[] {
						"加载中,请稍后...",
						"null",
						"null"
						});
		// loadStage and updateStage both switch on stageId; ids outside 1 to 8 build no stage and
		// handle no trigger.
		switch(stageId) {
			case 1: {
				buildStage1();
				break;
			}
			case 2: {
				buildStage2();
				break;
			}
			case 3: {
				buildStage3();
				break;
			}
			case 4: {
				buildStage4();
				break;
			}
			case 5: {
				buildStage5();
				break;
			}
			case 6: {
				buildStage6();
				break;
			}
			case 7: {
				buildStage7();
				break;
			}
			case 8: {
				buildStage8();
				break;
			}
		}
	}


	@Override
	public void updateStage() {
		switch(stageId){
			case 1: {
				handleEvent1();
				break;
			}case 2: {
				handleEvent2();
				break;
			}case 3: {
				handleEvent3();
				break;
			}case 4: {
				handleEvent4();
				break;
			}case 5: {
				handleEvent5();
				break;
			}case 6: {
				handleEvent6();
				break;
			}case 7: {
				handleEvent7();
				break;
			}case 8: {
				handleEvent8();
				break;
			}
		}
	}
	


	@Override
	public void refreshOverlay() {
		// guide is set only by createOverlay; before that this call does nothing.
		if(guide!=null)
			guide.enter();
	}


	@Override
	public boolean handleStart() {
		// Stops the party if it was moving, then creates a story scene only when none is held,
		// raising GameState.progress by one with it, so repeated calls while a story scene exists
		// leave progress unchanged; the result is always true.
		if(game.party.moving) {
			game.party.setMoving(false);
		}
		if(stageManager.storyScene==null){
			GameState.progress++;
			stageManager.storyScene = new StoryScene(this);
		}
		return true;
	}


	@Override
	public void createPanel() {
		// buildStage1 calls this right after addNpcs.
		npcPanel = new NpcScene(this);
	}


	@Override
	public void createOverlay() {
		guide = new GuideController(this);
	}
	
	@Override
	public void setQuestHints() {
		// Each key is a progress value written as a string, in rising order.
		setHints(new String[][] {
						{ "4", "进入华延镇一探究竟." },
						{ "10", "前往碎尸窟." },
						{ "12", "深入碎尸窟,击杀吞鬼." },
						{ "16", "返回华延镇." },
						{ "18", "休整后前往藏骨狱." },
						{ "20", "前往藏骨狱." },
						{ "26", "返回华延镇." },
						{ "30", "前往无天洞." },
		});
	}

	private void buildStage1() {
		// entryIndex is the second argument of the gotoStage call that led here: 1 from stage 2, 2
		// from stage 3. Any other value loads no map, yet the exits and containers below are still
		// added.
		if(entryIndex==1) {
			loadMap(stageId,"cz","wuti02",0,0, 336, 112, 4,Index0,"chengshi");
		}else if(entryIndex==2) {
			loadMap(stageId,"cz","wuti02",0,-188, 588, 184, 6,Index0,"chengshi");
		}
		//front
		addExits(new int[][] {{609,331},{327,45}},"/other/exit");
		//save
		addSavePoints(new int[][] {{510,268}},"/other/save");		
		//box1
		addChests(
				new int[][] {{64,73},{427,482}},
				new int[][] {{2,8},{1,9}},
				new int[] {0,1},
				"/other/box1");
		//box2
		addTreasureBoxes(
				new int[][] {{353,350},{485,74}},
				new int[][] {{1,15},{1,14}},
				new int[] {2,3},
				"/other/box2");
		// NPCs and their talk panel appear only once GameState.progress exceeds 8; each NPC row
		// holds eleven ints.
		if(GameState.progress>8) {
			addNpcs(new int[][]
					{
			{6,544,91,0,0,0,0,0,1,0,0},
			{10,79,583,0,0,0,0,0,1,0,0},
			{5,364,617,6,364,617,198,105,0,0,0},
			{4,279,197,7,279,197,161,100,0,0,0},
			{7,320,368,0,0,0,0,0,1,0,0},
			{9,86,299,0,0,0,0,0,1,0,0},
			{11,130,299,0,0,0,0,0,1,0,0}
			}
			);
			createPanel();
		}
	}

	private void handleEvent1() {
		// Trigger 0 leads to stage 2 entry 1; trigger 1 leads to stage 3 entry 2, but only when
		// game.eventFlag is set.
		switch(getTrigger("shijian")) {
			case 0: {
				gotoStage(2, 1);
				break;
			}
			case 1: {
				if(game.eventFlag) {
					gotoStage(3, 2);
				}else {
					// Without the flag the party is not sent on: the mode switches, the party
					// stops and each of the three members moves by -16 on x.
					game.switchMode(4, 0, 0, false);
					game.party.stop();
					game.party.member1.moveBy(-16, 0);
					game.party.member2.moveBy(-16, 0);
					game.party.member3.moveBy(-16, 0);
				}
				break;
			}
		}
	}

	private void buildStage2() {
		loadMap(stageId,"sn02","wuti02",0, -8, 320, 304, 5,Index1,"chengshi");
		//front
		addExits(new int[][] {{311,307}},"/other/exit");
		//box2
		addTreasureBoxes(
				new int[][] {{216,72}},
				new int[][] {{1,20}},
				new int[] {4},
				"/other/box2");
	}

	private void handleEvent2() {
		switch(getTrigger("shijian")) {
			case 0: {
				gotoStage(1, 1);
				break;
			}
		}
	}

	private void buildStage3() {
		// Four entries, matching the gotoStage calls that reach stage 3: entry 1 from stage 4, 2
		// from stage 1, 3 from stage 7 and 4 from stage 6.
		if(entryIndex==1) {
			loadMap(stageId,"yw02","wuti02",0,0,264, 84, 4,Index2,"shanlu");
		}else if(entryIndex==2) {
			loadMap(stageId,"yw02","wuti02",0,-180,  56,184, 7,Index2,"shanlu");
		}else if(entryIndex==3) {
			loadMap(stageId,"yw02","wuti02",0,0,580,136, 6,Index2,"shanlu");
		}else if(entryIndex==4) {
			loadMap(stageId,"yw02","wuti02",0,-376,216,  308, 5,Index2,"shanlu");
		}
		//front
		addExits(new int[][] {{259,1},{16,333},{609,101},{210,682}},"/other/exit");
		//save
		addSavePoints(new int[][] {{120,310}},"/other/save");
		//box1
		addChests(
				new int[][] {{191,106}},
				new int[][] {{1,12}},
				new int[] {5},
				"/other/box1");
		addTreasureBoxes(
				new int[][] {{240,521}},
				new int[][] {{1,26}},
				new int[] {6},
				"/other/box2");
		// One position per monster, ten here; stages 4 to 8 add 12, 7, 8, 6 and 12.
		addMonsters(
				new int[][] {
					{509,267},
					{248,344},
					{138,505},
					{243,563},
					{348,569},
					{440,356},
					{261,204},
					{149,154},
					{459,525},
					{392,437},
				},
				"/other/guai");
	}

	private void handleEvent3() {
		switch(getTrigger("shijian")) {
			case 0: {
				gotoStage(4, 2);
				break;
			}
			case 1: {
				gotoStage(1, 2);
				break;
			}
			case 2: {
				gotoStage(7, 1);
				break;
			}
			case 3: {
				gotoStage(6, 1);
				break;
			}
		}
	}

	private void buildStage4() {
		// Entry 1 comes from stage 5 and entry 2 from stage 3, per handleEvent5 and handleEvent3.
		if(entryIndex==1) {
			loadMap(stageId,"yw01","wuti02",0,0, 100,84, 4,Index3,"shanlu");
		}else if(entryIndex==2) {
			loadMap(stageId,"yw01","wuti02",0, -376, 516,  304, 5,Index3,"shanlu");
		}
		//front
		addExits(new int[][] {{95,0},{512,683}},"/other/exit");
		//save
		addSavePoints(new int[][] {{245,147}},"/other/save");
		//box1
		addChests(
				new int[][] {{430,389},{143,503}},
				new int[][] {{1,11},{1,13}},
				new int[] {7,8},
				"/other/box1");
		addTreasureBoxes(
				new int[][] {{512,105}},
				new int[][] {{1,38}},
				new int[] {9},
				"/other/box2");
		addMonsters(
				new int[][] {
						{485,401},
						{255,604},
						{169,541},
						{260,491},
						{207,377},
						{144,271},
						{96,150},
						{348,186},
						{404,79},
						{457,150},
						{498,234},
						{446,508},
				},
				"/other/guai");
	}

	private void handleEvent4() {
		switch(getTrigger("shijian")) {
			case 0: {
				gotoStage(5, 1);
				break;
			}
			case 1: {
				gotoStage(3, 1);
				break;
			}
		}
	}

	private void buildStage5() {
		// Single start with no entryIndex check; the only call that reaches stage 5 is
		// gotoStage(5, 1).
		loadMap(stageId,"dx02","wuti02",0, -8,192, 308, 5,Index4,"dongxue");
		//front
		addExits(new int[][] {{184,314}},"/other/exit");
		addTreasureBoxes(
				new int[][] {{518,54},{154,70}},
				new int[][] {{1,44},{1,45}},
				new int[] {10,11},
				"/other/box2");
		addMonsters(
				new int[][] {
						{541,250},
						{101,242},
						{183,190},
						{271,220},
						{101,130},
						{192,78},
						{386,216},
				},
				"/other/guai");
	}

	private void handleEvent5() {
		switch(getTrigger("shijian")) {
			case 0: {
				gotoStage(4, 1);
				break;
			}
		}
	}

	private void buildStage6() {
		loadMap(stageId,"cgy","wuti02",0,0, 576, 72, 4,Index5,"dongxue");
		//front
		addExits(new int[][] {{567,0}},"/other/exit");
		addChests(
				new int[][] {{335,86}},
				new int[][] {{3,10}},
				new int[] {12},
				"/other/box1");
		addTreasureBoxes(
				new int[][] {{83,55}},
				new int[][] {{1,39}},
				new int[] {13},
				"/other/box2");
		addMonsters(
				new int[][] {
						{174,76},
						{106,107},
						{263,155},
						{348,201},
						{383,111},
						{425,170},
						{409,280},
						{502,220},
				},
				"/other/guai");
	}


	private void handleEvent6() {
		switch(getTrigger("shijian")) {
			case 0: {
				gotoStage(3, 4);
				break;
			}
		}
	}
	private void buildStage7() {
		// Entry 1 comes from stage 3 and entry 2 from stage 8.
		if(entryIndex==1) {
			loadMap(stageId,"yw04","wuti02",0,0,60,168, 7,Index6,"shanlu");
		}else if(entryIndex==2) {
			loadMap(stageId,"yw04","wuti02",0,  0, 584,  136, 6,Index6,"shanlu");
		}
		//front1
		addExits(new int[][] {{16,135},{609,101}},"/other/exit");
		//box2
		addTreasureBoxes(
				new int[][] {{163,107}},
				new int[][] {{1,45}},
				new int[] {14},
				"/other/box2");
		addMonsters(
				new int[][] {
						{167,126},
						{169,227},
						{281,230},
						{387,246},
						{435,123},
						{358,107},
				},
				"/other/guai");
	}

	private void handleEvent7() {
		switch(getTrigger("shijian")) {
			case 0: {
				gotoStage(3, 3);
				break;
			}
			case 1: {
				gotoStage(8, 1);
				break;
			}
		}
	}
	
	private void buildStage8() {
		loadMap(stageId,"dx01","wuti02",0,-376,68,  312, 7,Index7,"dongxue");
		//front
		addExits(new int[][] {{18,653}},"/other/exit");
		//save
		addSavePoints(new int[][] {{291,548}},"/other/save");
		// The last array numbers each chest and treasure box; across the eight builders these run
		// 0 to 18 with no number used twice, and stage 8 holds 15 to 18.
		addChests(
				new int[][] {{305,279},{544,441}},
				new int[][] {{3,10},{2,12}},
				new int[] {15,16},
				"/other/box1");
		addTreasureBoxes(
				new int[][] {{568,87},{194,70}},
				new int[][] {{1,17},{1,22}},
				new int[] {17,18},
				"/other/box2");
		addMonsters(
				new int[][] {
						{191,348},
						{174,595},
						{88,467},
						{266,649},
						{351,577},
						{480,607},
						{549,473},
						{443,377},
						{327,327},
						{94,265},
						{197,193},
						{258,81},
				},
				"/other/guai");
	}
	
	private void handleEvent8() {
		switch(getTrigger("shijian")) {
		case 0: {
			// Returns to stage 7 at entry 2, the start buildStage7 sets for arrivals from here.
			gotoStage(7, 2);
			break;
		}
		}
	}
}
