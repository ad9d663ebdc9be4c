// Stand-in for Minecraft's Player: a permission level and an inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    private final int permissionLevel;
    private final Inventory inventory = new Inventory();

    protected Player(String name, int permissionLevel) {
        super(name);
        this.permissionLevel = permissionLevel;
    }

    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    public Inventory m_150109_() {
        return inventory;
    }
}
