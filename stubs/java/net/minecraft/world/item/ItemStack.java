/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): an item with its data components. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(@Nullable Item item) {
        this.item = item;
    }

    public Item getItem() {
        // Null for an empty stack; the game gives air.
        return item;
    }

    public boolean isEmpty() {
        // No count is kept here, so only a null item makes a stack empty.
        return item == null;
    }

    public boolean is(Item other) {
        return item == other;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return (T) components.put(type, value);
    }

    public InteractionResult onItemUseFirst(UseOnContext context) {
        return isEmpty() ? InteractionResult.PASS : item.onItemUseFirst(this, context);
    }

    public InteractionResult useOn(UseOnContext context) {
        return isEmpty() ? InteractionResult.PASS : item.useOn(context);
    }
}
