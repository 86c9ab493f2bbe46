package br.felipe.nigredo.decifracao;

import br.felipe.nigredo.registry.ModAttachments;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * API interna de aprendizado: registra e consulta as formulas conhecidas
 * pelo jogador, guardadas como chaves "formula#variante".
 */
public final class ConhecimentoAlquimico {

    /**
     * Variante da formula; id() e o sufixo persistido na chave.
     */
    public enum Variante {
        NORMAL("normal"),
        CORROMPIDA("corrompida");

        private final String id;

        Variante(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }
    }

    /**
     * Snapshot de uma formula conhecida pelo jogador. variante.id() carrega o
     * mesmo sufixo persistido na chave.
     */
    public record FormulaConhecida(String formulaId, Variante variante) {}

    public static String chave(String formulaId, Variante variante) {
        return formulaId + "#" + variante.id();
    }

    public static boolean conhece(Player player, String formulaId, Variante variante) {
        CompoundTag tag = player.getData(ModAttachments.CONHECIDAS);
        return tag.getBoolean(chave(formulaId, variante));
    }

    /**
     * Marca o conhecimento para o jogador. Idempotente; sincroniza com o
     * cliente via syncData.
     *
     * @return true se foi uma nova entrada, false se ja era conhecida.
     */
    public static boolean registrar(Player player, String formulaId, Variante variante) {
        // Edits go to a copy, so the stored tag only changes when setData replaces it.
        CompoundTag tag = player.getData(ModAttachments.CONHECIDAS).copy();
        String k = chave(formulaId, variante);
        // Checked before the put, because afterwards the key is always true.
        boolean nova = !tag.getBoolean(k);
        tag.putBoolean(k, true);
        player.setData(ModAttachments.CONHECIDAS, tag);
        player.syncData(ModAttachments.CONHECIDAS);
        return nova;
    }

    public static List<FormulaConhecida> listar(Player player) {
        CompoundTag tag = player.getData(ModAttachments.CONHECIDAS);
        ArrayList<FormulaConhecida> resultado = new ArrayList<>();
        for (String chave : tag.getAllKeys()) {
            // Keys stored as false count as unknown.
            if (!tag.getBoolean(chave)) {
                continue;
            }

            // Split at the last '#', so a formula id that itself contains '#' keeps it and only
            // the trailing suffix is read as the variant; an empty id or empty suffix is skipped.
            int separador = chave.lastIndexOf('#');
            if (separador <= 0 || separador >= chave.length() - 1) {
                continue;
            }

            String formula = chave.substring(0, separador);
            String varianteId = chave.substring(separador + 1);
            // Keys for formulas missing from the catalog or with an unknown suffix are ignored
            // here but stay stored in the tag.
            if (!FormulaCatalog.existe(formula)
                    || (!"normal".equals(varianteId) && !"corrompida".equals(varianteId))) {
                continue;
            }

            Variante variante = "corrompida".equals(varianteId)
                    ? Variante.CORROMPIDA
                    : Variante.NORMAL;
            resultado.add(new FormulaConhecida(formula, variante));
        }
        // Key order in the tag is not fixed; sorting gives a stable order, with NORMAL before
        // CORROMPIDA for the same formula.
        resultado.sort(Comparator
                .comparing(FormulaConhecida::formulaId)
                .thenComparing(f -> f.variante().ordinal()));
        return List.copyOf(resultado);
    }

    private ConhecimentoAlquimico() {
    }
}
