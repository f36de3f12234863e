/*
 * Holds one follower record as eight independent string fields, each behind a plain getter and
 * setter pair. Setters store the argument unchanged and getters return it, so a value read back is
 * exactly what was last written, including null. No field depends on another, so the setters may
 * be called in any order.
 */
package com.gallavan.model;

/**
 * ContactInfo: 一位粉丝，由 FollowerParser 填入。
 */
public final class ContactInfo {
    /**
     * Every field is an unvalidated string that starts as null.
     */
    private String userId;
    private String nickname;
    private String gender;
    private String province;
    private String city1;
    private String city2;
    /**
     * followerCount and followingCount are text, not numbers, so a caller must parse them before
     * comparing or summing; a value such as "12" stays a string here.
     */
    private String followerCount;
    private String followingCount;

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

    public final String getFollowerCount() {
        return followerCount;
    }

    public final void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public final String getFollowingCount() {
        return followingCount;
    }

    public final void setFollowingCount(String followingCount) {
        this.followingCount = followingCount;
    }
}
