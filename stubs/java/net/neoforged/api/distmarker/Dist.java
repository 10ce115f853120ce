/* Stand-in for NeoForge 21.1 (host stub, not the real loader). */
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
