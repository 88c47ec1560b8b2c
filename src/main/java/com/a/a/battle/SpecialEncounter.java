/*
 * A world figure unit that only sets three anchor points from its id at construction; update and
 * draw are empty overrides, so no superclass per-tick or drawing logic runs for it.
 */
package com.a.a.battle;

import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;
import com.game.rpg.unit.FigureUnit;
import com.game.rpg.world.World;

/**
 * 特殊遭遇类
 *
 * 构造时按遭遇ID设置定位点，不做额外更新和绘制
 */
public class SpecialEncounter extends FigureUnit {

    /**
     * 构造方法
     * @param parent 所属世界对象
     * @param id 遭遇ID
     * @param xPos X坐标
     * @param yPos Y坐标
     */
    public SpecialEncounter(World parent, int id, int xPos, int yPos) {
        super(parent, id, xPos, yPos);

        // 根据遭遇ID设置不同的定位点
        switch (id) {
            case 0:
                setTopAnchor(2, -105);
                setMiddleAnchor(8, -87);
                setBottomAnchor(9, -53);
                break;
            case 1:
                setTopAnchor(-4, -108);
                setMiddleAnchor(-10, -100);
                setBottomAnchor(5, -60);
                break;
            case 2:
                setTopAnchor(-2, -103);
                setMiddleAnchor(0, -99);
                setBottomAnchor(0, -55);
                break;
        }
    }

    /**
     * Overrides without calling super, so nothing inherited runs here.
     */
    @Override
    public void update() {
    }

    @Override
    public void draw(Graphics g, int disX, int disY, int num, GameIcon b) {
    }
}
