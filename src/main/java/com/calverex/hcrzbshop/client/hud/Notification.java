/*
 * Holds one HUD notification and computes its animation from wall-clock time since construction.
 * Over a 6000 ms life it slides in, rests, then slides out, with a separate alpha ramp.
 * NotificationManager prunes it once isExpired turns true.
 */
package com.calverex.hcrzbshop.client.hud;

/**
 * 通知数据类
 * 包含标题、消息、颜色和动画状态
 */
public class Notification {
    private final String title;
    private final String message;
    private final int color;
    private final long startTime;
    /**
     * The three timings are in milliseconds measured from startTime, and getYOffset divides by
     * fadeInEndTime and by the gap between duration and fadeOutStartTime, so both must stay above
     * zero.
     */
    private final long duration = 6000; // 总时长（毫秒）
    private final long fadeInEndTime = 600; // 淡入结束时间
    private final long fadeOutStartTime = 5400; // 淡出开始时间
    
    public Notification(String title, String message, int color) {
        this.title = title;
        this.message = message;
        this.color = color;
        this.startTime = System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getColor() {
        return color;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }
    
    /**
     * 获取通知创建后经过的时间
     * @return 经过的毫秒数
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }
    
    /**
     * 检查通知是否已过期
     * @return 如果通知已经播放完所有阶段则为true
     */
    public boolean isExpired() {
        return getElapsedTime() > duration;
    }
    
    /**
     * 根据当前时间计算Y位置偏移
     * @param index 通知在队列中的索引（用于多通知堆叠）
     * @param previousHeight 前一个通知的高度（用于动画过渡）
     * @return 计算后的Y偏移量
     */
    public float getYOffset(int index, float previousHeight) {
        long elapsed = getElapsedTime();
        // Stack slots are 40 px apart, matching the fixed height the renderer passes as
        // previousHeight; index 2 starts from 100.
        float baseOffset = 20.0F + (index * 40.0F); // 基础偏移，加上堆叠效果
        
        if (elapsed < fadeInEndTime) {
            // 淡入阶段：从顶部滑动到目标位置
            float progress = (float) elapsed / fadeInEndTime;
            // 使用easeOutCubic缓动函数
            progress = (float) (1 - Math.pow(1 - progress, 3));
            // Example: elapsed 300 gives progress 0.5, eased to 0.875, so index 1 returns 60 +
            // 17.5 = 77.5.
            return baseOffset + (progress * 20.0F);
        } else if (elapsed < fadeOutStartTime) {
            // 展示阶段：保持在目标位置
            return baseOffset + 20.0F;
        } else {
            // 淡出阶段：从目标位置滑动到顶部
            float progress = (float) (elapsed - fadeOutStartTime) / (duration - fadeOutStartTime);
            // 使用easeOutCubic缓动函数
            progress = (float) (1 - Math.pow(1 - progress, 3));
            // Example: elapsed 5700, index 0, previousHeight 0 gives eased progress 0.875, so 40 -
            // 17.5 = 22.5; at 6000 it reaches 20.
            return baseOffset + 20.0F - (progress * (20.0F + previousHeight));
        }
    }
    
    /**
     * 计算当前透明度
     * @return 透明度值（0-1）
     */
    public float getAlpha() {
        long elapsed = getElapsedTime();
        
        // Alpha ramps over 500 ms at each end (0 to 500 and 5500 to 6000), not the 600 ms windows
        // the slide uses; at 5750 alpha is 250 / 500 = 0.5.
        if (elapsed < 500) { // 淡入
            return (float) elapsed / 500;
        } else if (elapsed > 5500) { // 淡出
            return (float) (duration - elapsed) / 500;
        } else {
            return 1.0F; // 完全不透明
        }
    }
}
