/*
 * Holds fixed numeric tables and gold limits as public fields; clear releases both tables.
 */
package com.game.rpg.config;

/**
 * 游戏配置类
 */
public class GameConfig {

    /**
     * Six two-value rows whose first value rises from 1 to 50.
     */
    public int[][] levelRewards = {
        {1, 1},
        {10, 1000},
        {15, 2000},
        {25, 3000},
        {35, 4000},
        {50, 5000}
    };

    public int initialGold = 500;

    public int maxGold = 5000;

    /**
     * In each of the ten rows, the second value is half the first, for example 500 and 250.
     */
    public int[][] bonuses = {
        {60, 30, 1, 1},
        {100, 50, 1, 1},
        {160, 80, 1, 1},
        {200, 100, 1, 1},
        {240, 120, 1, 1},
        {300, 150, 1, 1},
        {340, 170, 1, 1},
        {380, 190, 2, 2},
        {420, 210, 2, 2},
        {500, 250, 4, 4},
    };

    /**
     * 清理配置资源
     */
    public void clear() {
        // Nulls the rows first and then the field, and the null checks skip any repeat call.
        if (levelRewards != null) {
            for (int i = 0; i < levelRewards.length; i++) {
                levelRewards[i] = null;
            }
            levelRewards = null;
        }
        if (bonuses != null) {
            for (int i = 0; i < bonuses.length; i++) {
                bonuses[i] = null;
            }
            bonuses = null;
        }
    }
}
