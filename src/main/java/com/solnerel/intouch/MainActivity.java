/*
 * Unity player activity that adds nothing to the base onCreate.
 */
package com.solnerel.intouch;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
