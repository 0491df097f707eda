/*
 * Stand-in for the multi-image-selector library (me.nereo.multi_image_selector), which no registry
 * serves: an image picker screen that picks nothing; it closes at once and hands back no
 * selection (RESULT_CANCELED, no "select_result").
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.os.Bundle;

public class MultiImageSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
