/*
 * Builds one enemy encounter unit. The constructor derives hit points, attack and drops from party
 * slot 0, then applies boss, story-mode and test-mode overrides in that order. spawnEnemies later
 * picks a fixed monster per encounter id in story mode, or otherwise a random level, name and
 * optional image-id list. Each matched path ends with applyLevelStats called with the same level
 * passed to initMonster.
 */
package com.a.a.battle;

import com.game.core.state.GameState;
import com.game.rpg.party.PartyStats;
import com.game.rpg.unit.BattleUnit;
import com.game.rpg.unit.Stage;
import com.game.core.util.RandomUtil;

/**
 * 副本遭遇类
 *
 * 功能：
 * - 构造时根据队伍数据设置敌人属性
 * - 剧情模式下使用固定敌人，否则使用随机敌人
 */
public class DungeonEncounter extends BattleUnit {

    // ==================== 构造方法 ====================

    public DungeonEncounter(Stage parent, int targetId, int xPos, int yPos) {
        super(parent, targetId, xPos, yPos);
        // Stats scale with party slot 0: for example, a level of 150 gives hp 150*4-500 = 100.
        int baseLevel = PartyStats.getLevel(0);
        hp = baseLevel * 4 - 500;

        maxHp = hp;
        // Uses integer division, so a max hp of 810 and a defense of 20 give attack 101+20 = 121.
        attack = PartyStats.getMaxHp(0) / 8 + PartyStats.getDefense(0);
        defense = 0;
        goldDrop = RandomUtil.randomInt(500, 1000);
        expDrop = RandomUtil.randomInt(100, 300);
        potentialDrop = RandomUtil.randomInt(100, 300);
        boss = false;

        // 编号10为首领
        if (targetId == 10) {
            // The boss replaces every derived stat but keeps the gold, exp and potential drops
            // rolled above.
            hp = 200000;
            maxHp = hp;
            attack = 5000;
            defense = 999;
            boss = true;
        }

        // 剧情模式下编号5及以上的遭遇生命提高到四倍
        if (parent.storyMode && targetId >= 5) {
            // Runs after the boss block, so target 10 in story mode gets 200000*4 = 800000 hp, and
            // maxHp is reset to match.
            hp = hp * 4;
            maxHp = hp;
        }

        // 测试模式使用固定的弱属性
        if (GameState.testMode) {
            // Checked last, so it overrides both the boss and story-mode values, while the drops
            // stay as rolled.
            hp = 2000;
            maxHp = hp;
            attack = 1;
            defense = 1;
        }
    }

    // ==================== 敌人类型布局表 ====================

    private void applyLevelStats(int level) {
        // Each level sets its own offsets and frame-size table, and a level outside 1 to 7 matches
        // no case and changes nothing.
        switch (level) {
            case 1:
                setHeadOffset(4, -141); setBodyOffset(5, -73);
                setFrameSizes(new int[][]{{53, 55, 50}, {55, 44, 40}});
                break;
            case 2:
                setHeadOffset(4, -107); setBodyOffset(3, -50);
                setFrameSizes(new int[][]{{53, 57, 60}, {55, 50, 60}});
                break;
            case 3:
                setHeadOffset(7, -141); setBodyOffset(-4, -62);
                setFrameSizes(new int[][]{{57, 60, 50}, {57, 50, 53}});
                break;
            case 4:
                setHeadOffset(0, -100); setBodyOffset(3, -46);
                setFrameSizes(new int[][]{{61, 50, 50}, {60, 60, 60}});
                break;
            case 5:
                setHeadOffset(-4, -100); setBodyOffset(-4, -45);
                setFrameSizes(new int[][]{{53, 50, 50}, {60, 55, 60}});
                break;
            case 6:
                setHeadOffset(-2, -85); setBodyOffset(7, -45);
                setFrameSizes(new int[][]{{60, 50, 54}, {54, 40, 40}});
                break;
            case 7:
                setHeadOffset(-9, -64); setBodyOffset(-3, -20);
                setFrameSizes(new int[][]{{50, 50, 50}, {57, 40, 40}});
                break;
        }
    }

    // ==================== 遭遇生成 ====================

