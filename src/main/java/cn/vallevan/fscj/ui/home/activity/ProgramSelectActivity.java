/*
 * Hosts a SelectFragment in fl_container and hands it the program id, temporary flag, photo, title
 * and introduction taken from the launching intent. A SelectFragment already in the container is
 * reused instead of a second one being added. The back arrow and the system back key both close
 * the screen.
 */
package cn.vallevan.fscj.ui.home.activity;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.fragment.SelectFragment;

import com.gyf.immersionbar.ImmersionBar;

public class ProgramSelectActivity extends AppCompatActivity {
    private ImageView topBar_back;

    /**
     * This default instance is used only when the container holds no SelectFragment yet.
     */
    private SelectFragment selectFragment = new SelectFragment();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programselect);

        // After the activity is recreated the fragment manager may already hold the fragment, so
        // it is looked up before adding.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (existing instanceof SelectFragment) {
            selectFragment = (SelectFragment) existing;
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, selectFragment);
            transaction.commit();
        }
        String programId = getIntent().getStringExtra("programId");
        boolean  isTemporary = getIntent().getBooleanExtra("isTemporary", false);
        String photo = getIntent().getStringExtra("photo");
        String title = getIntent().getStringExtra("title");
        String introduction = getIntent().getStringExtra("introduction");

        // The id and temporary flag are set right away; the third argument is always an empty
        // string here.
        selectFragment.setProgramId(programId, isTemporary,"");
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) // 状态栏字体是深色，不写默认为亮色
                .keyboardEnable(true)
                .init();

        topBar_back = findViewById(R.id.topBar_back);
        topBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // commit() only schedules the add, so the display info is applied 500 ms later. The posted
        // Runnable is not tied to the activity lifecycle.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectFragment.setShowInfo(photo, title, introduction);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
