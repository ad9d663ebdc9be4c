// Stand-in for Minecraft's Entity: a name and Forge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public abstract class Entity {
    private final String name;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(String name) {
        this.name = name;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Component m_5446_() {
        return Component.m_237113_(name);
    }
}
