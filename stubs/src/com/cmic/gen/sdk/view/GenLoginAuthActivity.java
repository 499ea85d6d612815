// Stand-in for the China Mobile one-click login SDK (needs the carrier): its auth page. One-click
// login is never available here, so nothing opens it.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
