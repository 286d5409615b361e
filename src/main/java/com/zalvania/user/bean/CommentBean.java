/*
 * Holds one comment as plain fields with getters and setters and no logic. Unlike the neighbouring
 * Parcelable beans, it cannot be put into a Parcel or Intent extra as is.
 */
package com.zalvania.user.bean;

/**
 * 评论bean
 */

public class CommentBean {

    /**
     * An int link to a notice's sno; like userSno and sno here, it reads 0 when unset.
     */
    private int noticeSno;
    private String personName;
    private String createBy;
    /**
     * Spelled createtime in lower case, unlike createTime in the other beans, so any name-based
     * mapping of this class must use that exact spelling.
     */
    private String createtime;
    private int userSno;
    private int sno;
    private String avatar;
    /**
     * Kept as a String, not a boolean; this class does not interpret it.
     */
    private String isanonymous;
    private String content;

    public int getNoticeSno() {
        return noticeSno;
    }

    public void setNoticeSno(int noticeSno) {
        this.noticeSno = noticeSno;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getUserSno() {
        return userSno;
    }

    public void setUserSno(int userSno) {
        this.userSno = userSno;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