    private void spawnRandomEncounter() {
        // MAX_ENEMIES is used only for the test-mode icon count, so it must not exceed the five
        // columns of enemyImageIds, or the copy loop indexes past the row.
        int MAX_ENEMIES = 5;
        int[] enemyLevels = {4, 5, 7, 6};

        // [类型索引][敌人索引] 的敌人名称
        String[][] enemyNames = {
                {"残兵", "败将", "流浪兵", "山贼", "劫道"},
                {"邪道武士", "修魔者", "大盗", "入魔武士", "亡灵兵"},
                {"魔山猪", "红魔兽", "山鬼", "邪灵山兽", "食人兽"},
                {"杵龙", "游灵", "祸鸟", "鬼龙", "阴间兽"}
        };

        // [类型索引][敌人索引] 的图片ID
        int[][] enemyImageIds = {
                {9, 10, 11, 12, 13},
                {14, 15, 16, 17, 18},
                {19, 20, 21, 22, 23},
                {24, 25, 26, 27, 28}
        };

        // One index picks the level, the name row and the image-id row. enemyLevels, enemyNames
        // and enemyImageIds must keep the same row count and order.
        int levelIndex = RandomUtil.randomInt(0, enemyLevels.length);
        int level = enemyLevels[levelIndex];
        // The name comes from a separate roll, so it is not tied to the image ids chosen below.
        String enemyName = enemyNames[levelIndex][RandomUtil.randomInt(0, enemyNames[levelIndex].length)];

        // 30%概率生成图片ID列表，测试模式下总是生成
        int roll = RandomUtil.randomInt(0, 10);
        if (GameState.testMode) roll = 0;

        // When the roll fails, icons stays null and that null is passed straight to initMonster.
        int[] icons = null;
        if (roll < 3) {
            int count = RandomUtil.randomInt(2, 4);
            // Test mode takes all five ids of the row in order, while otherwise count ids are
            // drawn independently and may repeat.
            icons = new int[GameState.testMode ? MAX_ENEMIES : count];
            for (int i = 0; i < icons.length; i++) {
                if (GameState.testMode) {
                    icons[i] = enemyImageIds[levelIndex][i];
                } else {
                    icons[i] = enemyImageIds[levelIndex][RandomUtil.randomInt(0, enemyImageIds[levelIndex].length)];
                }
            }
        }

        // The int level becomes the string first argument (for example 7 becomes "7"), while the
        // same int drives applyLevelStats.
        initMonster(level + "", enemyName, 1, icons, true);
        applyLevelStats(level);
    }

    /**
     * Ids 1, 3, 7 and 9 share one monster, as do 2 and 8, and 4 and 5. Any id outside 1 to 10
     * matches no case, so neither initMonster nor applyLevelStats runs.
     */
    private void spawnScriptedEncounter() {
        switch (encounterId) {
            case 1:
                initMonster("4", "残兵", 1, new int[]{9, 10, 11, 12, 13}, true);
                applyLevelStats(4);
                break;
            case 2:
                initMonster("5", "邪道武士", 1, new int[]{14, 15, 16, 17, 18}, true);
                applyLevelStats(5);
                break;
            case 3:
                initMonster("4", "残兵", 1, new int[]{9, 10, 11, 12, 13}, true);
                applyLevelStats(4);
                break;
            case 4:
                initMonster("3", "吞鬼", 1, new int[]{0, 1, 2}, true);
                applyLevelStats(3);
                break;
            case 5:
                initMonster("3", "吞鬼", 1, new int[]{0, 1, 2}, true);
                applyLevelStats(3);
                break;
            case 6:
                initMonster("2", "狱炎将军", 1, new int[]{3, 4, 5}, true);
                applyLevelStats(2);
                break;
            case 7:
                initMonster("4", "残兵", 1, new int[]{9, 10, 11, 12, 13}, true);
                applyLevelStats(4);
                break;
            case 8:
                initMonster("5", "邪道武士", 1, new int[]{14, 15, 16, 17, 18}, true);
                applyLevelStats(5);
                break;
            case 9:
                initMonster("4", "残兵", 1, new int[]{9, 10, 11, 12, 13}, true);
                applyLevelStats(4);
                break;
            case 10:
                initMonster("1", "魁星天尊", 1, new int[]{6, 7, 8}, true);
                applyLevelStats(1);
                break;
        }
    }

    @Override
    public void spawnEnemies() {
        if (stage.storyMode) {
            spawnScriptedEncounter();
        } else {
            spawnRandomEncounter();
        }
    }
}
