/*
 * The mod's entry class, whose static constants feed the @Mod annotation, with a shared log4j
 * logger named after the mod id. The constructor sets that logger's level to OFF.
 */
package com.belvadex.tesslandiamod;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

@Mod(modid = TesslandiaMod.MODID, name = TesslandiaMod.MODNAME, version = TesslandiaMod.VERSION, acceptedMinecraftVersions = TesslandiaMod.ACCEPTED_MINECRAFT_VERSIONS)
public final class TesslandiaMod {

	// Fields accessed throughout the entire mod
    public static final String MODID = "tesslandiamod";
    public static final String MODNAME = "Tesslandia";
    public static final String VERSION = "1.12.2";
    public static final Logger LOGGER = LogManager.getLogger(MODID);
    public static final String ACCEPTED_MINECRAFT_VERSIONS = "1.12.2";

	public TesslandiaMod() {
	    // With the level OFF, this debug message, like the mod's other LOGGER.debug calls, is not
	    // written.
	    Configurator.setLevel(MODID, Level.OFF);
	    LOGGER.debug("Created RailWand");
	}
}
