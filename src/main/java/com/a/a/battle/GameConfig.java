/*
 * Collects fixed battle layout coordinates, message strings and lookup tables, and hands some of
 * them to the Battle given at construction. loadStats, loadTexts and layoutFormation push data
 * into that Battle through setStats, setTexts and setOrder, so they must run while it is still
 * set. The other methods build and return new arrays on each call and do not touch Battle.
 * dialogLines and finalDialogLines choose their lines from the static GameState.progress value, so
 * they depend on global story state, not on this object.
 */
package com.a.a.battle;

import com.game.core.fight.Battle;
import com.game.core.state.GameState;

/**
 * 游戏配置类。
 * <p>
 * 集中管理游戏中的布局常量、初始配置和交互配置。
 * </p>
 */
public class GameConfig {
    /** X轴偏移量 */
    public final int originX = 10;
    /** Y轴偏移量 */
    public final int originY = 20;
    /** 画面宽度 */
    public final int screenWidth = 640;
    /** 默认选中槽位 */
    public final int defaultSlot = 0;
    /** 最大槽位数 */
    public final int maxSlots = 3;
    /** 药品提示消息数组 */
    public String[] itemMessages = {"<药品>", "<当前药品栏为空>", "呃~这个目前不能使用哦!"};
    /** 技能提示消息数组 */
    public String[] skillMessages = {"<技能>", "大侠~您人物真气不够哦!"};
    /** 时机错误消息 */
    public String timingMessage = "时机未到,不能使用!";
    /** 战斗内使用错误消息 */
    public String battleMessage = "当前战斗不可使用!";
    /** 命中区域尺寸 */
    public final int hitRange = 55;
    /** 命中区域偏移量 */
    public final int hitOffset = -15;
    /** 最大重试次数 */
    public final int maxRetries = 3;
    /** 游戏菜单标签数组（进入商店、使用技能、普通攻击、使用药品、逃离战斗） */
    public String[] menuLabels = {"<进入商店>", "<使用技能>", "<普通攻击>", "<使用药品>", "<逃离战斗>"};
    /**
     * clear() sets this to null. loadStats, loadTexts and layoutFormation dereference it
     * without a check, so they throw NullPointerException once clear() has run.
     */
    Battle battle;

    public GameConfig(Battle battle) {
        // Only the Battle reference is stored here; every string and int field is already set by
        // its initializer.
        this.battle = battle;
    }

    /**
     * 布局槽位排列。
     * <p>
     * 根据槽位数量排列槽位坐标。
     * </p>
     *
     * @param slotCount 槽位数量
     * @return 包含所有槽位坐标的二维数组
     */
    public int[][] layoutSlots(int slotCount) {
        // Each row is an {x, y} pair, and new int rows start at 0, so any slot this method does
        // not fill stays at (0, 0). A negative slotCount makes this allocation throw
        // NegativeArraySizeException.
        int[][] positions = new int[slotCount][2];
        // The switch uses the allocated length, which equals slotCount. For example, slotCount 2
        // gives (230, 200) and (230, 320): one column with the two slots 120 apart vertically.
        switch (positions.length) {
            case 1:
                positions[0][0] = 245;
                positions[0][1] = 260;
                break;
            case 2:
                positions[0][0] = 230;
                positions[0][1] = 200;
                positions[1][0] = 230;
                positions[1][1] = 320;
                break;
            case 3:
                positions[0][0] = 205;
                positions[0][1] = 190;
                positions[1][0] = 255;
                positions[1][1] = 260;
                positions[2][0] = 205;
                positions[2][1] = 330;
                break;
            // A count of 0 or more than 3 reaches this branch, so 0 gives an empty array and 4 or
            // more gives rows that are all (0, 0).
            default:
                break;
        }
        return positions;
    }

    /**
     * 获取指定类型槽位的单元格跨度。
     * <p>
     * 类型5、6、8占用2个单元格。
     * </p>
     *
     * @param index 槽位类型索引
     * @return 单元格跨度（1或2）
     */
    public int cellSpan(int index) {
        // Only the three listed indices report a span of 2. For example, cellSpan(6) returns 2,
        // while cellSpan(7) and any negative index return 1.
        return (index == 5 || index == 6 || index == 8) ? 2 : 1;
    }

