/*
 * A fragment factory that builds SupportMapFragment through its newInstance with the stored
 * context. Every other class name goes to the default FragmentFactory instantiation.
 */
package cn.vallevan.fscj.base.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

public class MapFactory extends FragmentFactory {

    private final Context mContext;

    public MapFactory(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
        Class<? extends Fragment> cls = loadFragmentClass(classLoader, className);
        if (cls == SupportMapFragment.class) {
            return SupportMapFragment.newInstance(mContext);
        }
        return super.instantiate(classLoader, className);
    }
}
