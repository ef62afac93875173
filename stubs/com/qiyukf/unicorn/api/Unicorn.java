/*
 * Stand-in for the customer-service SDK's entry point (the chat service is an outside SDK that is
 * not served): opening the service starts its chat screen, ServiceMessageActivity, with the title
 * ("title") and the consultation source ("source").
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Unicorn {

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
