/*
 * Holds one public notice as plain fields with getters and setters: title, content, author name
 * and avatar, an image string, int counters, and the iszan and zanstate strings. It contains no
 * logic and is not Parcelable.
 */
package com.zalvania.user.bean;

/**
 * 公示的实体类
 */

public class NoticeBean {

    private String avatar;
    /**
     * The counters are ints that start at 0. The bean never changes them itself, so any local
     * update must go through the setters.
     */
    private int browses;
    private int comments;
    private int communitySno;
    private String content;
    private String createBy;
    private String createTime;
    /**
     * A single String, unlike the List of image strings in MaintainRecordBean; this class does no
     * splitting.
     */
    private String imageurls;
    /**
     * iszan and zanstate are two separate Strings, and nothing here keeps them in step.
     */
    private String iszan;
    private String personName;
    private int shares;
    private int sno;
    private String title;
    private String updateBy;
    private String updateTime;
    /**
     * A String here, while CommentBean keeps userSno as an int, so comparing the two needs a
     * conversion.
     */
    private String userSno;
    private int zans;
    private String zanstate;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBrowses() {
        return browses;
    }

    public void setBrowses(int browses) {
        this.browses = browses;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getCommunitySno() {
        return communitySno;
    }

    public void setCommunitySno(int communitySno) {
        this.communitySno = communitySno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImageurls() {
        return imageurls;
    }

    public void setImageurls(String imageurls) {
        this.imageurls = imageurls;
    }

    public String getIszan() {
        return iszan;
    }

    public void setIszan(String iszan) {
        this.iszan = iszan;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserSno() {
        return userSno;
    }

    public void setUserSno(String userSno) {
        this.userSno = userSno;
    }

    public int getZans() {
        return zans;
    }

    public void setZans(int zans) {
        this.zans = zans;
    }

    public String getZanstate() {
        return zanstate;
    }

    public void setZanstate(String zanstate) {
        this.zanstate = zanstate;
    }
}
