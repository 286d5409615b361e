/*
 * Connects UserInfoActivity to its layout. The constructor looks up eleven views under a root
 * view. Nine of them get a listener that passes the click to the activity's onViewClicked, which
 * tells them apart by view id. Nine are written into the activity's fields, and seven views get
 * both. The clickable views are also kept here so that unbind can detach them; unbind releases
 * everything once and throws on a second call.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Nulled at the start of unbind, so a null here means the bindings were already released.
     */
    private UserInfoActivity target;
    /**
     * One field per clickable view, kept only so that unbind can remove its listener.
     */
    private View viewAvatar;
    private View viewMale;
    private View viewFemale;
    private View viewBirth;
    private View viewRealname;
    private View viewPhone;
    private View viewEmail;
    private View viewPwd;
    private View viewSubmit;

    /**
     * Falls back to the decor view, so ids are searched in the whole window content.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity userInfoActivity) {
        this(userInfoActivity, userInfoActivity.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity userInfoActivity, View view) {
        // The base binding works on the same root before the fields here are set.
        super(userInfoActivity, view);
        this.target = userInfoActivity;
        // One lookup serves both the field and the listener. castView then checks the type, and
        // the quoted description names the field and method in the error raised when the id is
        // absent or the type differs.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_user_infomation_avatar, "field 'ivUserInfoAvatar' and method 'onViewClicked'");
        userInfoActivity.ivUserInfoAvatar = (ImageView) Utils.castView(findRequiredView, R.id.iv_user_infomation_avatar, "field 'ivUserInfoAvatar'", ImageView.class);
        this.viewAvatar = findRequiredView;
        // The listener holds the activity, so unbind must remove it. Its debouncing ignores extra
        // clicks until the main thread has handled the first.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onViewClicked(view);
            }
        });
        // Bound as a field only, with no listener, as ivUserInfoRealname is below.
        userInfoActivity.etUserInfoName = (EditText) Utils.findRequiredViewAsType(view, R.id.et_user_infomation_name, "field 'etUserInfoName'", EditText.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.cb_user_infomation_male, "field 'cbUserInfoMale' and method 'onViewClicked'");
        userInfoActivity.cbUserInfoMale = (CheckBox) Utils.castView(findRequiredView2, R.id.cb_user_infomation_male, "field 'cbUserInfoMale'", CheckBox.class);
        this.viewMale = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onViewClicked(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.cb_user_infomation_female, "field 'cbUserInfoFemale' and method 'onViewClicked'");
        userInfoActivity.cbUserInfoFemale = (CheckBox) Utils.castView(findRequiredView3, R.id.cb_user_infomation_female, "field 'cbUserInfoFemale'", CheckBox.class);
        this.viewFemale = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onViewClicked(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_user_infomation_birth, "field 'tvUserInfoBirth' and method 'onViewClicked'");
        userInfoActivity.tvUserInfoBirth = (TextView) Utils.castView(findRequiredView4, R.id.tv_user_infomation_birth, "field 'tvUserInfoBirth'", TextView.class);
        this.viewBirth = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onViewClicked(view);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_user_infomation_realname, "field 'tvUserInfoRealname' and method 'onViewClicked'");
        userInfoActivity.tvUserInfoRealname = (TextView) Utils.castView(findRequiredView5, R.id.tv_user_infomation_realname, "field 'tvUserInfoRealname'", TextView.class);
        this.viewRealname = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onViewClicked(view);
            }
        });
        userInfoActivity.ivUserInfoRealname = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_user_infomation_realname, "field 'ivUserInfoRealname'", ImageView.class);
        View findRequiredView6 = Utils.findRequiredView(view, R.id.tv_user_infomation_phone, "field 'tvUserInfoPhone' and method 'onViewClicked'");
        userInfoActivity.tvUserInfoPhone = (TextView) Utils.castView(findRequiredView6, R.id.tv_user_infomation_phone, "field 'tvUserInfoPhone'", TextView.class);
        this.viewPhone = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onViewClicked(view);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.tv_user_infomation_email, "field 'tvUserInfoEmail' and method 'onViewClicked'");
        userInfoActivity.tvUserInfoEmail = (TextView) Utils.castView(findRequiredView7, R.id.tv_user_infomation_email, "field 'tvUserInfoEmail'", TextView.class);
        this.viewEmail = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onViewClicked(view);
            }
        });
        // Click only: the password and submit views get no activity field, so the activity sees
        // them only as the clicked view in onViewClicked.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.tv_user_infomation_pwd, "method 'onViewClicked'");
        this.viewPwd = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onViewClicked(view);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.btn_user_info, "method 'onViewClicked'");
        this.viewSubmit = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read and nulled before anything else, so a second call reaches the throw.
        UserInfoActivity userInfoActivity = this.target;
        if (userInfoActivity != null) {
            this.target = null;
            // Clears the nine activity fields that the constructor filled.
            userInfoActivity.ivUserInfoAvatar = null;
            userInfoActivity.etUserInfoName = null;
            userInfoActivity.cbUserInfoMale = null;
            userInfoActivity.cbUserInfoFemale = null;
            userInfoActivity.tvUserInfoBirth = null;
            userInfoActivity.tvUserInfoRealname = null;
            userInfoActivity.ivUserInfoRealname = null;
            userInfoActivity.tvUserInfoPhone = null;
            userInfoActivity.tvUserInfoEmail = null;
            // Removing each listener drops its reference to the activity.
            this.viewAvatar.setOnClickListener(null);
            this.viewAvatar = null;
            this.viewMale.setOnClickListener(null);
            this.viewMale = null;
            this.viewFemale.setOnClickListener(null);
            this.viewFemale = null;
            this.viewBirth.setOnClickListener(null);
            this.viewBirth = null;
            this.viewRealname.setOnClickListener(null);
            this.viewRealname = null;
            this.viewPhone.setOnClickListener(null);
            this.viewPhone = null;
            this.viewEmail.setOnClickListener(null);
            this.viewEmail = null;
            this.viewPwd.setOnClickListener(null);
            this.viewPwd = null;
            this.viewSubmit.setOnClickListener(null);
            this.viewSubmit = null;
            // The base binding is released last.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
