/*
 * Inflates a plain layout and shows the string stored under the key "Integer" in args in its
 * TextView.
 */
package cn.vallevan.fscj.emotionapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vallevan.fscj.R;

/**
 * 类描述: 其他Fragment
 */

public class FragmentOther extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment1, null);
         TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(args.getString("Integer"));
     return view;
    }
}
