// Stand-in for Minecraft's MobCategory: MONSTER is the one category that is not friendly.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(false),
    CREATURE(true);

    private final boolean friendly;

    MobCategory(boolean friendly) {
        this.friendly = friendly;
    }

    public boolean m_21609_() {
        return friendly;
    }
}
