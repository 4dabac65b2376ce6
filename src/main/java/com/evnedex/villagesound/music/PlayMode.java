package com.evnedex.villagesound.music;

/**
 * Des:播放模式
 */
public enum PlayMode {
    /**
     * 列表循环
     */
    LOOP,
    /**
     * 单曲循环
     */
    SINGLE_LOOP,
    /**
     * 单次播放
     */
    SINGLE,
    /**
     * 随机播放
     */
    RANDOM,
    /**
     * 顺序播放
     */
    SEQ


}
