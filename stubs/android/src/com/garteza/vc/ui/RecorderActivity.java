package com.garteza.vc.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the video recorder screen of the unserved com.garteza.vc library: there is no
 * camera here, so it closes at once with RESULT_CANCELED and returns no "returnvideo_path".
 */
public class RecorderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
