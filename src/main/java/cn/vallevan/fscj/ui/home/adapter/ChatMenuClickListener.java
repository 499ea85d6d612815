/*
 * Handles a tap on an entry of a ChatLongClickDialog menu for one chat message. The dialog is
 * dismissed first, then the tapped entry's text is compared. The copy entry puts the message
 * content on the clipboard, the revoke and delete entries publish CHAT_REVOKE or CHAT_REMOVE
 * events carrying the message, and each of these shows a toast. Any other entry only closes the
 * dialog.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import cn.vallevan.fscj.dialog.ChatLongClickDialog;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

class ChatMenuClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
    final ChatAdapter chatAdapter;
    final ChatLongClickDialog chatLongClickDialog;
    final ChatInfo item;
    /**
     * Raw list indexed by the tapped position, so it must be in the same order as the dialog's
     * menu; each entry is cast to String when compared.
     */
    final List menuList;

    ChatMenuClickListener(ChatAdapter chatAdapter, ChatLongClickDialog chatLongClickDialog, List menuList, ChatInfo item) {
        this.chatAdapter = chatAdapter;
        this.chatLongClickDialog = chatLongClickDialog;
        this.menuList = menuList;
        this.item = item;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.chatLongClickDialog.dismiss();
        if (((String) this.menuList.get(position)).equals("复制")) {
            ClipboardManager clipboardManager = (ClipboardManager) chatAdapter.getAdapterContext().getSystemService("clipboard");
            ClipData clipData = ClipData.newPlainText("Label", this.item.getContent());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(chatAdapter.getAdapterContext(), "复制成功", Toast.LENGTH_SHORT).show();
        } else if (((String) this.menuList.get(position)).equals("撤回")) {
            Event.sendEvent(EventId.CHAT_REVOKE, this.item);
            // The toast appears as soon as the event is sent, not after anything handles it.
            Toast.makeText(chatAdapter.getAdapterContext(), "撤回成功", Toast.LENGTH_SHORT).show();
        } else if (((String) this.menuList.get(position)).equals("删除")) {
            Event.sendEvent(EventId.CHAT_REMOVE, this.item);
            Toast.makeText(chatAdapter.getAdapterContext(), "删除成功", Toast.LENGTH_SHORT).show();
        }

    }
}
