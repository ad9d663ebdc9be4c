// Stand-in for Forge's FMLJavaModLoadingContext: the mod bus and the mod's configs. The host loads
// the configs from config/<modid>-<type>.toml, then posts ModConfigEvent.Loading on the mod bus.
package net.minecraftforge.fml.javafmlmod;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class FMLJavaModLoadingContext {
    private final String modId;
    private final IEventBus modEventBus = new EventBus();
    private final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(type, spec);
    }

    public void loadConfigs() {
        configs.forEach((type, spec) -> {
            spec.load(FMLPaths.CONFIGDIR.get().resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
            // Forge's Loading event carries the ModConfig that was loaded; this one carries
            // nothing, so a listener cannot tell which config it was.
            modEventBus.post(new ModConfigEvent.Loading());
        });
    }
}
