/*
 * Drinkable potion flask. use starts drinking only when the stack's potion contents hold effects;
 * otherwise it fails, and the server sends an action-bar message. After the 20-tick drink,
 * finishUsingItem applies each stored effect on the server. Outside creative mode it then uses up
 * one flask and gives back an empty one. Each method reads the contents fresh from the
 * POTION_CONTENTS component.
 */
package br.felipe.nigredo.item;

import br.felipe.nigredo.registry.ModItems;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/**
 * Frasco de poção bebível. Ao terminar de beber aplica os efeitos guardados e devolve um frasco vazio
 * (exceto no modo criativo).
 */
public class FrascoPocaoItem extends Item {

    public FrascoPocaoItem(Properties props) {
        // The cap of 8 overrides any stack size set earlier in the properties.
        super(props.stacksTo(8));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        if (contents.hasEffects()) {
            contents.addPotionTooltip(tooltip::add, 1.0F, ctx.tickRate());
        } else {
            // This line is shown when the component is missing or holds no effects.
            tooltip.add(Component.translatable("tooltip.nigredo.potion.invalid"));
        }
        super.appendHoverText(stack, ctx, tooltip, flag);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        if (!contents.hasEffects()) {
            // The message is sent only from the server, so it appears once; true puts it on the
            // action bar.
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("msg.nigredo.pocao_sem_efeito"), true);
            }
            return InteractionResultHolder.fail(stack);
        }
        // This starts the hold-to-drink use, and finishUsingItem runs once getUseDuration ticks
        // have passed.
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 20 ticks is one second at the default rate of 20 ticks per second.
        return 20;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        // If the contents hold no effects when drinking ends, the stack is returned untouched and
        // no empty flask is given.
        if (!contents.hasEffects()) {
            return stack;
        }
        if (!level.isClientSide) {
            for (MobEffectInstance ef : contents.getAllEffects()) {
                // Instant effects act once, right away, with the drinker as source, indirect
                // source and target, at strength 1.0. Lasting effects are added as a copied
                // instance, so the stack's own instance is not handed to the entity.
                if (ef.getEffect().value().isInstantenous()) {
                    ef.getEffect().value().applyInstantenousEffect(entity, entity, entity, ef.getAmplifier(), 1.0);
                } else {
                    entity.addEffect(new MobEffectInstance(ef));
                }
            }
        }
        Player player = entity instanceof Player p ? p : null;
        // Non-players and non-creative players use up one flask. Creative players keep it and get
        // no empty flask.
        if (player == null || !player.getAbilities().instabuild) {
            stack.shrink(1);
            ItemStack vazio = new ItemStack(ModItems.FRASCO_VAZIO.get());
            // The empty flask goes into the player's inventory; if that fails, the server drops it
            // in the world. Entities that are not players get no empty flask.
            if (player != null && !player.getInventory().add(vazio) && !level.isClientSide) {
                player.drop(vazio, false);
            }
        }
        // The shrunk stack is returned, so a stack of one comes back empty.
        return stack;
    }
}
