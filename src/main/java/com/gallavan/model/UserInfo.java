package com.gallavan.model;

/**
 * UserInfo: 简单的用户信息模型，用于描述用户基本资料。
 */
public final class UserInfo {
    /**
     * Age, level and score are stored as text, not numbers, so no range checks apply; all fields
     * start as null.
     */
    private String nick;       // 用户昵称
    private String avatar;     // 用户头像文件名
    private String gender;     // 性别
    private String age;        // 年龄（文本）
    private String city;       // 城市
    private String level;      // 等级
    private String score;      // 分数/积分
    private String signature;  // 个性签名

    public final String getNick() {
        return nick;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getAge() {
        return age;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getLevel() {
        return level;
    }

    public final void setLevel(String level) {
        this.level = level;
    }

    public final String getScore() {
        return score;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }
}
