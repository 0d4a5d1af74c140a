// Stand-in for Minecraft 1.20.1, not the real game: the attributes the mod changes.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("max health", 20.0);
    public static final Attribute f_22279_ = new Attribute("movement speed", 0.1);
    public static final Attribute f_22281_ = new Attribute("attack damage", 1.0);
    public static final Attribute f_22284_ = new Attribute("armor", 0.0);
    public static final List<Attribute> ALL = List.of(f_22276_, f_22279_, f_22281_, f_22284_);
}
