/*
 * Keeps the three option lists and three wheels in step. setPicker loads the first wheel, then
 * fillSecond and fillThird rebuild the later wheels from the current indices of the earlier ones.
 * Wheel listeners call the same fill methods, so a change in column one refills two and three, and
 * a change in column two refills three. A column whose list is null is hidden and reported as 0.
 */
package cn.vallevan.fscj.widget.picker;

import android.view.View;
import android.widget.LinearLayout;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.picker.wheelview.WheelView;
import cn.vallevan.fscj.widget.picker.wheelview.adapter.ArrayWheelAdapter;
import cn.vallevan.fscj.widget.picker.wheelview.listener.OnItemSelectedListener;

import java.util.List;

/**
 * One to three linked option wheels: the second column lists options2.get(first choice), the third
 * options3.get(first).get(second). Changing a column refills the columns after it, going back to
 * their first option (isRestoreItem) or keeping the same index where it still exists. returnData()
 * hands the chosen indices to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private final WheelView mWheel3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        // wheelsRow throws IllegalStateException if the layout lacks a LinearLayout with this id;
        // all three wheels are added even when fewer are used.
        LinearLayout row = wheelsRow(R.id.optionspicker);
        mWheel1 = newWheel(row);
        mWheel2 = newWheel(row);
        mWheel3 = newWheel(row);
        mWheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Wheels 2 and 3 are read before fillSecond replaces their adapters, so with
                // isRestoreItem false the old indices carry over; e.g. index 4 in a new list of 3
                // items ends on item 2 through setCurrentItem's clamp.
                fillSecond(mOptions.isRestoreItem ? 0 : mWheel2.getCurrentItem(), mOptions.isRestoreItem ? 0 : mWheel3.getCurrentItem());
            }
        });
        mWheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillThird(mOptions.isRestoreItem ? 0 : mWheel3.getCurrentItem());
            }
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mWheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        mWheel1.setCurrentItem(mOptions.option1);
        // Visibility follows whether the nested list is null, not whether it is empty.
        mWheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        // The starting indices option2 and option3 are applied only here; afterwards the wheels'
        // own positions drive the refills.
        fillSecond(mOptions.option2, mOptions.option3);
    }

    private void fillSecond(int option2, int option3) {
        if (mOptions2 == null) {
            return;
        }
        int first = mWheel1.getCurrentItem();
        // A first index with no entry in options2 passes null to the adapter instead of calling
        // get past the end.
        mWheel2.setAdapter(new ArrayWheelAdapter<>(first < mOptions2.size() ? mOptions2.get(first) : null));
        mWheel2.setCurrentItem(option2);
        fillThird(option3);
    }

    private void fillThird(int option3) {
        if (mOptions3 == null) {
            return;
        }
        int first = mWheel1.getCurrentItem();
        int second = mWheel2.getCurrentItem();
        // Both lookups are bounds-checked, so a shorter options3 gives the wheel a null list
        // rather than throwing IndexOutOfBoundsException.
        List<List<T>> byFirst = first < mOptions3.size() ? mOptions3.get(first) : null;
        mWheel3.setAdapter(new ArrayWheelAdapter<>(byFirst != null && second < byFirst.size() ? byFirst.get(second) : null));
        mWheel3.setCurrentItem(option3);
    }

    /** Hands the chosen indices to the listener (0 for an unused column). */
    public void returnData() {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mClickView, mWheel1.getCurrentItem(),
                    mOptions2 == null ? 0 : mWheel2.getCurrentItem(), mOptions3 == null ? 0 : mWheel3.getCurrentItem());
        }
    }
}
