/*
 * Mod entry class exposing the halcyonjei id and a shared logger; its constructor receives the
 * event bus and container and does no work.
 */
package cy.jdkdigital.halcyonjei;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(HalcyonJEI.MODID)
public class HalcyonJEI
{
    public static final String MODID = "halcyonjei";
    public static final Logger LOGGER = LogUtils.getLogger();

    public HalcyonJEI(IEventBus modEventBus, ModContainer modContainer)
    {
    }
}
