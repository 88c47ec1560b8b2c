package com.app.settings;

/**
 * 联系人信息模型。
 */
public final class ContactInfo {
    public String nickname;
    public String signature;
    /**
     * remark, tag and extra start as ""; nickname, signature and userId start null.
     */
    public String remark = "";   // 备注名
    public int level;
    public String tag = "";      // 标签
    public String extra = "";    // 其他信息
    public String userId;
}
