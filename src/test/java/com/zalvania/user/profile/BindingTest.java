/*
 * Checks changing the phone and binding an email from the profile screen. Both go through the
 * binding screen and then the change screen. The change helper taps bind, checks request code
 * 1005, and opens the change screen with the very intent the binding screen started, so its extras
 * carry over. The changed helper waits for the change screen to finish with RESULT_OK and hands
 * that result back to the binding screen, which then shows the new value. The profile screen below
 * is then expected to reload on its own. The SMS code is read from the server for the new number
 * and typed in before submitting.
 */
package com.zalvania.user.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.profile.activity.BindingPhoneEmailActivity;
import com.zalvania.user.profile.activity.ChangePhoneEmailActivity;
import com.zalvania.user.profile.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** From my profile, change the phone with an SMS code and bind an email; each new value comes back to the screens. */
public class BindingTest extends AppTest {

    /**
     * This differs from OWNER, which is the current phone, so a change in the shown text proves
     * the update.
     */
    private static final String NEW_PHONE = "13800000009";

    @Test
    public void changePhoneAndBindEmail() throws Exception {
        loginAs(OWNER);
        UserInfoActivity info = open(UserInfoActivity.class);
        TextView phone = info.findViewById(R.id.tv_user_infomation_phone);
        // The profile text starts empty until its info arrives, so the test waits for it.
        waitFor(() -> OWNER.equals(phone.getText().toString()));

        tap(phone);
        BindingPhoneEmailActivity binding = follow(info, BindingPhoneEmailActivity.class);
        TextView current = binding.findViewById(R.id.tv_binding_content);
        assertEquals(OWNER, current.getText().toString());
        ChangePhoneEmailActivity change = change(binding);
        ((EditText) change.findViewById(R.id.et_change_phone)).setText(NEW_PHONE);
        tap(change.findViewById(R.id.btn_change_code));
        // The code is issued asynchronously once requested, so the test waits for it to exist
        // before typing it.
        waitFor(() -> server.smsCode(NEW_PHONE) != null);
        ((EditText) change.findViewById(R.id.et_change_code)).setText(server.smsCode(NEW_PHONE));
        tap(change.findViewById(R.id.btn_change_submit));
        changed(change, binding);
        assertEquals(NEW_PHONE, current.getText().toString());
        // the profile screen below reloads
        waitFor(() -> NEW_PHONE.equals(phone.getText().toString()));

        tap(info.findViewById(R.id.tv_user_infomation_email));
        binding = follow(info, BindingPhoneEmailActivity.class);
        current = binding.findViewById(R.id.tv_binding_content);
        // With no email bound, the binding screen shows 未绑定 in place of a value.
        assertEquals("未绑定", current.getText().toString());
        change = change(binding);
        ((EditText) change.findViewById(R.id.et_change_email)).setText("zhang@example.com");
        tap(change.findViewById(R.id.btn_change_submit));
        changed(change, binding);
        assertEquals("zhang@example.com", current.getText().toString());
        TextView email = info.findViewById(R.id.tv_user_infomation_email);
        waitFor(() -> "zhang@example.com".equals(email.getText().toString()));
    }

    private ChangePhoneEmailActivity change(BindingPhoneEmailActivity binding) {
        tap(binding.findViewById(R.id.btn_binding));
        // Taking the started intent consumes it, and the request code ties the later result to the
        // binding screen's request.
        ShadowActivity.IntentForResult next = shadowOf(binding).getNextStartedActivityForResult();
        assertEquals(1005, next.requestCode);
        return open(ChangePhoneEmailActivity.class, next.intent);
    }

    private static void changed(ChangePhoneEmailActivity change, BindingPhoneEmailActivity binding) {
        // The change screen finishes itself only after the server accepts the change, so waiting
        // here also waits for that request.
        waitFor(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The binding screen sees the result only once it is handed back, and that is what makes
        // it show the new value.
        handBack(change, binding);
    }
}
