/*
 * Gives the town NPCs their talk: onInteract passes kind-1 events to talkNpc, which picks one of
 * three lines at random for the NPC id and shows it as a one-row dialog under that NPC's name. Ids
 * 4, 5 and 6 also open a shop after their line, numbered 1, 8 and 9.
 */
package com.game.core.stage;

import com.game.core.scene.DialogScene;
import com.game.core.scene.StageBase;
import com.game.core.util.RandomUtil;

public class NpcScene extends DialogScene{
	
	public NpcScene(StageBase stage) {
		super(stage);
	}

	/**
	 * Each case builds a dialog row of text, speaker name, two nulls, a per-NPC number from "100"
	 * to "106" and "6"; ids outside 0 to 6 match no case and show nothing.
	 */
	private void talkNpc(int id) {
		switch(id) {
			case 0:
				// The pick indexes a three-entry array, so randomInt(0, 3) must return 0, 1 or 2;
				// a 3 would throw ArrayIndexOutOfBoundsException.
				int ran = RandomUtil.randomInt(0, 3);
				String[]texts1 = new String[]{
						"打怪兽打怪兽！",
						"镇外有很多奇怪的地方哦！",
						"听说有的怪兽会说人话呢！",
				};
				showDialog(
						new String[][] {
							{
							texts1[ran],
							"小明",
							null,
							null,
							"100",
							"6"
							}	
						});
				break;
			case 1: 
				int ran2 = RandomUtil.randomInt(0, 3);
				String[]texts2 = new String[]{
						"那些怪物太可怕了……",
						"我的兄弟就是被它们杀死的……",
						"请大侠为我们报仇啊！",
				};
				showDialog(
						new String[][] {
							{
							texts2[ran2],
							"金莲",
							null,
							null,
							"101",
							"6"
							}	
						});
				break;
			case 2: 
				int ran3 = RandomUtil.randomInt(0, 3);
				String[]texts3 = new String[]{
						"我是打酱油的……",
						"别看我老，当年可帅了！",
						"保家卫国乃我等使命！",
				};
				showDialog(
						new String[][] {
							{
							texts3[ran3],
							"卫士",
							null,
							null,
							"102",
							"6"
							}	
						});
				break;
			case 3: 
				int ran4 = RandomUtil.randomInt(0, 3);
				String[]texts4 = new String[]{
						"巡逻好无聊，我想出去打怪……",
						"哥的剑法天下无双！",
						"哥什么时候才能有个妹子啊……",
				};
				showDialog(
						new String[][] {
							{
							texts4[ran4],
							"武者",
							null,
							null,
							"103",
							"6"
							}	
						});
				break;
			case 4: 
				int ran5 = RandomUtil.randomInt(0, 3);
				String[]texts5 = new String[]{
						"来来来，仙山来的灵药啊！",
						"少侠你买药能报销吗？",
						"吃了我的药，打的怪兽哇哇叫！",
				};
				showDialog(
						new String[][] {
							{
							texts5[ran5],
							"药品商",
							null,
							null,
							"104",
							"6"
							}	
						});
				// Called in the same talkNpc call as showDialog and after it, so one interaction
				// issues both requests.
				openShop(1);
				break;
			case 5: 
				int ran6 = RandomUtil.randomInt(0, 3);
				String[]texts6 = new String[]{
						"削铁如泥的神兵啊！",
						"祖传工艺，保证锋利！",
						"少侠来随便看看～",
				};
				showDialog(
						new String[][] {
							{
							texts6[ran6],
							"武器商",
							null,
							null,
							"105",
							"6"
							}	
						});
				openShop(8);
				break;
			case 6: 
				int ran7 = RandomUtil.randomInt(0, 3);
				String[]texts7 = new String[]{
						"促销了啊！便宜了啊！",
						"专业打怪的装备啊！",
						"少侠好眼力，这可是限量版的！",
				};
				showDialog(
						new String[][] {
							{
							texts7[ran7],
							"装备商",
							null,
							null,
							"106",
							"6"
							}	
						});
				openShop(9);
				break;
		}
	}

	

	@Override
	public void onInteract(
			int kind,
			int eventIndex) {
		// Only kind 1 is handled, and it passes eventIndex on as the NPC id.
		switch (kind) {
			case 1:  {
				talkNpc(eventIndex);
				break;
			}
		}
	}

}
