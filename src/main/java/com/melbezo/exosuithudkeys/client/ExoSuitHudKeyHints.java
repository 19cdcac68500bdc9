/*
 * Turns exosuit upgrade names into text that carries the key bound to toggle them. Every public
 * method first calls refreshMappings, which keeps the helmet, chestplate and boots bindings found
 * in the game's key mapping array. It then appends a bracketed key name to a copy of the
 * component, or returns the component unchanged when no binding was found. The jetpack line also
 * names the jump key pressed twice, and other utility lines get no hint.
 */
package com.melbezo.exosuithudkeys.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * Appends the keybind assigned to each exosuit action.
 *
 * <p>All helmet upgrades point to the same helmet binding.
 */
public final class ExoSuitHudKeyHints {
    /**
     * Matched against KeyMapping.getName() in refreshMappings; if no registered binding has one of
     * these names, the matching field stays null and that hint is left off.
     */
    private static final String HELMET_BIND = "key.scguns.enable_exo_helmet";
    private static final String CHEST_BIND = "key.scguns.enable_exo_chestplate";
    private static final String BOOTS_BIND = "key.scguns.enable_exo_boots";

    /**
     * The array object last scanned; the three mapping fields are valid only for this array.
     */
    private static KeyMapping[] cachedMappings;
    private static KeyMapping helmetMapping;
    private static KeyMapping chestMapping;
    private static KeyMapping bootsMapping;

    private ExoSuitHudKeyHints() {}

    public static Component withHelmetHint(Component component) {
        refreshMappings();

        return appendKey(component, helmetMapping);
    }

    /**
     * Only a translatable component with the jetpack key gets a hint, shaped as " [<chest key> ·
     * 2×<jump key>]"; any other utility line comes back unchanged even when the chest binding
     * exists.
     */
    public static Component withUtilityHint(Component component) {
        refreshMappings();

        if (chestMapping == null) {
            return component;
        } else if (component.getContents() instanceof TranslatableContents contents
                && "exosuit.upgrade.jetpack".equals(contents.getKey())) {
            var hinted = startHint(component, chestMapping);

            hinted.append(" · 2×").append(keyName(Minecraft.getInstance().options.keyJump));
            return hinted.append("]");
        }

        return component;
    }

    public static Component withMobilityHint(Component component) {
        refreshMappings();

        return appendKey(component, bootsMapping);
    }

    private static Component appendKey(Component component, KeyMapping mapping) {
        // With no binding the same component instance is returned, not a copy.
        return mapping == null ? component : startHint(component, mapping).append("]");
    }

    private static MutableComponent startHint(Component component, KeyMapping mapping) {
        // Works on copy() so appending never changes the caller's component.
        return component.copy().append(" [").append(keyName(mapping));
    }

    /**
     * Falls back to the generic unknown-key text when given a null mapping.
     */
    private static Component keyName(KeyMapping mapping) {
        return mapping != null ? mapping.getTranslatedKeyMessage()
                : Component.translatable("key.keyboard.unknown");
    }

    private static void refreshMappings() {
        var mappings = Minecraft.getInstance().options.keyMappings;

        // Reference comparison, so a rescan happens only when the options hold a different array
        // object; edits inside the same array are not seen.
        if (mappings == cachedMappings) {
            return;
        }

        // The cache and all three fields are reset before scanning, so a binding absent from the
        // new array does not keep its old mapping.
        cachedMappings = mappings;
        helmetMapping = null;
        chestMapping = null;
        bootsMapping = null;

        if (mappings == null) {
            return;
        }

        // If two mappings share a name, the later one in the array wins.
        for (var mapping : mappings) {
            if (mapping == null) {
                continue;
            }

            switch (mapping.getName()) {
                case HELMET_BIND -> helmetMapping = mapping;
                case CHEST_BIND -> chestMapping = mapping;
                case BOOTS_BIND -> bootsMapping = mapping;
                default -> {
                    // Ignore all unrelated bindings.
                }
            }
        }
    }
}
