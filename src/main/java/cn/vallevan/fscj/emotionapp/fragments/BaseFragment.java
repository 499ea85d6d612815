/*
 * Base for the emotion panel fragments: newInstance builds a subclass by reflection and attaches
 * the bundle, and onCreate copies that bundle into args for subclasses.
 */
package cn.vallevan.fscj.emotionapp.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 表情面板各 Fragment 的基类：newInstance 带上参数创建，args 为创建时给的参数
 */
public class BaseFragment extends Fragment {

    protected Bundle args;

    public static <T extends BaseFragment> T newInstance(Class<T> clazz, Bundle args) {
        try {
            // Class.newInstance needs an accessible no-arg constructor on a concrete class;
            // otherwise the reflection exception is rethrown as IllegalStateException.
            T fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // args stays null before onCreate and whenever no bundle was attached.
        args = getArguments();
    }
}
