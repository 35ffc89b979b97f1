package com.milavia.valvilix.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened when the user taps a push notification: shows the notification's title and text, which
 * the receivers pass under the push SDK's extra names.
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            textView.setText(extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE") + "\n"
                    + extras.getString("cn.jpush.android.ALERT"));
        }
        setContentView(textView);
    }
}
