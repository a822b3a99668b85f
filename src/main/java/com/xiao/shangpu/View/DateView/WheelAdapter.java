package com.xiao.shangpu.View.DateView;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    /**
     * 取第index个，内容是什么呢
     * @param index - item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * 总共有多少个
     * @return the items count
     */
    public int getItemsCount();

    /**
     * @return the maximum item length
     */
    public int getMaximumLength();
}
