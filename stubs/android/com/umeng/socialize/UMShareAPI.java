// Stand-in for com.umeng.socialize.UMShareAPI of the Umeng share SDK (an outside service, not served).
// No platform app is ever launched here, so there are no results to forward.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
