package lib.core.crash.handler.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dc6.live.R;

import app.support.kit.crash.CrashConfig;

/**
 * Sends a crash report: hands the trace to an app the user picks (mail, chat), then closes.
 */
public class ReportPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(CrashConfig.EXTRA_TRACE));
        startActivity(Intent.createChooser(send, getString(R.string.crash_report)));
        finish();
    }
}
