// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): a view-less fragment that starts
// the camera or file picker for a page's file input and hands the result (or null) to the page. A camera answer
// without a Uri carries only a thumbnail, which is saved as a JPEG in the cache folder.
package com.just.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileChooserFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5e1;

    private ValueCallback<Uri[]> mCallback;

    static void start(Fragment host, Intent intent, ValueCallback<Uri[]> callback) {
        FileChooserFragment fragment = new FileChooserFragment();
        fragment.mCallback = callback;
        host.getChildFragmentManager().beginTransaction()
                .add(fragment, "agentweb_file_chooser")
                .commitNowAllowingStateLoss();
        try {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            fragment.finish(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        if (result == null && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            result = saveThumbnail((Bitmap) data.getExtras().get("data"));
        }
        finish(result);
    }

    private Uri[] saveThumbnail(Bitmap bitmap) {
        try {
            File file = new File(requireContext().getCacheDir(), "agentweb_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return new Uri[]{Uri.fromFile(file)};
        } catch (Exception e) {
            return null;
        }
    }

    private void finish(Uri[] result) {
        if (mCallback != null) {
            mCallback.onReceiveValue(result);
            mCallback = null;
        }
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) {
            // Recreated after the process was killed: the page's callback is gone, so nothing waits for a result.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
