/*
 * Stand-in for RxActivityResult's result (see rx_activity_result2.RxActivityResult): the result code
 * the started activity gave back to the activity T that asked.
 */
package rx_activity_result2;

import android.app.Activity;

public class Result<T extends Activity> {
    private final int resultCode;

    Result(int resultCode) {
        this.resultCode = resultCode;
    }

    public int resultCode() {
        return resultCode;
    }
}
