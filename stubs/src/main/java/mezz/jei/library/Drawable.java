// Stand-in for JEI 19: a region of a texture and its builder; drawing blits the region into GuiGraphics.
package mezz.jei.library;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class Drawable implements IDrawableBuilder, IDrawable {
    private final ResourceLocation texture;
    private final int u;
    private final int v;
    private final int width;
    private final int height;
    private int textureWidth = 256;
    private int textureHeight = 256;

    public Drawable(ResourceLocation texture, int u, int v, int width, int height) {
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.width = width;
        this.height = height;
    }

    @Override
    public IDrawableBuilder setTextureSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
        return this;
    }

    @Override
    public IDrawable build() {
        // Returns this same object, so a later setTextureSize call changes drawables already
        // built; JEI's builder makes a new drawable each time.
        return this;
    }

    @Override
    public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
        guiGraphics.blit(texture, xOffset, yOffset, u, v, width, height, textureWidth, textureHeight);
    }
}
