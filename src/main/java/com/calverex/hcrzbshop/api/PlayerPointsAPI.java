package com.calverex.hcrzbshop.api;

import com.calverex.hcrzbshop.network.NotificationPacket;
import com.calverex.hcrzbshop.network.PacketHandler;
import com.calverex.hcrzbshop.network.SyncPointsPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

/**
 * 玩家贡献点API
 * 用于管理玩家贡献点
 */
public class PlayerPointsAPI {
    
    /**
     * Persistent-data key under which the point total is stored; changing it orphans every stored
     * balance.
     */
    private static final String NBT_KEY = "CALVEREXShop_Points";
    
    /**
     * 给玩家添加贡献点并发送通知
     * 
     * @param player 目标玩家
     * @param points 贡献点数量（非负数）
     * @return 是否成功添加
     */
    public static boolean addPoints(Player player, int points) {
        return addPoints(player, points, "API调用");
    }
    
    /**
     * 给玩家添加贡献点并发送通知（带原因）
     * 
     * @param player 目标玩家
     * @param points 贡献点数量（非负数）
     * @param reason 奖励原因（用于通知显示）
     * @return 是否成功添加
     */
    public static boolean addPoints(Player player, int points, String reason) {
        if (player == null || points < 0) {
            return false;
        }
        
        // No overflow guard: adding to a total near Integer.MAX_VALUE wraps negative, setPoints
        // then rejects it and returns false, but this method still sends the packets and returns
        // true.
        int currentPoints = getPoints(player);
        int newPoints = currentPoints + points;
        
        // 设置新点数
        setPoints(player, newPoints);
        
        // 发送通知到客户端
        if (player instanceof ServerPlayer serverPlayer) {
            // 同步贡献点到客户端
            PacketHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer),
                new SyncPointsPacket(newPoints)
            );
            
            // 发送HUD通知到客户端
            PacketHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer),
                new NotificationPacket(reason, "+" + points + "点", 0x00FF00)
            );
        }
        
        return true;
    }
    
    /**
     * 设置玩家的贡献点
     * 
     * @param player 目标玩家
     * @param points 新的贡献点数量
     * @return 是否成功设置
     */
    public static boolean setPoints(Player player, int points) {
        if (player == null || points < 0) {
            return false;
        }
        
        // 确保点数不为负
        points = Math.max(0, points);
        
        // 保存到NBT
        CompoundTag persistentData = player.getPersistentData();
        // Written only on the side this Player lives on; a client-side Player changes its local
        // copy and sends nothing.
        persistentData.m_128405_(NBT_KEY, points);
        
        // 如果是服务器玩家，同步到客户端
        if (player instanceof ServerPlayer serverPlayer) {
            // When called from addPoints the client receives this sync packet twice, once here and
            // once there.
            PacketHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer),
                new SyncPointsPacket(points)
            );
        }
        
        return true;
    }
    
    /**
     * 获取玩家的贡献点
     * 
     * @param player 目标玩家
     * @return 贡献点数量
     */
    public static int getPoints(Player player) {
        if (player == null) {
            return 0;
        }
        
        CompoundTag persistentData = player.getPersistentData();
        // A player who never had points has no key and reads as 0.
        return persistentData.m_128451_(NBT_KEY);
    }
    
    /**
     * 扣除玩家的贡献点
     * 
     * @param player 目标玩家
     * @param points 要扣除的点数
     * @return 是否成功扣除
     */
    public static boolean removePoints(Player player, int points) {
        if (player == null || points < 0) {
            return false;
        }
        
        int currentPoints = getPoints(player);
        // A short balance is left as it is.
        if (currentPoints < points) {
            return false;
        }
        
        return setPoints(player, currentPoints - points);
    }
    
    /**
     * 检查玩家是否有足够的贡献点
     * 
     * @param player 目标玩家
     * @param points 需要的点数
     * @return 是否足够
     */
    public static boolean hasPoints(Player player, int points) {
        // A null player counts as 0 points, so it passes for any requirement of 0 or less.
        return getPoints(player) >= points;
    }
}
