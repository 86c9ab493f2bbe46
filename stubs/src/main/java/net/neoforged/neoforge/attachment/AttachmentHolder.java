// Stand-in for NeoForge's AttachmentHolder, the data attachments of an entity: only what Nigredo calls (NeoForge itself cannot be had here).
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> t = type.get();
        return (T) attachments.computeIfAbsent(t, k -> t.defaultValue.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return (T) attachments.put(type.get(), value);
    }

    /**
     * Always returns a tag, which is empty when no attachment was written. NeoForge's holder
     * returns null when it has nothing to save.
     */
    public CompoundTag serializeAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            if (type.codec != null && id != null) {
                tag.put(id.toString(), encode(type, value));
            }
        });
        return tag;
    }

    public void deserializeAttachments(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null && type.codec != null) {
                attachments.put(type, type.codec.decode(tag.get(key)));
            }
        }
    }

    public void copyAttachmentsOnDeath(AttachmentHolder from) {
        from.attachments.forEach((type, value) -> {
            if (type.copyOnDeath) {
                attachments.put(type, type.codec.decode(encode(type, value)));
            }
        });
    }

    // Sends a type declared with sync(...) to the holder that stands for this one on the client, through its stream codec.
    protected <T> void syncTo(AttachmentHolder client, AttachmentType<T> type) {
        if (type.streamCodec != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            type.streamCodec.encode(buf, getData(() -> type));
            client.attachments.put(type, type.streamCodec.decode(buf));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> net.minecraft.nbt.Tag encode(AttachmentType<T> type, Object value) {
        return type.codec.encode((T) value);
    }
}