    /**
     * 清理所有字符串资源引用。
     * <p>
     * 释放itemMessages、skillMessages、menuLabels等字符串数组，帮助GC。
     * </p>
     */
    public void clear() {
        int i;
        // Each guard lets clear() run a second time without error. Elements are nulled before the
        // field is dropped, so any other code still holding one of these public arrays also sees
        // null entries.
        if (this.itemMessages != null) {
            for (i = 0; i < this.itemMessages.length; i++) {
                this.itemMessages[i] = null;
            }
            this.itemMessages = null;
        }
        if (this.skillMessages != null) {
            for (i = 0; i < this.skillMessages.length; i++) {
                this.skillMessages[i] = null;
            }
            this.skillMessages = null;
        }
        if (this.timingMessage != null) {
            this.timingMessage = null;
        }
        if (this.battleMessage != null) {
            this.battleMessage = null;
        }
        if (this.menuLabels != null) {
            for (i = 0; i < this.menuLabels.length; i++) {
                this.menuLabels[i] = null;
            }
            this.menuLabels = null;
        }
        // After this point layoutFormation, loadStats and loadTexts can no longer reach the
        // Battle. Call them before clear(), not after.
        if (this.battle != null) {
            this.battle = null;
        }
    }

    /**
     * 加载属性数据。
     * <p>
     * 每组数据包含10个属性参数。
     * </p>
     */
    public void loadStats() {
        // There are 34 rows of 10 ints each, and the first value of each row runs from 1 to 34 in
        // order. The IDs 11 to 34 are the same numbers that skillGroups lists after each group's
        // leading value.
        int[][] allStats = {
            {1, 210, 1200, 0, 0, 0, 2400, 300, 500, 0},
            {2, 230, 1800, 0, 0, 0, 0, 0, 0, 0},
            {3, 210, 1200, 0, 0, 0, 0, 0, 0, 0},
            {4, 600, 10000, 999, 0, 0, 3600, 360, 600, 0},
            {5, 1000, 40000, 999, 5, 5, 10200, 720, 1200, 1},
            {6, 600, 10000, 999, 0, 0, 3600, 360, 600, 0},
            {7, 5000, 2000000, 999, 5, 5, 70000, 1260, 2100, 1},
            {8, 5000, 2000000, 999, 5, 5, 70000, 1260, 2100, 1},
            {9, 5000, 2000000, 999, 5, 5, 70000, 1260, 2100, 1},
            {10, 5000, 2000000, 999, 5, 5, 70000, 1260, 2100, 1},
            {11, 200, 800, 1, 5, 0, 350, 30, 50, 0},
            {12, 204, 816, 1, 5, 0, 357, 33, 55, 0},
            {13, 208, 832, 1, 5, 0, 364, 36, 60, 0},
            {14, 212, 848, 1, 5, 0, 371, 39, 65, 0},
            {15, 200, 800, 1, 5, 0, 350, 30, 50, 0},
            {16, 204, 816, 1, 5, 0, 357, 33, 55, 0},
            {17, 208, 832, 1, 5, 0, 364, 36, 60, 0},
            {18, 212, 848, 1, 5, 0, 371, 39, 65, 0},
            {19, 460, 2700, 47, 5, 0, 450, 90, 150, 0},
            {20, 465, 2754, 48, 5, 0, 459, 93, 155, 0},
            {21, 470, 2809, 49, 5, 0, 468, 96, 160, 0},
            {22, 475, 2865, 50, 5, 0, 477, 99, 165, 0},
            {23, 550, 8000, 85, 5, 0, 700, 150, 250, 0},
            {24, 563, 8160, 86, 5, 0, 714, 153, 255, 0},
            {25, 576, 8323, 87, 5, 0, 728, 156, 260, 0},
            {26, 589, 8489, 88, 5, 0, 742, 159, 265, 0},
            {27, 550, 8000, 85, 5, 0, 700, 150, 250, 0},
            {28, 563, 8160, 86, 5, 0, 714, 153, 255, 0},
            {29, 576, 8323, 87, 5, 0, 728, 156, 260, 0},
            {30, 589, 8489, 88, 5, 0, 742, 159, 265, 0},
            {31, 550, 8000, 85, 5, 0, 700, 150, 250, 0},
            {32, 563, 8160, 86, 5, 0, 714, 153, 255, 0},
            {33, 576, 8323, 87, 5, 0, 728, 156, 260, 0},
            {34, 589, 8489, 88, 5, 0, 742, 159, 265, 0},
        };
        // The table is built fresh on each call and passed as a whole; this class keeps no copy of
        // it.
        this.battle.setStats(allStats);
    }

