// Stand-in for Minecraft's MutableComponent: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public final class MutableComponent implements Component {
    private final @Nullable String text;
    private final @Nullable String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public @Nullable String getKey() {
        return key;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component component) {
        siblings.add(component);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        style.add(formatting);
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent out = new MutableComponent(text, key, args);
        out.siblings.addAll(siblings);
        out.style.addAll(style);
        return out;
    }

    @Override
    public String getString() {
        // A translatable part gives its raw key, with any arguments appended as [a, b], not the
        // translated text the game looks up. For example, key x.y with arguments 3 and a literal
        // ok gives x.y[3, ok].
        String own = text != null ? text : args.length == 0 ? key
                : key + Stream.of(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a))
                        .collect(Collectors.joining(", ", "[", "]"));
        return own + siblings.stream().map(Component::getString).collect(Collectors.joining());
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (text != null) {
            json.addProperty("text", text);
        } else {
            json.addProperty("translate", key);
            JsonArray with = new JsonArray();
            for (Object arg : args) {
                with.add(arg instanceof MutableComponent c ? c.toJson() : new JsonPrimitive(String.valueOf(arg)));
            }
            json.add("with", with);
        }
        JsonArray extra = new JsonArray();
        siblings.forEach(c -> extra.add(((MutableComponent) c).toJson()));
        json.add("extra", extra);
        JsonArray styles = new JsonArray();
        style.forEach(f -> styles.add(f.name()));
        json.add("style", styles);
        return json;
    }

    static MutableComponent fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        MutableComponent out;
        if (json.has("text")) {
            out = Component.literal(json.get("text").getAsString());
        } else {
            List<Object> with = new ArrayList<>();
            json.getAsJsonArray("with").forEach(a -> with.add(a.isJsonObject() ? fromJson(a) : a.getAsString()));
            out = Component.translatable(json.get("translate").getAsString(), with.toArray());
        }
        json.getAsJsonArray("extra").forEach(c -> out.append(fromJson(c)));
        json.getAsJsonArray("style").forEach(f -> out.withStyle(ChatFormatting.valueOf(f.getAsString())));
        return out;
    }

    @Override
    public boolean equals(Object o) {
        // Components with the same text are equal here even if their style or structure differs,
        // while the game also compares contents, style and siblings.
        return o instanceof MutableComponent c && c.getString().equals(getString());
    }

    @Override
    public int hashCode() {
        return getString().hashCode();
    }

    @Override
    public String toString() {
        return getString();
    }
}
