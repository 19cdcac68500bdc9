package net.minecraft.world.entity.player;

/**
 * Stand-in for Minecraft's player: holds only the exosuit state that scguns reads from the armour
 * it wears. A null energy means no power core; a null upgrade means that piece has none fitted.
 */
public record Player(Integer exoEnergy, Upgrade helmet, Upgrade chest, Upgrade boots) {
    /** An upgrade's name, as in {@code exosuit.upgrade.<name>}, and the state text scguns draws. */
    public record Upgrade(String name, String state) {}
}
