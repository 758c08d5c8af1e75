// Stand-in for NeoForge 21.1 (FML): the loader's record of one loaded mod.
package net.neoforged.fml;

public class ModContainer {
}
