/*
 * Replacement of net.lucode.hackware.magicindicator (not served): a small working tab indicator,
 * with only the members this project calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The bounds of each title, in the navigator's coordinates, once they are laid out. */
    void onPositionDataProvide(List<PositionData> dataList);
}
