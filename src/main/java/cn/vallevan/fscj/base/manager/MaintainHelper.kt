/*
 * Keeps the current maintenance state in memory, persists it as JSON in shared preferences, and
 * turns it into UI. On the first read after a process start, the cached value is reloaded lazily
 * from those preferences. isMaintaining treats any positive numeric state as maintenance. A state
 * of "2" opens a full-screen maintenance page, and a state of "1" yields a dismissible dialog that
 * can send the user to an external URL.
 */
package cn.vallevan.fscj.base.manager

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.bravalin.module_base.utils.GsonConvert
import cn.bravalin.module_base.utils.sp.CjSpConstant
import cn.bravalin.module_base.utils.sp.CjSpUtils
import cn.vallevan.fscj.data_model.home.MaintainInfo
import cn.vallevan.fscj.ui.main.MaintainActivity
import cn.vallevan.fscj.widget.dialog.CommDialog

object MaintainHelper {
    /**
     * In-memory copy. While it is null, each read falls back to shared preferences, so passing
     * null to updateMaintainStatus forces the next read to reload whatever was persisted.
     */
    private var maintainInfo: MaintainInfo? = null

    interface OnNeedMaintainListener{
        fun checkNeedMaintain():Boolean
    }

    @JvmStatic
    fun updateMaintainStatus(info: MaintainInfo?){
        maintainInfo = info
        CjSpUtils.put(CjSpConstant.PRE_MAINTAIN_INFO, GsonConvert.toJson(info))
    }

    @JvmStatic
    fun isMaintaining():Boolean{
        // Elvis binds tighter than the comparison, so this is (state as Int ?: 0) > 0. For
        // example, "2" gives true, while "0", "abc" or a missing state give false.
        return requireMaintainInfo()?.state?.toIntOrNull()?:0>0
    }

    @JvmStatic
    fun checkAndShowAppMaintainPage(context: Context?){
        if(context == null) return
        val info = requireMaintainInfo()
        // Only the exact string "2" opens the full page. Other positive states still make
        // isMaintaining return true.
        if("2" == info?.state){
            context.startActivity(MaintainActivity.getStartIntent(context, info!!))
        }
    }

    @JvmStatic
    fun checkAndGetLivingMaintainDialog(context: Context?): Dialog?{
        if(context == null) return null
        val info = requireMaintainInfo()
        if("1" == info?.state){
            return getLivingMaintainTip(context, info!!)
        }
        return null
    }

    @JvmStatic
    fun startToApp(context: Context, url: String?){
        // Blank input such as "  " is ignored, but a non-blank URL is parsed untrimmed.
        if(url?.trim().isNullOrEmpty()){
            return
        }
        val uri = Uri.parse(url)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun getLivingMaintainTip(context: Context, info: MaintainInfo): Dialog{
        // Either button dismisses the dialog. Only the confirm button opens intentUrl, and a touch
        // outside the dialog cancels it.
        val dialog = CommDialog(context, info.content)
            .setConfirmButtonText("打开佛山+")
            .setCancelButtonText("再看看")
            .setOnCloseListener { dialog, isConfirm ->
                dialog?.dismiss()
                if(isConfirm){
                    startToApp(context, info.intentUrl)
                }
            }
        dialog.setCanceledOnTouchOutside(true)
        return dialog

    }

    private fun requireMaintainInfo(): MaintainInfo?{
        if(maintainInfo == null){
            // Reads the stored JSON, defaulting to an empty string when nothing was saved. If the
            // result is null, the cache stays empty and the next call reads again.
            maintainInfo = GsonConvert.fromJson(
                CjSpUtils.getString(CjSpConstant.PRE_MAINTAIN_INFO, ""),
                MaintainInfo::class.java
            )
        }
        return maintainInfo
    }
}
