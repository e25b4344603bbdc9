// Stands in for net.lucode.hackware.magicindicator.abs.IPagerNavigator (MagicIndicator): what a MagicIndicator shows and drives with the pager's scrolls.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void notifyDataSetChanged();
}
