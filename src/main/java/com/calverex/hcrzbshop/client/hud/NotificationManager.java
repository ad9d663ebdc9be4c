/*
 * Keeps one process-wide, thread-synchronized list of notifications, newest first, capped at ten.
 * Callers add entries, update prunes expired ones, and getNotifications hands out a snapshot for
 * drawing.
 */
package com.calverex.hcrzbshop.client.hud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 客户端通知管理系统
 * 用于管理HUD提示框
 */
public class NotificationManager {
    private static final NotificationManager INSTANCE = new NotificationManager();
    
    private final List<Notification> notifications = Collections.synchronizedList(new ArrayList<>());
    
    private NotificationManager() {
        // 私有构造函数
    }
    
    public static NotificationManager getInstance() {
        return INSTANCE;
    }
    
    /**
     * 添加一个新的通知
     * @param title 通知标题
     * @param message 通知消息
     * @param color 通知颜色
     */
    public void addNotification(String title, String message, int color) {
        // 在列表开头添加新通知
        notifications.add(0, new Notification(title, message, color));
        
        // 限制通知数量为10条
        if (notifications.size() > 10) {
            // The newest entry sits at index 0, so the last entry is the oldest; an eleventh add
            // drops it.
            notifications.remove(notifications.size() - 1);
        }
    }
    
    /**
     * 更新所有通知状态，移除过期通知
     */
    public void update() {
        notifications.removeIf(Notification::isExpired);
    }
    
    /**
     * 获取当前所有活跃的通知
     * @return 通知列表
     */
    public List<Notification> getNotifications() {
        // Returns a copy, so the renderer can iterate while other threads add or prune without
        // touching the live list.
        return new ArrayList<>(notifications);
    }
    
    /**
     * 清除所有通知
     */
    public void clear() {
        notifications.clear();
    }
}
