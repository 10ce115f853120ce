/* Stand-in for NeoForge 21.1 (host stub, not the real loader). */
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext { UNIVERSAL, GUI, IN_GAME }
