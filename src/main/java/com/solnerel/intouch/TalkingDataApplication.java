/*
 * Application subclass that initializes TalkingData game analytics when the process starts.
 */
package com.solnerel.intouch;

import android.app.Application;

import com.tendcloud.tenddata.TalkingDataGA;

public class TalkingDataApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TalkingDataGA.init(this, "APPID", "UC");
    }
}
