package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.contents.TranslatableContents;

/** Stand-in for Minecraft's component that siblings can be appended to. */
public class MutableComponent implements Component {
    private final Object contents;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(Object contents) {
        this.contents = contents;
    }

    @Override
    public Object getContents() {
        return contents;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        var copy = new MutableComponent(contents);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        // Arguments are dropped: the translation (or key) comes back as written, whereas Minecraft
        // fills its %s placeholders with them.
        var text = new StringBuilder(contents instanceof TranslatableContents translatable
                ? TRANSLATIONS.getOrDefault(translatable.getKey(), translatable.getKey()) : (String) contents);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }
}
