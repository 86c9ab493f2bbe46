package br.felipe.nigredo.registry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Dados guardados no jogador. */
public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> REGISTER =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "nigredo");

    /** Fórmulas que o jogador já decifrou; salvas com ele, mantidas ao morrer e enviadas ao seu cliente. */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<CompoundTag>> CONHECIDAS =
            REGISTER.register("conhecidas", () -> AttachmentType.builder(CompoundTag::new)
                    .serialize(CompoundTag.CODEC)
                    .copyOnDeath()
                    .sync(ByteBufCodecs.COMPOUND_TAG)
                    .build());

    private ModAttachments() {
    }
}
