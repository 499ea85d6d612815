// Replacement for QMUI arch (com.qmuiteam:arch, not served by any registry here): an androidx Fragment whose
// content comes from the no-argument onCreateView(); used here inside ViewPagers, not in a fragment container activity.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    /** Offset of the view behind while dragging back; no fragment container here drags fragments back. */
    protected int backViewInitOffset(Context context, int dragTransitionMode, int swipeBackEdge) {
        return 0;
    }

    /** What a fragment container would show after the last fragment; no container here asks for it. */
    public Object onLastFragmentFinish() {
        return null;
    }
}
