package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * Stand-in for Minecraft's chat component: its contents (a literal text or a
 * {@link TranslatableContents}) followed by its siblings.
 */
public interface Component {
    /** The translations loaded for the game, filled by the loader stand-in. */
    Map<String, String> TRANSLATIONS = new HashMap<>();

    Object getContents();

    List<Component> getSiblings();

    MutableComponent copy();

    /** Its own text (a translation, or the key where there is none), then its siblings'. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }

    static MutableComponent empty() {
        return literal("");
    }
}