    /**
     * 战斗提示文本。
     * <p>
     * 加载逃跑结果、奖励、战斗状态等提示文本到游戏中。
     * </p>
     */
    public void loadTexts() {
        String endBattle = "胜败兵家常事，大侠重新来过～";
        String[] escapeResults = {"逃离成功!", "逃离失败!", "当前战斗不可逃离!"};
        String[] resultPrefixes = {"获得经验:", "获得潜力:", "获得银两:", "获得"};
        // These entries hold the four-letter text "null", not null references, so code that reads
        // them gets a real string.
        String[] errorMessages = {"null", "null"};
        String[] statusMessages = {"null", "真气不够!"};
        String[] actionMessages = {"行动中", "选择目标", "攻击", "反击", "先制反击", "<战斗胜利>", "<战斗失败>"};
        String[] levelUpTexts = {"升到", "级"};
        String combo = "连击";
        String[] fullMessages = {"当前人物生命已满!", "当前人物真气已满!"};
        // The nine arguments are matched by position only. Reordering any of them here, or in
        // setTexts, would pass the wrong text to the wrong slot without a compile error whenever
        // the types match.
        this.battle.setTexts(endBattle, escapeResults, resultPrefixes, errorMessages, statusMessages, actionMessages, levelUpTexts, combo, fullMessages);
    }

    /**
     * 布局阵型排列。
     * <p>
     * 根据人数布局战斗中的站位，并设置行动顺序。
     * </p>
     *
     * @return 包含所有阵型坐标的二维数组
     */
    public int[][] layoutFormation() {
        // The result has one {x, y} row per party member.
        int[][] result = new int[this.battle.party.memberCount][2];
        // With more than two members, rows 0 to 2 are filled and any rows from index 3 up stay at
        // (0, 0). With two or fewer, rows 0 and 1 are written, so a party of 0 or 1 throws
        // ArrayIndexOutOfBoundsException.
        if (this.battle.party.memberCount > 2) {
            result[0][0] = 384;
            result[0][1] = 260;
            result[1][0] = 434;
            result[1][1] = 330;
            result[2][0] = 434;
            result[2][1] = 190;
            // The order array has three entries, matching the three positions set just above.
            this.battle.setOrder(new int[]{2, 0, 1});
        } else {
            // This branch places both members at x 434, 100 apart vertically, and then sets a
            // two-entry order.
            result[0][0] = 434;
            result[0][1] = 310;
            result[1][0] = 434;
            result[1][1] = 210;
            this.battle.setOrder(new int[]{1, 0});
        }
        return result;
    }

    /**
     * 获取索引列表配置。
     * <p>
     * 返回包含所有槽位索引的二维数组。
     * </p>
     *
     * @return 包含10个索引的二维数组
     */
    public int[][] indexList() {
        // The ten one-element rows hold 0 to 9 in order, so row i contains only i.
        return new int[][]{{0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}};
    }

    /**
     * 获取技能组配置。
     * <p>
     * 返回六组技能ID和对应属性的二维数组。
     * </p>
     *
     * @return 6个技能组，每组包含一个ID和4个属性值
     */
    public int[][] skillGroups() {
        // Each row starts with one value from 3 to 8, followed by four consecutive IDs. Together
        // the rows cover 11 through 34 with no gaps or repeats.
        return new int[][]{
            {3, 11, 12, 13, 14},
            {4, 15, 16, 17, 18},
            {5, 19, 20, 21, 22},
            {6, 23, 24, 25, 26},
            {7, 27, 28, 29, 30},
            {8, 31, 32, 33, 34}
        };
    }

    /**
     * 获取行数分组配置。
     * <p>
     * 返回按组划分的槽位索引配置。
     * </p>
     *
     * @return 6个分组，每组包含一个组ID和1-3个索引
     */
    public int[][] rowGroups() {
        // The first value in each row equals the matching entry of groupIds, and the rest of each
        // row covers 1 to 10 in order. Rows hold between one and three entries after the first
        // value.
        return new int[][]{
            {2, 1, 2, 3},
            {6, 4},
            {14, 5},
            {22, 6},
            {28, 7, 8, 9},
            {32, 10}
        };
    }

