// Stands in for net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData (MagicIndicator): where one title lies.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }
}
