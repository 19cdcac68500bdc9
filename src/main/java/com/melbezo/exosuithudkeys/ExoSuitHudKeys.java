package com.melbezo.exosuithudkeys;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

/**
 * Marked client-only so the client GUI and key binding classes are never loaded on a dedicated
 * server.
 */
@Mod(value = "steamsteel_exosuit_hud_keys", dist = Dist.CLIENT)
public final class ExoSuitHudKeys {
    // The HUD and bindings are client-side, so the mod is only loaded on the client.
    public ExoSuitHudKeys() {}
}
