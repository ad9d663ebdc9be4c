/*
 * Registers an operator-only command tree under "calverex" and sends each branch to a handler that
 * reads the parsed arguments and acts through PlayerPointsAPI or ShopManager. The point add and
 * point set branches each take a non-negative points value and an optional target player. Without
 * a player, the command source itself is the target. The setitemslist branch checks that a
 * numbered shop item file exists before selecting it in ShopManager. Each handler reports the
 * outcome back to the source and returns 1 on success or 0 on failure.
 */
package com.calverex.hcrzbshop.command;

import com.calverex.hcrzbshop.api.PlayerPointsAPI;
import com.calverex.hcrzbshop.shop.ShopManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PointCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The points node is added twice under add and twice under set. Brigadier merges children
        // that share a name, so one points node gets both the player child and its own executes,
        // which gives "add <points> [player]" and "set <points> [player]".
        // IntegerArgumentType.integer(0) rejects negative values while parsing, so no handler ever
        // sees one.
        dispatcher.register(
            Commands.m_82127_("calverex")
                .then(Commands.m_82127_("point")
                    .requires(source -> source.m_6761_(2)) // OP权限
                    .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("points", IntegerArgumentType.integer(0))
                            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(PointCommand::addPoints)
                            )
                        )
                        .then(Commands.m_82129_("points", IntegerArgumentType.integer(0))
                            .executes(PointCommand::addPointsSelf)
                        )
                    )
                    .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("points", IntegerArgumentType.integer(0))
                            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(PointCommand::setPoints)
                            )
                        )
                        .then(Commands.m_82129_("points", IntegerArgumentType.integer(0))
                            .executes(PointCommand::setPointsSelf)
                        )
                    )
                )
                .then(Commands.m_82127_("setitemslist")
                    .requires(source -> source.m_6761_(2)) // OP权限
                    .then(Commands.m_82129_("index", IntegerArgumentType.integer(0))
                        .executes(PointCommand::setItemsList)
                    )
                )
        );
    }
    
    /**
     * Explicit-target form: the points argument comes first, then the player, as in "calverex
     * point add 50 <player>".
     */
    private static int addPoints(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        int points = IntegerArgumentType.getInteger(context, "points");
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        return addPointsToPlayer(context, player, points);
    }
    
    /**
     * Self-target form: the player is taken from the command source instead of an argument, so the
     * points go to whoever ran the command.
     */
    private static int addPointsSelf(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        int points = IntegerArgumentType.getInteger(context, "points");
        ServerPlayer player = context.getSource().m_81375_();
        return addPointsToPlayer(context, player, points);
    }
    
    /**
     * Both add paths end here. The same fixed reason string is passed to PlayerPointsAPI.addPoints
     * for every grant.
     */
    private static int addPointsToPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, int points) {
        PlayerPointsAPI.addPoints(player, points, "管理员添加");
        
        context.getSource().m_288197_(() -> 
            Component.m_237113_("Added " + points + " points to " + player.m_5446_().getString()), 
            true);
        
        // Returning 1 tells Brigadier the command succeeded. This does not depend on anything
        // addPoints reports.
        return 1;
    }
    
    private static int setPoints(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        int points = IntegerArgumentType.getInteger(context, "points");
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        return setPointsToPlayer(context, player, points);
    }
    
    private static int setPointsSelf(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        int points = IntegerArgumentType.getInteger(context, "points");
        ServerPlayer player = context.getSource().m_81375_();
        return setPointsToPlayer(context, player, points);
    }
    
    /**
     * Overwrites the balance instead of adding to it. Because the argument type allows zero, "set
     * 0" sets the player's points to 0.
     */
    private static int setPointsToPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, int points) {
        PlayerPointsAPI.setPoints(player, points);
        
        context.getSource().m_288197_(() -> 
            Component.m_237113_("Set " + player.m_5446_().getString() + "'s points to " + points), 
            true);
        
        return 1;
    }
    
    /**
     * The index maps to a file name: 0 gives shop_items.json, and any other n gives
     * shop_items_n.json, e.g. 2 gives shop_items_2.json.
     */
    private static int setItemsList(CommandContext<CommandSourceStack> context) {
        int index = IntegerArgumentType.getInteger(context, "index");
        
        // 检查文件是否存在并设置
        if (!ShopManager.checkFileExists(index)) {
            // Built here only for the error message, using the same naming rule as the success
            // branch.
            String fileName = index == 0 ? "shop_items.json" : "shop_items_" + index + ".json";
            context.getSource().m_81352_(
                Component.m_237113_("商品列表文件不存在: " + fileName)
            );
            return 0;
        }
        
        // A missing file gets its own message from the check above. If setCurrentFileIndex still
        // returns false, the generic failure message below is sent instead. Both failure paths
        // return 0, which Brigadier counts as a failed command.
        boolean success = ShopManager.setCurrentFileIndex(index);
        if (success) {
            String fileName = index == 0 ? "shop_items.json" : "shop_items_" + index + ".json";
            context.getSource().m_288197_(() -> 
                Component.m_237113_("成功切换商品列表文件至: " + fileName), 
                true);
            return 1;
        } else {
            context.getSource().m_81352_(
                Component.m_237113_("切换商品列表文件失败")
            );
            return 0;
        }
    }
}
