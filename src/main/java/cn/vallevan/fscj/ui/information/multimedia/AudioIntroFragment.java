/*
 * Shows a two-text introduction for an audio item. getInstance stores both strings in the
 * arguments bundle, init reads them back into fields, and initView puts them into the two bound
 * text views, so init has to run before initView for the text to appear.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;

public class AudioIntroFragment extends BaseFragment {
    @BindView(R.id.tv_audio_intro)
    TextView tvAudioIntro;
    @BindView(R.id.tv_synopsis)
    TextView tvSynopsis;

    private String audioIntro;
    private String audioSynopsis;

    /**
     * Arguments are used instead of constructor parameters so the strings survive the fragment
     * being recreated by the system; the keys must match those read in init.
     */
    public static AudioIntroFragment getInstance(String audioIntro, String audioSynopsis) {
        Bundle bundle = new Bundle();
        bundle.putString("keyAudioIntro", audioIntro);
        bundle.putString("keyAudioSynopsis", audioSynopsis);
        AudioIntroFragment audioIntroFragment = new AudioIntroFragment();
        audioIntroFragment.setArguments(bundle);
        return audioIntroFragment;
    }

    @Override
    public void init() {
        super.init();

        Bundle bundle = getArguments();
        // With no arguments both fields stay null and the text views are left empty.
        if (bundle != null) {
            audioIntro = bundle.getString("keyAudioIntro");
            audioSynopsis = bundle.getString("keyAudioSynopsis");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        tvAudioIntro.setText(audioIntro);
        tvSynopsis.setText(audioSynopsis);

    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.infomation_multimedia_audio_intro_fragment;
    }
}
