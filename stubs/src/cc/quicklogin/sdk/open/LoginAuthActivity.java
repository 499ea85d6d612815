// Stand-in for the China Unicom one-click login SDK (needs the carrier): its auth page. One-click
// login is never available here, so nothing opens it.
package cc.quicklogin.sdk.open;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
