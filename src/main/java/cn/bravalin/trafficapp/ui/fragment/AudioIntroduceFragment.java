/*
 * Shows the programme name carried in the hosting activity's launch intent as the "title" extra,
 * in a padded, scrollable text view built in code.
 */
package cn.bravalin.trafficapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 音频播放页的“简介”页：显示播放页收到的节目名（extra "title"）。
 */
public class AudioIntroduceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        TextView textView = new TextView(getActivity());
        // 16 dp in pixels, e.g. 32 px at density 2.0; the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getActivity().getIntent().getStringExtra("title"));
        scrollView.addView(textView);
        return scrollView;
    }
}
