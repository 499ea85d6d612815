/*
 * Shows a full-screen maintenance notice. The launcher builds an intent carrying a MaintainInfo,
 * and initData loads its image and makes the download button open its intent URL. Its back-press
 * hook does nothing, so the screen stays until the user follows that button.
 */
package cn.vallevan.fscj.ui.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.manager.MaintainHelper;
import cn.vallevan.fscj.data_model.home.MaintainInfo;

public class MaintainActivity extends BaseActivity {

  private static final String KEY_INFO = "MaintainActivity.info";

  public static Intent getStartIntent(Context context, MaintainInfo info) {
    Intent intent = new Intent(context, MaintainActivity.class);
    intent.putExtra(KEY_INFO, info);
    return intent;
  }

  @Override
  public void initData() {
    super.initData();

    // Without the extra, no image is loaded and the button gets no listener.
    MaintainInfo info = getIntent().getParcelableExtra(KEY_INFO);
    if (info == null) {
      return;
    }

    ImageView ivImg = findViewById(R.id.ivImg);
    Button btnDownload = findViewById(R.id.btnDownload);
    if (ivImg != null) {
      ImageLoadUtils.loadImage(info.getImgUrl(), ivImg);
    }
    if (btnDownload != null) {
      // The lambda captures info, which is known to be non-null from the check above.
      btnDownload.setOnClickListener(
          view -> MaintainHelper.startToApp(MaintainActivity.this, info.getIntentUrl()));
    }
  }

  @Override
  protected void doOnBackPressed() {
    //禁用返回按钮
  }

  @Override
  public int getLayoutId() {
    return R.layout.maintain_activity;
  }
}
