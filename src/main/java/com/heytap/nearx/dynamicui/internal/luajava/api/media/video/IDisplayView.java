package com.heytap.nearx.dynamicui.internal.luajava.api.media.video;

import android.view.ViewGroup;

/**
 * Display surface for a player: it owns a view placed into a caller-supplied container and resizes
 * that view from the video size and the display mode.
 */
public interface IDisplayView {

    /**
     * 获取显示模式;
     *
     * @return the display mode
     */
    int getDisplayMode();

    /**
     * 设置显示模式，并重新调整视图大小;
     *
     * @param displayMode the display mode
     */
    void notifyDisplayMode(int displayMode);

    /**
     * 通过该方法让视口容器调整视图的合理大小;
     *
     * @param width  the width
     * @param height the height
     */
    void notifyVideoSizeChange(int width, int height);

    /**
     * Remove container.
     */
    void removeContainer();

    /**
     * 绑定视图的容器，将视图添加到该容器中
     *
     * @param container the container
     */
    void setContainer(ViewGroup container);
}
