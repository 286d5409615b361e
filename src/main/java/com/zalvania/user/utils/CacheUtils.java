package com.zalvania.user.utils;

import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.bean.UserBean;

/**
 * The logged-in user's data kept in the user-info prefs.
 */
public class CacheUtils {

    /**
     * Saves the profile under the keys the screens read.
     */
    public static void saveUserInfo(UserBean userBean) {
        // These keys are read by other screens. Gender is stored under "sex", and "mobile" is also
        // written when the phone changes.
        PrefsStore.putUserInfo("sno", userBean.getSno());
        PrefsStore.putUserInfo("userSno", userBean.getUserSno());
        PrefsStore.putUserInfo("name", userBean.getPersonName());
        PrefsStore.putUserInfo("mobile", userBean.getMobile());
        PrefsStore.putUserInfo("myface", userBean.getMyface());
        PrefsStore.putUserInfo("avatar", userBean.getAvatar());
        PrefsStore.putUserInfo("sex", userBean.getGender());
        PrefsStore.putUserInfo("birthday", userBean.getBirthday());
        PrefsStore.putUserInfo("isauthentication", userBean.getIsauthentication());
    }

    /**
     * Forgets the user: token, login flag, community and profile.
     */
    public static void clearUserData() {
        PrefsStore.clearUserInfo();
    }
}
