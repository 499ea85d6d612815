/*
 * Builds Android StateListDrawable and ColorStateList objects through three small fluent builders,
 * each got from a static factory method, set up by chained setters and turned into the result by
 * create(). The three state arrays are shared by all builders. A state list picks the first entry
 * whose states all match the view, so each create() adds entries from the most specific state down
 * to the empty default array, which matches every state. Each create() call builds a new state
 * list from the builder's current fields, so a builder can be changed and used again.
 */
package cn.vallevan.fscj.widget;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builders of state lists for view backgrounds and text colours: a state is drawn as selected
 * (android:state_selected), pressed where a pressed drawable is given, and default otherwise. A
 * selected colour left unset falls back to the default one.
 */
public class SelectorFactory {
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    /**
     * The empty state set matches any view state, so it must be the last entry added to each list
     * or it would hide every entry after it.
     */
    private static final int[] STATE_DEFAULT = {};

    public static ShapeSelector newShapeSelector() {
        return new ShapeSelector();
    }

    public static ColorSelector newColorSelector() {
        return new ColorSelector();
    }

    public static GeneralSelector newGeneralSelector() {
        return new GeneralSelector();
    }

    /** Rounded rectangles with a fill and a stroke for the default and selected states. */
    public static class ShapeSelector {
        private int mDefaultBgColor = Color.TRANSPARENT;
        /**
         * Boxed so that null can mean unset; create() then uses the default background colour.
         */
        private Integer mSelectedBgColor;
        /**
         * Zero or negative means shape() sets no stroke at all, whatever the stroke colours are.
         */
        private int mStrokeWidth;
        private int mDefaultStrokeColor = Color.TRANSPARENT;
        private Integer mSelectedStrokeColor;
        /**
         * Null keeps square corners; otherwise it is passed to GradientDrawable.setCornerRadii,
         * which expects eight values.
         */
        private float[] mCornerRadii;
        private Drawable mPressedBgDrawable;

        public ShapeSelector setDefaultBgColor(int color) {
            mDefaultBgColor = color;
            return this;
        }

        public ShapeSelector setSelectedBgColor(int color) {
            mSelectedBgColor = color;
            return this;
        }

        /** Stroke width in px. */
        public ShapeSelector setStrokeWidth(int width) {
            mStrokeWidth = width;
            return this;
        }

        public ShapeSelector setDefaultStrokeColor(int color) {
            mDefaultStrokeColor = color;
            return this;
        }

        public ShapeSelector setSelectedStrokeColor(int color) {
            mSelectedStrokeColor = color;
            return this;
        }

        /** The same radius (px) on every corner. */
        public ShapeSelector setCornerRadius(float radius) {
            mCornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            return this;
        }

        /** Eight radii (px): x and y of the top-left, top-right, bottom-right and bottom-left corners. */
        public ShapeSelector setCornerRadius(float[] radii) {
            mCornerRadii = radii;
            return this;
        }

        public ShapeSelector setPressedBgDrawable(Drawable drawable) {
            mPressedBgDrawable = drawable;
            return this;
        }

        /**
         * Builds a new GradientDrawable on each call, so the selected and default entries are
         * separate objects that share only the stroke width and corner radii.
         */
        private GradientDrawable shape(int bgColor, int strokeColor) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(bgColor);
            if (mStrokeWidth > 0) {
                drawable.setStroke(mStrokeWidth, strokeColor);
            }
            if (mCornerRadii != null) {
                drawable.setCornerRadii(mCornerRadii);
            }
            return drawable;
        }

        /**
         * The order of addState matters: pressed comes first, so a view that is both pressed and
         * selected shows the pressed drawable, and selected comes before the catch-all default.
         * Example: with setDefaultBgColor(WHITE), setSelectedStrokeColor(RED) and stroke width 2,
         * the selected entry is white with a red 2 px stroke and the default entry is white with a
         * transparent stroke.
         */
        public StateListDrawable create() {
            StateListDrawable selector = new StateListDrawable();
            if (mPressedBgDrawable != null) {
                selector.addState(STATE_PRESSED, mPressedBgDrawable);
            }
            selector.addState(STATE_SELECTED, shape(mSelectedBgColor != null ? mSelectedBgColor : mDefaultBgColor,
                    mSelectedStrokeColor != null ? mSelectedStrokeColor : mDefaultStrokeColor));
            selector.addState(STATE_DEFAULT, shape(mDefaultBgColor, mDefaultStrokeColor));
            return selector;
        }
    }

    /** Text colours for the default and selected states. */
    public static class ColorSelector {
        private int mDefaultColor = Color.BLACK;
        /**
         * Null means unset; create() then gives the selected state the default colour.
         */
        private Integer mSelectedColor;

        public ColorSelector setDefaultColor(int color) {
            mDefaultColor = color;
            return this;
        }

        public ColorSelector setSelectedColor(int color) {
            mSelectedColor = color;
            return this;
        }

        /**
         * ColorStateList takes parallel arrays, so the state set at index 0 pairs with the colour
         * at index 0; selected must come before the empty default set, which matches everything.
         */
        public ColorStateList create() {
            return new ColorStateList(new int[][]{STATE_SELECTED, STATE_DEFAULT},
                    new int[]{mSelectedColor != null ? mSelectedColor : mDefaultColor, mDefaultColor});
        }
    }

    /** Any drawables for the default and selected states. */
    public static class GeneralSelector {
        private Drawable mDefaultDrawable;
        private Drawable mSelectedDrawable;

        public GeneralSelector setDefaultDrawable(Drawable drawable) {
            mDefaultDrawable = drawable;
            return this;
        }

        public GeneralSelector setSelectedDrawable(Drawable drawable) {
            mSelectedDrawable = drawable;
            return this;
        }

        /**
         * Either drawable may be left null and its entry is then skipped; with neither set, the
         * state list has no entries.
         */
        public StateListDrawable create() {
            StateListDrawable selector = new StateListDrawable();
            if (mSelectedDrawable != null) {
                selector.addState(STATE_SELECTED, mSelectedDrawable);
            }
            if (mDefaultDrawable != null) {
                selector.addState(STATE_DEFAULT, mDefaultDrawable);
            }
            return selector;
        }
    }
}
