/*
 * Groups two rectangles the constructor creates empty, a float score and two point arrays that
 * start null; toString prints only bound.
 */
package cn.vallevan.fscj.utils.xf;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceRect {

    public Rect bound;
    public Rect raw_bound;
    public float score;
    public Point[] point;
    public Point [] raw_point;

    public FaceRect() {
        bound = new Rect();
        raw_bound = new Rect();
    }

    @Override
    public String toString() {
        return bound.toString();
    }
}
