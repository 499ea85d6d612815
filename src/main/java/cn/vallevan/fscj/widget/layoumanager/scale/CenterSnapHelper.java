package cn.vallevan.fscj.widget.layoumanager.scale;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps a flung list so that the item nearest the middle comes to rest in the middle.
 */
public class CenterSnapHelper extends LinearSnapHelper {
}
