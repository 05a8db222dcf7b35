/*
 * Shows the callscrext layout and finishes within the same onCreate, so the screen closes straight
 * away.
 */
package com.norbera.videoringtone;

import base.BaseActivity;

import android.os.Bundle;

public class Trans_Ac extends BaseActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callscrext);
        finish();
    }
}
