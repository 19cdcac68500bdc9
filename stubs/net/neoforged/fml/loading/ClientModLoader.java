package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

/**
 * Stand-in for NeoForge's part at a client's start: reads each mod's neoforge.mods.toml and English
 * lang file, applies its mixin configs through the real Mixin library, and constructs its @Mod class
 * on the client. Its main is the example: one HUD frame rendered as scguns would.
 */
public final class ClientModLoader {
    private static ClientModLoader started;

    public final Map<String, Object> mods = new HashMap<>();
    private final ClassLoader weaving;

    private ClientModLoader() throws Exception {
        System.setProperty("mixin.service", Service.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);

        Map<String, Path> roots = new HashMap<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            Config toml = new TomlParser().parse(url);
            for (Config mixins : toml.<List<Config>>getOrElse("mixins", List.of())) {
                Mixins.addConfiguration(mixins.get("config"));
            }
            for (Config mod : toml.<List<Config>>get("mods")) {
                String modId = mod.get("modId");
                roots.put(modId, root);
                // Only each mod's en_us.json is read, once at start, into one shared map where a
                // later mod's key overwrites an earlier one's; the game loads the chosen language
                // through its resource manager, over en_us.
                try (var lang = Files.newBufferedReader(root.resolve("assets/" + modId + "/lang/en_us.json"))) {
                    Component.TRANSLATIONS.putAll(new Gson().fromJson(lang, Map.class));
                }
            }
        }

        // Mixin allows one transformer per JVM, made once every config is added.
        IMixinTransformer transformer = ((Service) MixinService.getService()).transformerFactory().createTransformer();
        // Defines the mixin targets' classes itself, woven, and leaves every other class to its parent.
        weaving = new ClassLoader(ClassLoader.getSystemClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    if (!transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), name)) {
                        return super.loadClass(name, resolve);
                    }
                    Class<?> woven = findLoadedClass(name);
                    if (woven == null) {
                        byte[] bytes = transformer.transformClassBytes(name, name, Service.classBytes(name));
                        woven = defineClass(name, bytes, 0, bytes.length);
                    }
                    return woven;
                }
            }
        };

        for (var mod : roots.entrySet()) {
            try (var files = Files.walk(mod.getValue())) {
                for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                    var node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    if (node.visibleAnnotations != null && node.visibleAnnotations.stream()
                            .anyMatch(annotation -> annotation.desc.equals(Type.getDescriptor(Mod.class)))) {
                        Class<?> modClass = Class.forName(node.name.replace('/', '.'), true, weaving);
                        Mod marker = modClass.getAnnotation(Mod.class);
                        if (marker.value().equals(mod.getKey()) && List.of(marker.dist()).contains(Dist.CLIENT)) {
                            // Only a no-argument constructor is called, while NeoForge can also
                            // pass a mod's constructor its IEventBus, ModContainer or Dist.
                            mods.put(mod.getKey(), modClass.getDeclaredConstructor().newInstance());
                        }
                    }
                }
            }
        }
    }

    /** Starts the client's mods once. */
    public static synchronized ClientModLoader start() throws Exception {
        return started != null ? started : (started = new ClientModLoader());
    }

    /** The example's frame: options and player from the README's arguments, rendered as scguns does. */
    public static GuiGraphics renderFrame(String... args) throws Exception {
        // NeoForge's ClientModLoader has no such method: here the shared Options are filled from
        // the arguments, and the handler's two static methods are called directly on a fresh
        // GuiGraphics, so a frame holds only what those two calls draw. Later arguments with the
        // same name replace earlier ones, and keys, energy and size start as empty, none and
        // 480x270.
        Map<String, String> input = new HashMap<>(Map.of("size", "480x270", "energy", "none", "keys", ""));
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            input.put(pair[0], pair[1]);
        }
        var options = Minecraft.getInstance().options;
        // Reset on each frame and left null unless a jump key is given, a state that Minecraft's
        // Options, which always holds a jump binding, never has.
        options.keyJump = null;
        List<KeyMapping> keyMappings = new ArrayList<>();
        for (String binding : input.get("keys").split(",")) {
            String[] key = binding.split(":", 2);
            if (key[0].equals("jump")) {
                options.keyJump = new KeyMapping("key.jump", key[1]);
            } else if (key.length == 2) {
                String name = "key.scguns.enable_exo_" + key[0].replace("chest", "chestplate");
                keyMappings.add(new KeyMapping(name, key[1]));
            }
        }
        options.keyMappings = keyMappings.toArray(KeyMapping[]::new);
        options.hideGui = Boolean.parseBoolean(input.get("hideGui"));

        String[] size = input.get("size").split("x");
        var graphics = new GuiGraphics(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        var player = new Player(input.get("energy").equals("none") ? null : Integer.valueOf(input.get("energy")),
                upgrade(input.get("helmet")), upgrade(input.get("chest")), upgrade(input.get("boots")));
        Class<?> handler = Class.forName("top.ribs.scguns.client.handler.HUDRenderHandler", true, start().weaving);
        var poseStack = new PoseStack();
        handler.getMethod("renderExoSuitStatusHUD", PoseStack.class, GuiGraphics.class, Player.class)
                .invoke(null, poseStack, graphics, player);
        handler.getMethod("renderGunInfoHUD", ItemStack.class, PoseStack.class, GuiGraphics.class, Player.class)
                .invoke(null, new ItemStack(30), poseStack, graphics, player);
        return graphics;
    }

    public static void main(String[] args) throws Exception {
        for (Record call : renderFrame(args).calls) {
            System.out.println(call instanceof GuiGraphics.Text t
                    ? "text %-24s x=%d y=%d color=#%06X".formatted('"' + t.text() + '"', t.x(), t.y(), t.color())
                    : call instanceof GuiGraphics.Fill f
                    ? "fill x=%d..%d y=%d..%d color=#%08X".formatted(f.x1(), f.x2(), f.y1(), f.y2(), f.color()) : call);
        }
    }

    private static Player.Upgrade upgrade(String value) {
        if (value == null) {
            return null;
        }
        String[] upgrade = value.split(":", 2);
        return new Player.Upgrade(upgrade[0], upgrade[1]);
    }

    /** The Mixin service and its global properties, reading configs and class bytes from the class path. */
    public static final class Service extends MixinServiceAbstract
            implements IClassBytecodeProvider, IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {}

        private final Map<IPropertyKey, Object> properties = new HashMap<>();

        IMixinTransformerFactory transformerFactory() {
            return getInternal(IMixinTransformerFactory.class);
        }

        static byte[] classBytes(String name) throws ClassNotFoundException {
            try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
                return in.readAllBytes();
            } catch (Exception e) {
                throw new ClassNotFoundException(name, e);
            }
        }

        // Any initial phase but DEFAULT waits for a DEFAULT phase that never comes.
        @Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
        @Override public String getName() { return "ClientModLoader"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return null; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

        @Override
        public InputStream getResourceAsStream(String name) {
            return ClassLoader.getSystemResourceAsStream(name);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException {
            return getClassNode(name, true, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException {
            var node = new ClassNode();
            new ClassReader(classBytes(name)).accept(node, flags);
            return node;
        }

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) properties.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            return Objects.toString(properties.get(key), defaultValue);
        }
    }
}
