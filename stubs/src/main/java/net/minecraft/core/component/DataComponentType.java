// Stand-in for Minecraft 1.21.1: the type of a data component that an item carries.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
