package cn.vallevan.fscj.utils.emoji;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.qqface.QQFace;

import cn.vallevan.fscj.widget.emoji.utils.CommEmoticonsUtil;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsFuncView;

/**
 * The emoji panel: pages of the app's emojis (CommEmoticonsUtil's pages, the names of
 * emotionapp.utils.EmotionUtils) with a delete cell on each page. A tap is told to the host activity,
 * which implements OnEmojiClickListener.
 */
public class FaceFragment extends Fragment {
    private OnEmojiClickListener mListener;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    /** The chat screens' panel; args carries their "needSend" flag (they send with their own button). */
    public static FaceFragment ChatInstance(Bundle args) {
        FaceFragment fragment = new FaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnEmojiClickListener) {
            mListener = (OnEmojiClickListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EmoticonsFuncView pages = new EmoticonsFuncView(inflater.getContext());
        // three rows of the pages' square cells (screen width / 8 each) and a little room
        int height = inflater.getContext().getResources().getDisplayMetrics().widthPixels * 7 / 16;
        pages.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        pages.setAdapter(CommEmoticonsUtil.getCommonAdapter((o, actionType, isDelBtn) -> {
            if (mListener == null) {
                return;
            }
            if (isDelBtn) {
                mListener.onEmojiDelete();
            } else if (o instanceof QQFace) {
                mListener.onEmojiClick(new Emoji(((QQFace) o).getName()));
            }
        }));
        return pages;
    }

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);
    }
}
