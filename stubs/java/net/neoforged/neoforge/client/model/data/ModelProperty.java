/* Stand-in for NeoForge 21.1 (host stub, not the real loader). */
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {}
