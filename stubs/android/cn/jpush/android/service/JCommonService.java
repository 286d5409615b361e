// Stand-in for cn.jpush.android.service.JCommonService of the JPush Android client (an outside
// service, not served): a plain Service that the app subclasses; it keeps no connection.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
