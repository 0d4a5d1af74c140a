// Stand-in for Minecraft 1.20.1, not the real game: the effects the mod uses.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19606_ = new MobEffect("resistance");
    public static final MobEffect f_19598_ = new MobEffect("haste");
    public static final MobEffect f_19621_ = new MobEffect("luck");
}
