/*
 * Holds one user's profile as twelve string fields with plain getters and setters, and derives an
 * avatar address from userId. Every setter stores its argument unchanged. getAvatarUrl reads
 * userId at the moment it is called, so it reflects the latest setUserId; the fields are otherwise
 * independent of each other.
 */
package com.gallavan.model;

import java.io.Serializable;

/**
 * UserProfile: 用于展示用户头像与基本信息。
 */
public final class UserProfile implements Serializable {
    /**
     * Only userId has a default (""); the other fields start as null.
     */
    private String nickname;
    /**
     * setUserId stores null as given, and getAvatarUrl would then build a path that contains the
     * text "null".
     */
    private String userId = "";
    private String gender;
    private String birthday;
    private String province;
    private String city1;
    private String city2;
    private String personalIntro;
    private String followingCount;
    /**
     * The counts are strings, so they must be parsed before any numeric comparison; "9" and "10"
     * otherwise compare as text.
     */
    private String followerCount;
    /**
     * remindCount and followStatus are stored as text and are not interpreted here.
     */
    private String remindCount;
    private String followStatus;

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getProvince() {
        return province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCity1() {
        return city1;
    }

    public final void setCity1(String city1) {
        this.city1 = city1;
    }

    public final String getCity2() {
        return city2;
    }

    public final void setCity2(String city2) {
        this.city2 = city2;
    }

    public final String getPersonalIntro() {
        return personalIntro;
    }

    public final void setPersonalIntro(String personalIntro) {
        this.personalIntro = personalIntro;
    }

    public final String getFollowingCount() {
        return followingCount;
    }

    public final void setFollowingCount(String followingCount) {
        this.followingCount = followingCount;
    }

    public final String getFollowerCount() {
        return followerCount;
    }

    public final void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public final String getRemindCount() {
        return remindCount;
    }

    public final void setRemindCount(String remindCount) {
        this.remindCount = remindCount;
    }

    public final String getFollowStatus() {
        return followStatus;
    }

    public final void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    /** 获取头像 URL。*/
    public final String getAvatarUrl() {
        // userId is concatenated between a fixed prefix and suffix without any check; for example,
        // userId "42" gives ".../avt_42_48.jpg".
        return "http://img.imagehost.example/avt_" + this.userId + "_48.jpg";
    }
}
