/*
 * Checks real-name verification reached from the profile screen. The first test starts from the
 * unverified state, goes to the verify screen with the name filled in, picks an ID type, and
 * submits a number. It then expects the screen to finish and the verified flag to be saved in
 * preferences and on the server. The second test walks the form's checks one field at a time in
 * the order the screen applies them, and each gets its own toast while the server keeps
 * isauthentication at "0". It ends with a well-formed request that the server refuses under a bad
 * token. The pick helper drives the ID-type dialog, whose choices come from a dictionary that
 * loads asynchronously.
 */
package com.zalvania.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.profile.activity.AuthActivity;
import com.zalvania.user.profile.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Real-name verification from my profile, with the ID type picked from the dictionary. */
public class AuthTest extends AppTest {

    @Test
    public void verifyMyRealName() throws Exception {
        loginAs(OWNER);
        UserInfoActivity info = open(UserInfoActivity.class);
        TextView state = info.findViewById(R.id.tv_user_infomation_realname);
        // The profile fills this text only after its info request returns, so the test waits for
        // it before tapping.
        waitFor(() -> "未认证".equals(state.getText().toString()));
        tap(state);
        AuthActivity auth = follow(info, AuthActivity.class);
        assertEquals("张业主", ((EditText) auth.findViewById(R.id.et_user_infomation_name)).getText().toString());

        pick(auth, "身份证");
        ((EditText) auth.findViewById(R.id.et_papers_num)).setText("33010619800101001X");
        tap(auth.findViewById(R.id.btn_auth));
        waitForToast("实名认证成功");
        assertTrue(auth.isFinishing());
        // Success is checked in three places: the screen finishing, the local flag, and the
        // server's record.
        assertEquals("1", PrefsStore.getUserInfo("isauthentication", ""));
        JsonObject me = post("api/uapp/scoconsumerinfo/myinfo", "").getAsJsonObject("data");
        assertEquals("1", me.get("credentialType").getAsString());
        assertEquals("33010619800101001X", me.get("credentialNumber").getAsString());
    }

    @Test
    public void eachMissingOrMalformedFieldIsRefusedWithItsOwnToast() throws Exception {
        loginAs(OWNER);
        AuthActivity auth = open(AuthActivity.class);
        EditText number = auth.findViewById(R.id.et_papers_num);
        View submit = auth.findViewById(R.id.btn_auth);
        tap(submit);
        assertEquals("请输入真实姓名", toast());
        ((EditText) auth.findViewById(R.id.et_user_infomation_name)).setText("张业主");
        tap(submit);
        assertEquals("请选择证件类型", toast());
        pick(auth, "身份证");
        tap(submit);
        assertEquals("请输入证件号码", toast());
        // A ten-character number fails the ID card format check once the type is 身份证.
        number.setText("3301061980");
        tap(submit);
        assertEquals("身份证号码格式不正确，请重新输入", toast());
        // Changing the type to 护照 switches the check, so a short passport number gets its own
        // toast.
        pick(auth, "护照");
        number.setText("E12");
        tap(submit);
        assertEquals("护照号码格式不正确，请重新输入", toast());
        assertEquals("0", post("api/uapp/scoconsumerinfo/myinfo", "").getAsJsonObject("data").get("isauthentication").getAsString());

        // a well-formed request the server refuses shows its reason
        number.setText("E12345678");
        // The token is replaced, so the server refuses the now well-formed request. Its reason
        // shows as a toast and the screen stays open.
        PrefsStore.putUserInfo("token", "expired");
        tap(submit);
        waitForToast("请先登录");
        assertFalse(auth.isFinishing());
    }

    /** Opens the ID-type picker once the dictionary has come, turns the wheel to the label and confirms. */
    private static void pick(AuthActivity auth, String label) {
        // The dictionary may not have loaded yet, so each try opens the picker and looks for the
        // label on the wheel. If the label is missing, the dialog is dismissed and false sends
        // waitFor round again.
        waitFor(() -> {
            tap(auth.findViewById(R.id.tv_papers_type));
            NumberPicker wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null);
            if (Arrays.asList(wheel.getDisplayedValues()).contains(label)) {
                // The wheel is set to the label's index among its displayed values.
                wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        // The confirm button is found by its text in the dialog left open by the successful try.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定"));
        assertEquals(label, ((TextView) auth.findViewById(R.id.tv_papers_type)).getText().toString());
    }
}
