// Stand-in for Minecraft's EntityType: a name and a MobCategory.
package net.minecraft.world.entity;

public class EntityType {
    final String name;
    private final MobCategory category;

    public EntityType(String name, MobCategory category) {
        this.name = name;
        this.category = category;
    }

    public MobCategory m_20674_() {
        return category;
    }
}
