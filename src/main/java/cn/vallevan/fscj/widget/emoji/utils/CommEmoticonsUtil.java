/*
 * Builds the emoji page set from the faces CJEmojiManager lists and connects it to an EditText.
 * Each page is a GridView of 21 cells, 20 faces with a delete cell last, and a tap goes to an
 * EmoticonClickListener. The common listener writes the face's name into the text or deletes.
 * initEmoticonsEditText re-runs showEmojis after each edit, which puts an ImageSpan over every
 * name the manager knows, so the text holds names while the screen shows pictures.
 */
package cn.vallevan.fscj.widget.emoji.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.bravalin.module_base.emoji.CJEmojiManager;
import cn.vallevan.fscj.widget.emoji.adpater.PageSetAdapter;
import cn.vallevan.fscj.widget.emoji.data.PageSetEntity;
import cn.vallevan.fscj.widget.emoji.interfaces.EmoticonClickListener;

import com.qmuiteam.qmui.qqface.QQFace;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji pages (CJEmojiManager's faces, 7 by 3 a page with a delete cell last) and the
 * editing around them: an emoji is entered as its name, e.g. "[啊]", and drawn as its picture.
 */
public class CommEmoticonsUtil {
    private static final int COLUMNS = 7;
    private static final int ROWS = 3;
    /**
     * Matches an opening bracket, one or more characters that are not brackets, and a closing
     * bracket; nested or empty brackets never match.
     */
    private static final Pattern EMOJI_NAME = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static PageSetAdapter getCommonAdapter(EmoticonClickListener emoticonClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        addEmojiPageSetEntity(pageSetAdapter, emoticonClickListener);
        return pageSetAdapter;
    }

    public static void addEmojiPageSetEntity(PageSetAdapter pageSetAdapter, final EmoticonClickListener listener) {
        // The page count comes from CJEmojiManager for a 7 by 3 grid, while emojiPage slices the
        // face list 20 faces to a page.
        int pageCount = CJEmojiManager.getInstance().getPagerCount(COLUMNS, ROWS);
        pageSetAdapter.add(new PageSetEntity(pageCount, new PageSetEntity.PageViewInstantiator() {
            @Override
            public View instantiate(ViewGroup container, int page) {
                return emojiPage(container.getContext(), page, listener);
            }
        }));
    }

    private static View emojiPage(final Context context, int page, final EmoticonClickListener listener) {
        // One cell of every page is kept for delete, so page 2 holds faces 40 to 59, and the last
        // page is clipped at the end of the list.
        int perPage = COLUMNS * ROWS - 1;
        List<QQFace> faces = CJEmojiManager.getCJEmojiList();
        final List<QQFace> pageFaces = faces.subList(page * perPage, Math.min(faces.size(), (page + 1) * perPage));
        // Eight cell widths across the screen for seven columns leaves room to spare, e.g. a 1080
        // px screen gives 135 px cells with 22 px padding.
        final int cellSize = context.getResources().getDisplayMetrics().widthPixels / (COLUMNS + 1);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Every page has all 21 cells, so the delete cell stays in the last slot even on a
                // short last page.
                return perPage + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < pageFaces.size() ? pageFaces.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                cell.setPadding(cellSize / 6, cellSize / 6, cellSize / 6, cellSize / 6);
                if (position == perPage) {
                    cell.setImageResource(android.R.drawable.ic_input_delete);
                } else if (position < pageFaces.size()) {
                    cell.setImageResource(pageFaces.get(position).getRes());
                } else {
                    // Cleared so that a recycled cell from a filled position shows nothing in an
                    // empty slot.
                    cell.setImageDrawable(null);
                }
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            // Empty cells on a short last page fall through both checks and send nothing.
            if (position == perPage) {
                listener.onEmoticonClick(null, 0, true);
            } else if (position < pageFaces.size()) {
                listener.onEmoticonClick(pageFaces.get(position), 0, false);
            }
        });
        return grid;
    }

    /** A listener that enters a tapped emoji's name at the cursor of editText, or deletes. */
    public static EmoticonClickListener getCommonEmoticonClickListener(final EditText editText) {
        return new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    delClick(editText);
                } else if (o instanceof QQFace) {
                    // The selection is -1 when there is none, which is clamped to 0 here; start
                    // and end are then ordered, because a selection can be made backwards.
                    int start = Math.max(editText.getSelectionStart(), 0);
                    int end = Math.max(editText.getSelectionEnd(), 0);
                    editText.getText().replace(Math.min(start, end), Math.max(start, end), ((QQFace) o).getName());
                }
            }
        };
    }

    /** Deletes the selection, else the emoji or character before the cursor. */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With no text, or nothing before the cursor, there is nothing to delete.
        if (text == null || end <= 0) {
            return;
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        int from = end - 1;
        // Removes a whole name at once: with "ab[x]" and the cursor at 5, all of "[x]" goes if the
        // manager has a non-zero resource for it, and otherwise only "]" goes.
        if (text.charAt(end - 1) == ']') {
            int open = text.toString().lastIndexOf('[', end - 1);
            if (open >= 0 && CJEmojiManager.getInstance().getQQfaceResource(text.subSequence(open, end)) != 0) {
                from = open;
            }
        }
        text.delete(from, end);
    }

    /** Makes editText draw every emoji name it holds as the emoji's picture. */
    public static void initEmoticonsEditText(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pictures are 1.2 times the text size, e.g. 48 px for 40 px text.
                showEmojis(editText.getContext(), s, (int) (editText.getTextSize() * 1.2f));
            }
        });
        // Also covers text that was present before the watcher was added.
        showEmojis(editText.getContext(), editText.getText(), (int) (editText.getTextSize() * 1.2f));
    }

    /** Draws every emoji name in text as the emoji's picture, size px square. */
    public static void showEmojis(Context context, Editable text, int size) {
        if (text == null) {
            return;
        }
        Matcher matcher = EMOJI_NAME.matcher(text);
        while (matcher.find()) {
            // A name that already carries an ImageSpan is left alone, so re-scanning after every
            // edit does not stack spans.
            ImageSpan[] spans = text.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
            if (spans.length > 0) {
                continue;
            }
            int res = CJEmojiManager.getInstance().getQQfaceResource(matcher.group());
            // A zero resource means an unknown name, which stays as plain text.
            Drawable drawable = res == 0 ? null : ContextCompat.getDrawable(context, res);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
