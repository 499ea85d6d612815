// Stand-in for JVerification (needs a carrier's one-click login): the telecom auth page. One-click
// login is never available here, so nothing opens it.
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