    /**
     * 获取分组ID数组。
     * <p>
     * 返回各组的组ID。
     * </p>
     *
     * @return 6个组ID组成的数组
     */
    public int[] groupIds() {
        // These six values are the same progress numbers that dialogLines switches on.
        return new int[]{2, 6, 14, 22, 28, 32};
    }

    /**
     * 获取空索引数组。
     * <p>
     * 返回一个包含-1的数组，表示无索引。
     * </p>
     *
     * @return 包含-1的数组
     */
    public int[] noneIndex() {
        // The array has length 1 and is not empty, so callers see -1 as an entry rather than a
        // missing value.
        return new int[]{-1};
    }

    /**
     * 获取战斗开场对话数据。
     * <p>
     * 根据当前剧情进度返回对应的对话内容二维数组。
     * 每条对话包含：[说话人, 台词, 三个数值参数]
     * </p>
     *
     * @return 对话数据二维数组，无匹配时返回null
     */
    public String[][] dialogLines() {
        String[][] dialog = null;
        // Every row has five strings, and the last three are numeric text that the caller must
        // parse. Any progress value other than the six cases leaves dialog null.
        switch (GameState.progress) {
            case 2:
                dialog = new String[][] {
                    new String[] { "残兵", "废话少说！纳命来！", "0", "-1", "-1" },
                    new String[] { "白洛辰", "就凭你们？做梦！", "1", "0", "0" }
                };
                break;
            case 6:
                dialog = new String[][] {
                    new String[] { "吞鬼", "来吧来吧！老子肚子正饿呢！", "0", "5", "11" },
                    new String[] { "白洛辰", "绝不允许你放肆！", "1", "0", "0" }
                };
                break;
            case 14:
                dialog = new String[][] {
                    new String[] { "吞鬼", "这回一定要吃了你们！", "0", "5", "11" },
                    new String[] { "白洛辰", "畜生！受死！", "1", "0", "0" }
                };
                break;
            case 22:
                dialog = new String[][] {
                    new String[] { "狱炎将军", "看好了！这可是从阴曹地府带来的怨火！", "0", "4", "11" },
                    new String[] { "白洛辰", "尘归尘，土归土，死人就应该老实呆在地下！", "1", "0", "0" }
                };
                break;
            case 28:
                dialog = new String[][] {
                    new String[] { "残兵", "收了他们的魂魄，咱们也能成为一代魔王！", "0", "-1", "-1" },
                    new String[] { "白洛辰", "愚蠢的家伙！", "1", "0", "0" }
                };
                break;
            case 32:
                dialog = new String[][] {
                    new String[] { "魁星天尊", "弱小的东西只配成为强者的食粮！", "0", "3", "11" },
                    new String[] { "白洛辰", "一派胡言！接招吧！", "1", "0", "0" }
                };
                break;
        }
        // A null result means no opening dialog for this progress value, so callers need a null
        // check before iterating.
        return dialog;
    }

    /**
     * 获取战斗结束语对话。
     * <p>
     * 与{@link #dialogLines()}对称：根据当前剧情进度返回对应的结束语对话内容。
     * </p>
     *
     * @return 结束语对话数据二维数组，无匹配时返回null
     */
    public String[][] finalDialogLines() {
        String[][] dialog = null;
        // Only four of the six progress values used by dialogLines have closing lines; 2 and 6
        // fall through and return null.
        switch (GameState.progress) {
            case 14:
                dialog = new String[][] {
                    new String[] { "白洛辰", "我的力量……还是不行么……", "1", "0", "0" }
                };
                break;
            case 22:
                dialog = new String[][] {
                    new String[] { "狱炎将军", "这点实力真是让人失望啊！", "0", "4", "11" }
                };
                break;
            case 28:
                dialog = new String[][] {
                    new String[] { "残兵", "哼！跟老子斗，找死！", "0", "-1", "-1" }
                };
                break;
            case 32:
                dialog = new String[][] {
                    new String[] { "白洛辰", "可恶……魔道，怎么会如此不可战胜……", "1", "0", "0" }
                };
                break;
        }
        // Each non-null result has exactly one row in the same five-string form as dialogLines.
        return dialog;
    }
}
