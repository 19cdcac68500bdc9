package net.minecraft.client;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's key binding: its name and the name of the key it is bound to. */
public class KeyMapping {
    private final String name;
    private final String keyName;

    public KeyMapping(String name, String keyName) {
        this.name = name;
        this.keyName = keyName;
    }

    public String getName() {
        return name;
    }

    public Component getTranslatedKeyMessage() {
        return Component.literal(keyName);
    }
}
