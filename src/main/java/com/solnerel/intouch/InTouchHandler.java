package com.solnerel.intouch;

import com.solbelor.unityandroid.util.IabHelper;

/** Holds the billing helper of the running activity, which purchase results are handed to. */
public class InTouchHandler {
    public static InTouchHandler instance;
    public static IabHelper mHelper;

    public void onDestory() {
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
        instance = null;
    }
}
