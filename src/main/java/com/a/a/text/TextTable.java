package com.a.a.text;

/**
 * 文本表实现类
 */
public class TextTable {

    // 菜单标签
    public String[] categoryNames = {
        "\u4eba\u7269", "\u6280\u80fd", "\u7269\u54c1", "\u7075\u8109", "\u7cfb\u7edf"
    };

    // 装备界面文本
    public String[] errorMessages = {
        "\u5927\u4fa0~\u60a8\u4eba\u7269\u7b49\u7ea7\u4e0d\u591f\u54e6!",
        "\u5927\u4fa0~\u60a8\u88c5\u5907\u680f\u5df2\u6ee1,\u64cd\u4f5c\u5931\u8d25!",
        "\u9009\u62e9", "\u5378\u4e0b", "\u8fd4\u56de",
        "<\u65e0\u88c5\u5907>", "<\u9009\u62e9\u88c5\u5907>", "<\u6ca1\u6709\u53ef\u7528\u88c5\u5907>"
    };

    // 技能修炼消息
    public String[] trainingMessages = {
        "\u9700\u8981\u7b49\u7ea7:", "\u9700\u8981\u6f5c\u529b:", "\u662f\u5426\u4fee\u70bc\u5462?",
        "\u4fee\u70bc\u6280\u80fd", "\u5f53\u524d", "\u7ea7", "\u63d0\u5347\u5230", "\u9700\u8981", "\u6f5c\u529b",
        "\u662f\u5426\u5347\u7ea7\u5462?", "\u5347\u7ea7\u6280\u80fd",
        "\u5927\u4fa0~\u60a8\u4eba\u7269\u7b49\u7ea7\u4e0d\u591f\u54e6!",
        "\u5927\u4fa0~\u60a8\u4eba\u7269\u6f5c\u529b\u4e0d\u591f\u54e6!",
        "\u6280\u80fd\u4fee\u70bc\u6210\u529f!",
        "\u5927\u4fa0~\u60a8\u4eba\u7269\u6f5c\u529b\u4e0d\u591f\u54e6!",
        "\u6280\u80fd\u5347\u7ea7\u6210\u529f!",
        "\u6f5c\u529b\u4e0d\u591f!(\u60a8\u5f53\u524d\u7269\u54c1\u91cc\u6709\u4ed9\u9b42\u4e39\u53ef\u4ee5\u4f7f\u7528\u54e6~)"
    };

    // 物品界面文本
    public String[] itemMessages = {
        "<\u8bf7\u9009\u62e9\u7269\u54c1\u79cd\u7c7b>",
        "<\u5f53\u524d\u836f\u54c1\u680f\u4e3a\u7a7a>",
        "<\u5f53\u524d\u88c5\u5907\u680f\u4e3a\u7a7a>",
        "\u4f7f\u7528", "\u51fa\u552e", "\u8fd4\u56de",
        "\u5927\u4fa0~\u60a8\u4eba\u7269\u7b49\u7ea7\u4e0d\u591f\u54e6!",
        "\u5927\u4fa0~\u5f53\u524d\u961f\u4f0d\u65e0\u4eba\u53ef\u7528\u54e6!",
        "\u5927\u4fa0~\u60a8\u88c5\u5907\u680f\u5df2\u6ee1,\u65e0\u6cd5\u66ff\u6362!",
        "\u51fa\u552e\u6210\u529f!", "\u5f53\u524d\u4eba\u7269\u751f\u547d\u5df2\u6ee1!",
        "\u5f53\u524d\u4eba\u7269\u771f\u6c14\u5df2\u6ee1!"
    };

    // 战斗属性名称
    public String[] combatStatNames = {"\u653b\u51fb", "\u9632\u5fa1", "\u81f4\u547d", "\u95ea\u907f"};

    // 灵脉消息
    public String[] soulMessages = {
        "\u5927\u4fa0~\u60a8\u4eba\u7269\u6f5c\u529b\u4e0d\u591f\u54e6!",
        "\u7075\u8109\u4fee\u70bc\u6210\u529f!",
        "\u6f5c\u529b\u4e0d\u591f!(\u60a8\u5f53\u524d\u7269\u54c1\u91cc\u6709\u4ed9\u9b42\u4e39\u53ef\u4ee5\u4f7f\u7528\u54e6~)"
    };

    // 灵脉未开启
    public String soulLockedText = "<\u7075\u8109\u6682\u672a\u5f00\u542f>";

    // 游戏内系统菜单
    public String[] mainMenuItems = {
        "\u968f\u8eab\u5546\u5e97", "\u4fdd\u5b58\u8fdb\u5ea6", "\u8bfb\u53d6\u8fdb\u5ea6",
        "\u97f3\u4e50\u8bbe\u7f6e", "\u6e38\u620f\u5e2e\u52a9", "\u56de\u4e3b\u9009\u5355"
    };

    // 含积分上传和社区入口的系统菜单
    public String[] settingsMenuItems = {
        "\u968f\u8eab\u5546\u5e97", "\u4fdd\u5b58\u8fdb\u5ea6", "\u8bfb\u53d6\u8fdb\u5ea6",
        "\u79ef\u5206\u4e0a\u4f20", "QQ\u793e\u533a", "\u97f3\u4e50\u8bbe\u7f6e",
        "\u6e38\u620f\u5e2e\u52a9", "\u56de\u4e3b\u9009\u5355"
    };

    // 商店分类
    public String[] shopItems = {
        "**\u836f\u54c1**", "10\u7ea7\u88c5\u5907", "20\u7ea7\u88c5\u5907", "30\u7ea7\u88c5\u5907",
        "40\u7ea7\u88c5\u5907", "50\u7ea7\u88c5\u5907"
    };

    // 系统消息
    public String[] systemMessages = {
        "\u8d2d\u4e70", "\u51fa\u552e",
        "\u4fdd\u5b58\u6210\u529f!", "\u6ca1\u6709\u5b58\u6863,\u65e0\u6cd5\u8bfb\u53d6!",
        "\u97f3\u4e50", "<\u6309\u65b9\u5411\u952e\u8c03\u8282>",
        "\u60a8\u786e\u8ba4\u9000\u51fa\u5417?", "\u60a8\u786e\u8ba4\u4fdd\u5b58\u8fdb\u5ea6\u5417?",
        "\u60a8\u786e\u8ba4\u8bfb\u53d6\u8fdb\u5ea6\u5417?"
    };

    /**
     * 清理文本数据
     */
    public void clear() {
        // 清理所有文本数组
        if (categoryNames != null) {
            // Elements are nulled first, so a caller still holding one of these arrays sees nulls
            // rather than the old text.
            for (int i = 0; i < categoryNames.length; i++) {
                categoryNames[i] = null;
            }
            // After clear, every field is null and any later read throws NullPointerException. The
            // null checks make a second call do nothing.
            categoryNames = null;
        }
        if (errorMessages != null) {
            for (int i = 0; i < errorMessages.length; i++) {
                errorMessages[i] = null;
            }
            errorMessages = null;
        }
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
        if (soulLockedText != null) {
            soulLockedText = null;
        }
        if (mainMenuItems != null) {
            for (int i = 0; i < mainMenuItems.length; i++) {
                mainMenuItems[i] = null;
            }
            mainMenuItems = null;
        }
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
