/*
 * Replacement of net.lucode.hackware.magicindicator (not served): a small working tab indicator,
 * with only the members this project calls.
 */
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator hands the pager's events to. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
