// Stand-in for Minecraft's Component: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import net.minecraft.core.HolderLookup;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    MutableComponent copy();

    final class Serializer {
        /**
         * The registries are ignored, and the JSON shape is this stub's own: formatting goes in a
         * style array of names, not the game's bold and color fields.
         */
        public static String toJson(Component component, HolderLookup.Provider registries) {
            return ((MutableComponent) component).toJson().toString();
        }

        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            return MutableComponent.fromJson(JsonParser.parseString(json));
        }

        private Serializer() {
        }
    }
}
