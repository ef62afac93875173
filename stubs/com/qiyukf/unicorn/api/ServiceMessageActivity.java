/*
 * Stand-in for the customer-service SDK's chat screen: it shows the title it was opened with.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;

public class ServiceMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
