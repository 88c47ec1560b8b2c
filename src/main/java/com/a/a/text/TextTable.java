/*
 * Holds the fixed Chinese UI text for the 人物, 技能, 物品, 灵脉 and 系统 screens as public arrays, plus one
 * 灵脉 locked label. Entries are grouped per screen and read by index, so inserting or reordering
 * one shifts every later index. settingsMenuItems repeats mainMenuItems with two extra entries
 * after the third, so 音乐设置 is index 3 in one and 5 in the other. clear nulls every element and
 * then every field, and after that any indexing of these fields throws NullPointerException.
 */
package com.a.a.text;

/**
 * 文本表实现类
 */
public class TextTable {

    // 菜单标签
    public String[] categoryNames = {
        "人物", "技能", "物品", "灵脉", "系统"
    };

    // 装备界面文本
    public String[] equipMessages = {
        "大侠~您人物等级不够哦!",
        "大侠~您装备栏已满,操作失败!",
        "选择", "卸下", "返回",
        "<无装备>", "<选择装备>", "<没有可用装备>"
    };

    // 技能修炼消息
    public String[] trainingMessages = {
        "需要等级:", "需要潜力:", "是否修炼呢?",
        "修炼技能", "当前", "级", "提升到", "需要", "潜力",
        "是否升级呢?", "升级技能",
        "大侠~您人物等级不够哦!",
        "大侠~您人物潜力不够哦!",
        "技能修炼成功!",
        "大侠~您人物潜力不够哦!",
        "技能升级成功!",
        "潜力不够!(您当前物品里有仙魂丹可以使用哦~)"
    };

    // 物品界面文本
    public String[] itemMessages = {
        "<请选择物品种类>",
        "<当前药品栏为空>",
        "<当前装备栏为空>",
        "使用", "出售", "返回",
        "大侠~您人物等级不够哦!",
        "大侠~当前队伍无人可用哦!",
        "大侠~您装备栏已满,无法替换!",
        "出售成功!", "当前人物生命已满!",
        "当前人物真气已满!"
    };

    // 战斗属性名称
    public String[] combatStatNames = {"攻击", "防御", "致命", "闪避"};

    // 灵脉消息
    public String[] soulMessages = {
        "大侠~您人物潜力不够哦!",
        "灵脉修炼成功!",
        "潜力不够!(您当前物品里有仙魂丹可以使用哦~)"
    };

    // 灵脉未开启
    public String soulLockedText = "<灵脉暂未开启>";

    // 游戏内系统菜单
    public String[] mainMenuItems = {
        "随身商店", "保存进度", "读取进度",
        "音乐设置", "游戏帮助", "回主选单"
    };

    // 含积分上传和社区入口的系统菜单
    public String[] settingsMenuItems = {
        "随身商店", "保存进度", "读取进度",
        "积分上传", "QQ社区", "音乐设置",
        "游戏帮助", "回主选单"
    };

    // 商店分类
    public String[] shopItems = {
        "**药品**", "10级装备", "20级装备", "30级装备",
        "40级装备", "50级装备"
    };

    // 系统消息
    public String[] systemMessages = {
        "购买", "出售",
        "保存成功!", "没有存档,无法读取!",
        "音乐", "<按方向键调节>",
        "您确认退出吗?", "您确认保存进度吗?",
        "您确认读取进度吗?"
    };

    /**
     * 清理文本数据
     */
    public void clear() {
        // 清理所有文本数组
        if (categoryNames != null) {
            // Nulls each slot before dropping the array, so any other holder of the same array
            // reference also sees empty slots.
            for (int i = 0; i < categoryNames.length; i++) {
                categoryNames[i] = null;
            }
            // With the field null, the check above makes a second clear call skip this block.
            categoryNames = null;
        }
        if (equipMessages != null) {
            for (int i = 0; i < equipMessages.length; i++) {
                equipMessages[i] = null;
            }
            equipMessages = null;
        }
        // trainingMessages holds identical text at indexes 12 and 14; they are separate slots and
        // both are nulled here.
        if (trainingMessages != null) {
            for (int i = 0; i < trainingMessages.length; i++) {
                trainingMessages[i] = null;
            }
            trainingMessages = null;
        }
        if (itemMessages != null) {
            for (int i = 0; i < itemMessages.length; i++) {
                itemMessages[i] = null;
            }
            itemMessages = null;
        }
        if (combatStatNames != null) {
            for (int i = 0; i < combatStatNames.length; i++) {
                combatStatNames[i] = null;
            }
            combatStatNames = null;
        }
        if (soulMessages != null) {
            for (int i = 0; i < soulMessages.length; i++) {
                soulMessages[i] = null;
            }
            soulMessages = null;
        }
        // A single string has no slots to null first.
        if (soulLockedText != null) {
            soulLockedText = null;
        }
        if (mainMenuItems != null) {
            for (int i = 0; i < mainMenuItems.length; i++) {
                mainMenuItems[i] = null;
            }
            mainMenuItems = null;
        }
        // The same pattern repeats for each array, so a new array field is not released unless it
        // gets its own block here.
        if (settingsMenuItems != null) {
            for (int i = 0; i < settingsMenuItems.length; i++) {
                settingsMenuItems[i] = null;
            }
            settingsMenuItems = null;
        }
        if (shopItems != null) {
            for (int i = 0; i < shopItems.length; i++) {
                shopItems[i] = null;
            }
            shopItems = null;
        }
        if (systemMessages != null) {
            for (int i = 0; i < systemMessages.length; i++) {
                systemMessages[i] = null;
            }
            systemMessages = null;
        }
    }
}
