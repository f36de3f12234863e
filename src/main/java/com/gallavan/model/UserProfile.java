package com.gallavan.model;

import java.io.Serializable;

/**
 * UserProfile: 用于展示用户头像与基本信息。
 */
public final class UserProfile implements Serializable {
    /**
     * Only avatarKey has a default (""); the other fields start as null.
     */
    private String nickname;
    private String avatarKey = "";
    private String gender;
    private String age;
    private String city;
    private String bio;
    private String level;
    private String score;
    private String joinDate;
    private String followers;
    private String following;
    private String signature;

    public final String getAvatarKey() {
        return avatarKey;
    }

    public final void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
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

    public final String getBio() {
        return bio;
    }

    public final void setBio(String bio) {
        this.bio = bio;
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

    public final String getJoinDate() {
        return joinDate;
    }

    public final void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public final String getFollowers() {
        return followers;
    }

    public final void setFollowers(String followers) {
        this.followers = followers;
    }

    public final String getFollowing() {
        return following;
    }

    public final void setFollowing(String following) {
        this.following = following;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    /** 获取头像 URL。*/
    public final String getAvatarUrl() {
        // With the default empty key the URL ends in "avt__48.jpg". The key "42" gives
        // ".../avt_42_48.jpg".
        return "http://img.imagehost.example/avt_" + this.avatarKey + "_48.jpg";
    }

    // The profile screens and the user-info parsers reach the same fields under the response's
    // own key names: id, sex_type, birthday, lp_province, lp_city_1, lp_city_2, personal_intro,
    // following_count, follower_count, remind_count and following_status.
    public final void setId(String id) { this.avatarKey = id; }
    public final String getUserId() { return avatarKey; }
    public final String getLabel() { return avatarKey; }
    public final String getCaption() { return nickname; }
    public final void setSexType(String sexType) { this.gender = sexType; }
    public final void setCaption(String sexType) { this.gender = sexType; }
    public final String getSex() { return gender; }
    public final void setBirthday(String birthday) { this.age = birthday; }
    public final void setImageFile(String birthday) { this.age = birthday; }
    public final void setProvince(String province) { this.city = province; }
    public final String getProvince() { return city; }
    public final void setCity1(String city1) { this.bio = city1; }
    public final void setCity2(String city2) { this.level = city2; }
    public final String getDistrict() { return level; }
    public final void setPersonalIntro(String intro) { this.score = intro; }
    public final void setFollowingCount(String count) { this.joinDate = count; }
    public final String getFollowingCount() { return joinDate; }
    public final void setFollowerCount(String count) { this.followers = count; }
    public final void setCurrency(String count) { this.followers = count; }
    public final String getFollowerCount() { return followers; }
    public final String getRegion() { return followers; }
    public final void setRemindCount(String count) { this.following = count; }
    public final String getRemindCount() { return following; }
    public final void setFollowingStatus(String status) { this.signature = status; }
    public final void setFollowStatus(String status) { this.signature = status; }
    public final void setCategory(String status) { this.signature = status; }
    public final String getFollowStatus() { return signature; }
}
