// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab title the navigator keeps informed.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** Width of what the title shows (text or content), centred in the title. */
    int getContentWidth();
}
