/*
 * Holds the fixed set of formula ids that may trigger the table event. isAltoNivel treats a null
 * id as not listed instead of passing it to the set, and ids() returns the same set, which Set.of
 * makes unmodifiable.
 */
package br.felipe.nigredo.decifracao.gatilho;

import java.util.Set;

public final class MesaGatilhoFormulas {
    private static final Set<String> ALTO_NIVEL = Set.of(
        "nigredo:roleta_russa",
        "nigredo:furia_cega_corrompida",
        "nigredo:sorte_maldita",
        "nigredo:respiracao_abissal",
        "nigredo:eco_quebrado",
        "nigredo:sangue_de_magma",
        "nigredo:eco_vital",
        "nigredo:estase_de_cinzas",
        "nigredo:paranoia_do_alquimista",
        "nigredo:eco_da_alma",
        "nigredo:combustao_espontanea_azuth",
        "nigredo:entropia_acelerada",
        "nigredo:transmutacao_volatil",
        "nigredo:peste_de_chumbo",
        "nigredo:voz_do_crisol",
        "nigredo:dreno_de_nigredo",
        "nigredo:estigma_da_rejeicao",
        "nigredo:toque_calcificado"
    );

    private MesaGatilhoFormulas() {
    }

    public static boolean isAltoNivel(String formulaId) {
        return formulaId != null && ALTO_NIVEL.contains(formulaId);
    }

    public static Set<String> ids() {
        return ALTO_NIVEL;
    }
}
