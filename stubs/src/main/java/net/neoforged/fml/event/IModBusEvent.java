// Stand-in for FML's IModBusEvent: marks the events that go to a mod's own bus (NeoForge itself cannot be had here).
package net.neoforged.fml.event;

public interface IModBusEvent {
}
