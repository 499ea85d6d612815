/*
 * Gives fragments the same lazily created loading dialog as the activity base, and shows short
 * toasts centered on screen.
 */
package cn.vallevan.fscj;

import android.view.Gravity;

import cn.vallevan.fscj.dialog.LoadingDialog;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.toast.etoast2.Toast;

public abstract class BaseLoadingFragment extends BaseFragment {
    private LoadingDialog loadingDialog;


   protected void  showLoadingDialog(){
        if (loadingDialog==null){
            // Built from the fragment's context at first show, so the fragment must be attached
            // then.
            loadingDialog=new LoadingDialog(getContext());
        }
        loadingDialog.showDialog();
    }

    protected void  dimissLoadingDialog(){
        if (loadingDialog!=null&& loadingDialog.isShowing()){
            loadingDialog.dismiss();

        }
    }
    @Override
    public void showShortToast(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast exactly centered.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }




}
