// Stand-in for Forge's ForgeRegistries: the item registry knows the vanilla items that the shop's
// default list names; any other id is unknown.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>(Stream.of("diamond_sword", "diamond_pickaxe", "diamond",
            "gold_ingot", "iron_ingot", "coal", "bread", "apple", "cooked_beef", "ender_pearl", "blaze_rod", "ghast_tear",
            "nether_star", "totem_of_undying", "enchanted_golden_apple", "experience_bottle")
            .map(ResourceLocation::new)
            .collect(Collectors.toMap(Function.identity(), Item::new)));

    public static class Registry<V> {
        private final Map<ResourceLocation, V> entries;

        Registry(Map<ResourceLocation, V> entries) {
            this.entries = entries;
        }

        public V getValue(ResourceLocation id) {
            // An unknown id gives null here; Forge's item registry gives air.
            return entries.get(id);
        }
    }
}
