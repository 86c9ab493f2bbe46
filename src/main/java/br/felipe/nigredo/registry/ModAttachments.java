package br.felipe.nigredo.registry;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Dados guardados no jogador. */
public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> REGISTER =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "nigredo");

    /** Fórmulas que o jogador já decifrou; salvas com ele e mantidas ao morrer. */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<CompoundTag>> CONHECIDAS =
            REGISTER.register("conhecidas", () -> AttachmentType.builder(CompoundTag::new)
                    .serialize(CompoundTag.CODEC)
                    .copyOnDeath()
                    .build());

    private ModAttachments() {
    }
}
