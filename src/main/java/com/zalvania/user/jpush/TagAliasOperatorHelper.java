/*
 * Turns a TagAliasBean into one JPush call. The bean's action picks set or delete, and its
 * isAliasAction flag picks alias or tags. The caller supplies the sequence, which JPush returns
 * with the result.
 */
package com.zalvania.user.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * Sets or deletes the JPush alias or tags of the user.
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    /**
     * Sequence of the last alias or tag call; callers increment it before each one.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * A null bean, or an action other than ACTION_SET or ACTION_DELETE, makes no call. Delete
     * ignores alias and tags, so a delete with isAliasAction false clears every tag.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null) {
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                if (tagAliasBean.isAliasAction) {
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                } else {
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                }
                break;
            case ACTION_DELETE:
                if (tagAliasBean.isAliasAction) {
                    JPushInterface.deleteAlias(context, sequence);
                } else {
                    JPushInterface.cleanTags(context, sequence);
                }
                break;
            default:
                break;
        }
    }

    public static class TagAliasBean {
        public int action;
        public boolean isAliasAction;
        public String alias;
        public Set<String> tags;
    }
}
