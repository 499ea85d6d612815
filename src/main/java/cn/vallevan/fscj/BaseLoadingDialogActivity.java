/*
 * Gives activities one loading dialog, created on first show and reused until dismissed, and wires
 * an optional back view to a click handler that subclasses can replace. Before teardown it hides
 * the soft keyboard and closes the dialog.
 */
package cn.vallevan.fscj;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.vallevan.fscj.dialog.LoadingDialog;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.library.base.activity.BaseActivity;

public abstract class BaseLoadingDialogActivity extends BaseActivity {
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The back view is found only if the content view is already set when super.onCreate
        // returns; layouts without it get no handler.
        View backBtn = findViewById(R.id.iv_back);
        if (backBtn != null) {

            backBtn.setOnClickListener(new OnCheckClickListener() {
                @Override
                public void onCheckClick(View v) {
                    // The override is consulted at each click, and a null result falls back to
                    // finishing the activity.
                    if (getToolbarBackListener() != null) {
                        getToolbarBackListener().onClick(v);
                    } else {
                        finish();
                    }
                }
            });

        }
    }

   protected void  showLoadingDialog(){
        if (loadingDialog==null){
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.showDialog();
    }

    protected void  dimissLoadingDialog(){
        // Does nothing if the dialog was never created or is already hidden, so repeated calls are
        // harmless.
        if (loadingDialog!=null&& loadingDialog.isShowing()){
            loadingDialog.dismiss();

        }
    }
    /**
     * 字符串为 null 或空时返回空字符串，否则原样返回
     */

    public String checkIsNull(String value){

        String empty ="";
        if (TextUtils.isEmpty(value)){

            return empty;
        }
        return value;

    }

    @Override
    protected void onDestroy() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Closing the dialog before super.onDestroy keeps its window from outliving the activity.
        dimissLoadingDialog();
        super.onDestroy();
    }
    protected View.OnClickListener getToolbarBackListener() {
        return null;
    }



}
