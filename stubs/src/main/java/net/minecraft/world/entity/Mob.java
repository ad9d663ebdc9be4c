// Stand-in for Minecraft's Mob: a living entity of some EntityType, named after it.
package net.minecraft.world.entity;

public class Mob extends LivingEntity {
    private final EntityType type;

    public Mob(EntityType type) {
        super(type.name);
        this.type = type;
    }

    public EntityType m_6095_() {
        return type;
    }
}
