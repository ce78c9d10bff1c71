// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the mark that follows the current page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset);

    /** Bounds of each title's content, in the indicator's coordinates. */
    void onPositionDataProvide(List<Rect> contentRects);
}
