/*
 * An activity built in code to show a crash trace. It reads the trace from the launching intent's
 * CrashConfig.EXTRA_TRACE extra and stacks three views vertically: an icon, a report button that
 * passes this activity and the trace to CrashReporter, and the trace in a scroll view.
 */
package lib.core.crash.handler.page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dc6.live.R;

import app.support.kit.crash.CrashConfig;
import app.support.kit.notice.NoticeConfig;
import app.support.kit.report.CrashReporter;

/**
 * Shown after a crash: the notice icon, the stack trace, and a button that opens the report page.
 */
public class CrashPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same string is shown and reported, so what the user sees is what gets sent.
        String trace = getIntent().getStringExtra(CrashConfig.EXTRA_TRACE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(this);
        // An icon resource of 0 from NoticeConfig counts as unset, and the app's own launcher icon
        // is used instead.
        icon.setImageResource(NoticeConfig.getIconRes() != 0 ? NoticeConfig.getIconRes() : getApplicationInfo().icon);
        layout.addView(icon);
        Button report = new Button(this);
        report.setText(R.string.crash_report);
        report.setOnClickListener(v -> CrashReporter.report(this, trace));
        layout.addView(report);
        TextView text = new TextView(this);
        text.setText(trace);
        // Only the trace scrolls, so the icon and the report button stay at the top of the page
        // however long the trace is.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        layout.addView(scroll);
        setContentView(layout);
    }
}
