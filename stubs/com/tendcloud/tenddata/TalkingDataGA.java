// Stand-in for the TalkingData analytics SDK: logs its initialisation.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
    public static void init(Context context, String appId, String channel) {
        Log.i("TalkingData", "init " + appId + " " + channel + " for " + context.getPackageName());
    }
}
