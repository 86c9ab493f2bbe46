/*
 * Keeps a fixed registry of formula ids. Each id maps to a translation key for its name, an
 * ordered list of translation keys for its description lines, and one of three progression levels.
 * The static initializer registers every entry and then cross-checks the registry against the
 * three level sets, so any inconsistency fails class loading. Lookups by id return the info, name
 * key, display component, line keys or level. Unknown ids get fallbacks (empty key, humanized
 * literal name, an invalid-formula line key), except obter, which returns null, and nivel, which
 * throws.
 */
package br.felipe.nigredo.decifracao;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;

/**
 * Holds only static state and static methods; the private constructor below prevents instances.
 */
public final class FormulaCatalog {
    /**
     * The insertion-ordered map keeps the order of the registrar calls, so ids() and
     * idsComNivelMinimo list formulas in that order (mineiro, flutuacao, voo_etereo, ...), mixed
     * across levels. Only registrar, during class initialization, writes to it.
     */
    private static final Map<String, FormulaInfo> FORMULAS = new LinkedHashMap<>();
    /** Nível de progressão de uma fórmula. */
    public enum Nivel {
        /**
         * The ordem values 1 to 3 are what the comparisons below use; the constants' declaration
         * order is not consulted.
         */
        COMUM(1), INTERMEDIARIO(2), RARO(3);
        private final int ordem;
        Nivel(int ordem) { this.ordem = ordem; }
        /**
         * Equal levels count as satisfying the bound. For example,
         * RARO.maiorOuIgual(INTERMEDIARIO) is 3 >= 2, true, and COMUM.maiorOuIgual(INTERMEDIARIO)
         * is 1 >= 2, false. A null argument throws NullPointerException.
         */
        public boolean maiorOuIgual(Nivel outro) { return this.ordem >= outro.ordem; }
        /**
         * On a tie, returns the first argument; for enum constants a tie means both are the same
         * constant.
         */
        public static Nivel max(Nivel a, Nivel b) { return a.ordem >= b.ordem ? a : b; }
    }
    // Nível 1 — comuns
    private static final Set<String> FORMULAS_COMUNS = Set.of(
            "nigredo:mineiro",
            "nigredo:flutuacao",
            "nigredo:sorte",
            "nigredo:pescador",
            "nigredo:ladrao",
            "nigredo:escalador",
            "nigredo:ignifuga",
            "nigredo:vigilante",
            "nigredo:camaleao",
            "nigredo:touro",
            "nigredo:lenhador",
            "nigredo:cacador",
            "nigredo:construtor",
            "nigredo:modo_lanterna",
            "nigredo:semente_hematica",
            "nigredo:semente_espiralia",
            "nigredo:semente_calcaria",
            "nigredo:semente_umbral",
            "nigredo:semente_cinerea",
            "nigredo:semente_eterea"
    );

    // Nível 2 — intermediárias
    private static final Set<String> FORMULAS_INTERMEDIARIAS = Set.of(
            "nigredo:voo_etereo",
            "nigredo:invocacao",
            "nigredo:golem",
            "nigredo:berserker",
            "nigredo:purificante",
            "nigredo:magnetismo",
            "nigredo:tempestade",
            "nigredo:profundezas",
            "nigredo:glutao",
            "nigredo:relampago",
            "nigredo:mineiro_profundo",
            "nigredo:mergulhador_abissal",
            "nigredo:curandeiro",
            "nigredo:defensor",
            "nigredo:viajante",
            "nigredo:pescaria_perfeita",
            "nigredo:palhaco_invisivel",
            "nigredo:galinha_cosmica",
            "nigredo:pedra_ambulante",
            "nigredo:foguete_humano",
            "nigredo:ancora_viva",
            "nigredo:confusao_total"
    );

    // Nível 3 — raras
    private static final Set<String> FORMULAS_RARAS = Set.of(
            "nigredo:colosso",
            "nigredo:bencao_dourada",
            "nigredo:falso_heroi",
            "nigredo:azarado_premium",
            "nigredo:sopa_suspeita_liquida",
            "nigredo:roleta_russa",
            "nigredo:furia_cega_corrompida",
            "nigredo:sorte_maldita",
            "nigredo:respiracao_abissal",
            "nigredo:eco_quebrado",
            "nigredo:sangue_de_magma",
            "nigredo:eco_vital",
            "nigredo:aura_de_repulsao"
    );

    static {
        // Each call must use a new id, or registrar throws during class initialization. Every id
        // registered here must also appear in exactly one of the three level sets above, or the
        // checks at the end of this block throw.
        registrar("nigredo:mineiro", "formula.nigredo.mineiro.name", "formula.nigredo.mineiro.line.1", "formula.nigredo.mineiro.line.2", "formula.nigredo.mineiro.line.3", "formula.nigredo.mineiro.line.4");
        registrar("nigredo:flutuacao", "formula.nigredo.flutuacao.name", "formula.nigredo.flutuacao.line.1", "formula.nigredo.flutuacao.line.2", "formula.nigredo.flutuacao.line.3", "formula.nigredo.flutuacao.line.4");
        registrar("nigredo:voo_etereo", "formula.nigredo.voo_etereo.name", "formula.nigredo.voo_etereo.line.1", "formula.nigredo.voo_etereo.line.2", "formula.nigredo.voo_etereo.line.3", "formula.nigredo.voo_etereo.line.4");
        registrar("nigredo:sorte", "formula.nigredo.sorte.name", "formula.nigredo.sorte.line.1", "formula.nigredo.sorte.line.2", "formula.nigredo.sorte.line.3", "formula.nigredo.sorte.line.4");
        registrar("nigredo:invocacao", "formula.nigredo.invocacao.name", "formula.nigredo.invocacao.line.1", "formula.nigredo.invocacao.line.2", "formula.nigredo.invocacao.line.3", "formula.nigredo.invocacao.line.4");
        registrar("nigredo:golem", "formula.nigredo.golem.name", "formula.nigredo.golem.line.1", "formula.nigredo.golem.line.2", "formula.nigredo.golem.line.3", "formula.nigredo.golem.line.4");
        registrar("nigredo:pescador", "formula.nigredo.pescador.name", "formula.nigredo.pescador.line.1", "formula.nigredo.pescador.line.2", "formula.nigredo.pescador.line.3", "formula.nigredo.pescador.line.4");
        registrar("nigredo:berserker", "formula.nigredo.berserker.name", "formula.nigredo.berserker.line.1", "formula.nigredo.berserker.line.2", "formula.nigredo.berserker.line.3", "formula.nigredo.berserker.line.4");
        registrar("nigredo:ladrao", "formula.nigredo.ladrao.name", "formula.nigredo.ladrao.line.1", "formula.nigredo.ladrao.line.2", "formula.nigredo.ladrao.line.3", "formula.nigredo.ladrao.line.4");
        registrar("nigredo:escalador", "formula.nigredo.escalador.name", "formula.nigredo.escalador.line.1", "formula.nigredo.escalador.line.2", "formula.nigredo.escalador.line.3", "formula.nigredo.escalador.line.4");
        registrar("nigredo:ignifuga", "formula.nigredo.ignifuga.name", "formula.nigredo.ignifuga.line.1", "formula.nigredo.ignifuga.line.2", "formula.nigredo.ignifuga.line.3", "formula.nigredo.ignifuga.line.4");
        registrar("nigredo:vigilante", "formula.nigredo.vigilante.name", "formula.nigredo.vigilante.line.1", "formula.nigredo.vigilante.line.2", "formula.nigredo.vigilante.line.3", "formula.nigredo.vigilante.line.4");
        registrar("nigredo:purificante", "formula.nigredo.purificante.name", "formula.nigredo.purificante.line.1", "formula.nigredo.purificante.line.2", "formula.nigredo.purificante.line.3", "formula.nigredo.purificante.line.4");
        registrar("nigredo:magnetismo", "formula.nigredo.magnetismo.name", "formula.nigredo.magnetismo.line.1", "formula.nigredo.magnetismo.line.2", "formula.nigredo.magnetismo.line.3", "formula.nigredo.magnetismo.line.4");
        registrar("nigredo:camaleao", "formula.nigredo.camaleao.name", "formula.nigredo.camaleao.line.1", "formula.nigredo.camaleao.line.2", "formula.nigredo.camaleao.line.3", "formula.nigredo.camaleao.line.4");
        registrar("nigredo:touro", "formula.nigredo.touro.name", "formula.nigredo.touro.line.1", "formula.nigredo.touro.line.2", "formula.nigredo.touro.line.3", "formula.nigredo.touro.line.4");
        registrar("nigredo:tempestade", "formula.nigredo.tempestade.name", "formula.nigredo.tempestade.line.1", "formula.nigredo.tempestade.line.2", "formula.nigredo.tempestade.line.3", "formula.nigredo.tempestade.line.4");
        registrar("nigredo:profundezas", "formula.nigredo.profundezas.name", "formula.nigredo.profundezas.line.1", "formula.nigredo.profundezas.line.2", "formula.nigredo.profundezas.line.3", "formula.nigredo.profundezas.line.4");
        registrar("nigredo:colosso", "formula.nigredo.colosso.name", "formula.nigredo.colosso.line.1", "formula.nigredo.colosso.line.2", "formula.nigredo.colosso.line.3", "formula.nigredo.colosso.line.4");
        registrar("nigredo:glutao", "formula.nigredo.glutao.name", "formula.nigredo.glutao.line.1", "formula.nigredo.glutao.line.2", "formula.nigredo.glutao.line.3", "formula.nigredo.glutao.line.4");
        registrar("nigredo:relampago", "formula.nigredo.relampago.name", "formula.nigredo.relampago.line.1", "formula.nigredo.relampago.line.2", "formula.nigredo.relampago.line.3", "formula.nigredo.relampago.line.4");
        registrar("nigredo:mineiro_profundo", "formula.nigredo.mineiro_profundo.name", "formula.nigredo.mineiro_profundo.line.1", "formula.nigredo.mineiro_profundo.line.2", "formula.nigredo.mineiro_profundo.line.3", "formula.nigredo.mineiro_profundo.line.4");
        registrar("nigredo:lenhador", "formula.nigredo.lenhador.name", "formula.nigredo.lenhador.line.1", "formula.nigredo.lenhador.line.2", "formula.nigredo.lenhador.line.3", "formula.nigredo.lenhador.line.4");
        registrar("nigredo:cacador", "formula.nigredo.cacador.name", "formula.nigredo.cacador.line.1", "formula.nigredo.cacador.line.2", "formula.nigredo.cacador.line.3", "formula.nigredo.cacador.line.4");
        registrar("nigredo:mergulhador_abissal", "formula.nigredo.mergulhador_abissal.name", "formula.nigredo.mergulhador_abissal.line.1", "formula.nigredo.mergulhador_abissal.line.2", "formula.nigredo.mergulhador_abissal.line.3", "formula.nigredo.mergulhador_abissal.line.4");
        registrar("nigredo:construtor", "formula.nigredo.construtor.name", "formula.nigredo.construtor.line.1", "formula.nigredo.construtor.line.2", "formula.nigredo.construtor.line.3", "formula.nigredo.construtor.line.4");
        registrar("nigredo:curandeiro", "formula.nigredo.curandeiro.name", "formula.nigredo.curandeiro.line.1", "formula.nigredo.curandeiro.line.2", "formula.nigredo.curandeiro.line.3", "formula.nigredo.curandeiro.line.4");
        registrar("nigredo:defensor", "formula.nigredo.defensor.name", "formula.nigredo.defensor.line.1", "formula.nigredo.defensor.line.2", "formula.nigredo.defensor.line.3", "formula.nigredo.defensor.line.4");
        registrar("nigredo:viajante", "formula.nigredo.viajante.name", "formula.nigredo.viajante.line.1", "formula.nigredo.viajante.line.2", "formula.nigredo.viajante.line.3", "formula.nigredo.viajante.line.4");
        registrar("nigredo:pescaria_perfeita", "formula.nigredo.pescaria_perfeita.name", "formula.nigredo.pescaria_perfeita.line.1", "formula.nigredo.pescaria_perfeita.line.2", "formula.nigredo.pescaria_perfeita.line.3", "formula.nigredo.pescaria_perfeita.line.4");
        registrar("nigredo:bencao_dourada", "formula.nigredo.bencao_dourada.name", "formula.nigredo.bencao_dourada.line.1", "formula.nigredo.bencao_dourada.line.2", "formula.nigredo.bencao_dourada.line.3", "formula.nigredo.bencao_dourada.line.4");
        registrar("nigredo:palhaco_invisivel", "formula.nigredo.palhaco_invisivel.name", "formula.nigredo.palhaco_invisivel.line.1", "formula.nigredo.palhaco_invisivel.line.2", "formula.nigredo.palhaco_invisivel.line.3", "formula.nigredo.palhaco_invisivel.line.4");
        registrar("nigredo:galinha_cosmica", "formula.nigredo.galinha_cosmica.name", "formula.nigredo.galinha_cosmica.line.1", "formula.nigredo.galinha_cosmica.line.2", "formula.nigredo.galinha_cosmica.line.3", "formula.nigredo.galinha_cosmica.line.4");
        registrar("nigredo:falso_heroi", "formula.nigredo.falso_heroi.name", "formula.nigredo.falso_heroi.line.1", "formula.nigredo.falso_heroi.line.2", "formula.nigredo.falso_heroi.line.3", "formula.nigredo.falso_heroi.line.4");
        registrar("nigredo:pedra_ambulante", "formula.nigredo.pedra_ambulante.name", "formula.nigredo.pedra_ambulante.line.1", "formula.nigredo.pedra_ambulante.line.2", "formula.nigredo.pedra_ambulante.line.3", "formula.nigredo.pedra_ambulante.line.4");
        registrar("nigredo:foguete_humano", "formula.nigredo.foguete_humano.name", "formula.nigredo.foguete_humano.line.1", "formula.nigredo.foguete_humano.line.2", "formula.nigredo.foguete_humano.line.3", "formula.nigredo.foguete_humano.line.4");
        registrar("nigredo:azarado_premium", "formula.nigredo.azarado_premium.name", "formula.nigredo.azarado_premium.line.1", "formula.nigredo.azarado_premium.line.2", "formula.nigredo.azarado_premium.line.3", "formula.nigredo.azarado_premium.line.4");
        registrar("nigredo:sopa_suspeita_liquida", "formula.nigredo.sopa_suspeita_liquida.name", "formula.nigredo.sopa_suspeita_liquida.line.1", "formula.nigredo.sopa_suspeita_liquida.line.2", "formula.nigredo.sopa_suspeita_liquida.line.3", "formula.nigredo.sopa_suspeita_liquida.line.4");
        registrar("nigredo:ancora_viva", "formula.nigredo.ancora_viva.name", "formula.nigredo.ancora_viva.line.1", "formula.nigredo.ancora_viva.line.2", "formula.nigredo.ancora_viva.line.3", "formula.nigredo.ancora_viva.line.4");
        registrar("nigredo:modo_lanterna", "formula.nigredo.modo_lanterna.name", "formula.nigredo.modo_lanterna.line.1", "formula.nigredo.modo_lanterna.line.2", "formula.nigredo.modo_lanterna.line.3", "formula.nigredo.modo_lanterna.line.4");
        registrar("nigredo:confusao_total", "formula.nigredo.confusao_total.name", "formula.nigredo.confusao_total.line.1", "formula.nigredo.confusao_total.line.2", "formula.nigredo.confusao_total.line.3", "formula.nigredo.confusao_total.line.4");
        registrar("nigredo:roleta_russa", "formula.nigredo.roleta_russa.name", "formula.nigredo.roleta_russa.line.1", "formula.nigredo.roleta_russa.line.2", "formula.nigredo.roleta_russa.line.3", "formula.nigredo.roleta_russa.line.4");
        registrar("nigredo:furia_cega_corrompida", "formula.nigredo.furia_cega_corrompida.name", "formula.nigredo.furia_cega_corrompida.line.1", "formula.nigredo.furia_cega_corrompida.line.2", "formula.nigredo.furia_cega_corrompida.line.3", "formula.nigredo.furia_cega_corrompida.line.4");
        registrar("nigredo:sorte_maldita", "formula.nigredo.sorte_maldita.name", "formula.nigredo.sorte_maldita.line.1", "formula.nigredo.sorte_maldita.line.2", "formula.nigredo.sorte_maldita.line.3", "formula.nigredo.sorte_maldita.line.4");
        registrar("nigredo:respiracao_abissal", "formula.nigredo.respiracao_abissal.name", "formula.nigredo.respiracao_abissal.line.1", "formula.nigredo.respiracao_abissal.line.2", "formula.nigredo.respiracao_abissal.line.3", "formula.nigredo.respiracao_abissal.line.4");
        registrar("nigredo:eco_quebrado", "formula.nigredo.eco_quebrado.name", "formula.nigredo.eco_quebrado.line.1", "formula.nigredo.eco_quebrado.line.2", "formula.nigredo.eco_quebrado.line.3", "formula.nigredo.eco_quebrado.line.4");
        registrar("nigredo:sangue_de_magma", "formula.nigredo.sangue_de_magma.name", "formula.nigredo.sangue_de_magma.line.1", "formula.nigredo.sangue_de_magma.line.2", "formula.nigredo.sangue_de_magma.line.3", "formula.nigredo.sangue_de_magma.line.4");
        registrar("nigredo:eco_vital", "formula.nigredo.eco_vital.name", "formula.nigredo.eco_vital.line.1", "formula.nigredo.eco_vital.line.2", "formula.nigredo.eco_vital.line.3", "formula.nigredo.eco_vital.line.4");
        registrar("nigredo:aura_de_repulsao", "formula.nigredo.aura_de_repulsao.name", "formula.nigredo.aura_de_repulsao.line.1", "formula.nigredo.aura_de_repulsao.line.2", "formula.nigredo.aura_de_repulsao.line.3", "formula.nigredo.aura_de_repulsao.line.4");
        // Seed entries carry seven line keys instead of four. linhasKeys hands back whatever count
        // was registered, so renderers must not assume a fixed length.
        registrar("nigredo:semente_hematica", "formula.nigredo.semente_hematica.name", "formula.nigredo.semente_hematica.line.1", "formula.nigredo.semente_hematica.line.2", "formula.nigredo.semente_hematica.line.3", "formula.nigredo.semente_hematica.line.4", "formula.nigredo.semente_hematica.line.5", "formula.nigredo.semente_hematica.line.6", "formula.nigredo.semente_hematica.line.7");
        registrar("nigredo:semente_espiralia", "formula.nigredo.semente_espiralia.name", "formula.nigredo.semente_espiralia.line.1", "formula.nigredo.semente_espiralia.line.2", "formula.nigredo.semente_espiralia.line.3", "formula.nigredo.semente_espiralia.line.4", "formula.nigredo.semente_espiralia.line.5", "formula.nigredo.semente_espiralia.line.6", "formula.nigredo.semente_espiralia.line.7");
        registrar("nigredo:semente_calcaria", "formula.nigredo.semente_calcaria.name", "formula.nigredo.semente_calcaria.line.1", "formula.nigredo.semente_calcaria.line.2", "formula.nigredo.semente_calcaria.line.3", "formula.nigredo.semente_calcaria.line.4", "formula.nigredo.semente_calcaria.line.5", "formula.nigredo.semente_calcaria.line.6", "formula.nigredo.semente_calcaria.line.7");
        registrar("nigredo:semente_umbral", "formula.nigredo.semente_umbral.name", "formula.nigredo.semente_umbral.line.1", "formula.nigredo.semente_umbral.line.2", "formula.nigredo.semente_umbral.line.3", "formula.nigredo.semente_umbral.line.4", "formula.nigredo.semente_umbral.line.5", "formula.nigredo.semente_umbral.line.6", "formula.nigredo.semente_umbral.line.7");
        registrar("nigredo:semente_cinerea", "formula.nigredo.semente_cinerea.name", "formula.nigredo.semente_cinerea.line.1", "formula.nigredo.semente_cinerea.line.2", "formula.nigredo.semente_cinerea.line.3", "formula.nigredo.semente_cinerea.line.4", "formula.nigredo.semente_cinerea.line.5", "formula.nigredo.semente_cinerea.line.6", "formula.nigredo.semente_cinerea.line.7");
        registrar("nigredo:semente_eterea", "formula.nigredo.semente_eterea.name", "formula.nigredo.semente_eterea.line.1", "formula.nigredo.semente_eterea.line.2", "formula.nigredo.semente_eterea.line.3", "formula.nigredo.semente_eterea.line.4", "formula.nigredo.semente_eterea.line.5", "formula.nigredo.semente_eterea.line.6", "formula.nigredo.semente_eterea.line.7");

        // Cada fórmula registrada precisa de exatamente um nível, e todo nível precisa apontar para uma fórmula registrada.
        Set<String> idsClassificados = new HashSet<>();
        // The union of all three level sets, compared with the registry keys after the per-id
        // loop.
        idsClassificados.addAll(FORMULAS_COMUNS);
        idsClassificados.addAll(FORMULAS_INTERMEDIARIAS);
        idsClassificados.addAll(FORMULAS_RARAS);
        // Counts how many level sets hold each registered id. A count of 0 means the id has no
        // level. A count of 2 or 3 means it is duplicated, e.g. "nigredo:golem" listed in both
        // FORMULAS_COMUNS and FORMULAS_INTERMEDIARIAS gives 2 and the "mais de um nível" message.
        for (String id : FORMULAS.keySet()) {
            int atribuicoes = (FORMULAS_COMUNS.contains(id) ? 1 : 0)
                    + (FORMULAS_INTERMEDIARIAS.contains(id) ? 1 : 0)
                    + (FORMULAS_RARAS.contains(id) ? 1 : 0);
            if (atribuicoes != 1) {
                throw new IllegalStateException(atribuicoes == 0
                        ? "Fórmula sem nível de progressão: " + id
                        : "Fórmula presente em mais de um nível de progressão: " + id);
            }
        }
        // The loop has already proved that every registered id is in the union, so the sets can
        // differ only by level entries with no registration. removeAll leaves exactly those ids.
        // For example, a "nigredo:x" added to FORMULAS_RARAS without a registrar call ends up as
        // [nigredo:x]. An exception from this static block surfaces as
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        if (!idsClassificados.equals(FORMULAS.keySet())) {
            Set<String> desconhecidas = new HashSet<>(idsClassificados);
            desconhecidas.removeAll(FORMULAS.keySet());
            throw new IllegalStateException("Níveis atribuídos a fórmulas inexistentes: " + desconhecidas);
        }
    }

    private FormulaCatalog() {}

    /**
     * Must run before the validation at the end of the static block, which reads FORMULAS.
     * putIfAbsent returns the existing value for a repeated id, so a non-null result means a
     * duplicate registration. The first entry stays in the map and the exception aborts
     * initialization.
     */
    private static void registrar(String id, String nomeKey, String... linhasKeys) {
        // List.of turns the varargs into an unmodifiable list that rejects null keys. Callers of
        // linhasKeys therefore cannot alter the catalog.
        FormulaInfo anterior = FORMULAS.putIfAbsent(id, new FormulaInfo(id, nomeKey, List.of(linhasKeys)));
        if (anterior != null) {
            throw new IllegalStateException("Fórmula duplicada no catálogo: " + id);
        }
    }

    /**
     * Returns false for null or blank input before touching the map. No registered key is blank,
     * so the isBlank test only short-circuits and never changes the outcome.
     */
    public static boolean existe(String id) {
        return id != null && !id.isBlank() && FORMULAS.containsKey(id);
    }

    /** Nível de progressão de {@code id}; lança exceção se a fórmula não tiver nível. */
    public static Nivel nivel(String id) {
        // Every registered id sits in exactly one set, so the order of these checks does not
        // change the result for registered ids. An unregistered id such as "nigredo:foo" reaches
        // the IllegalArgumentException. A null id throws NullPointerException instead, because
        // Set.of sets reject contains(null).
        if (FORMULAS_RARAS.contains(id)) return Nivel.RARO;
        if (FORMULAS_INTERMEDIARIAS.contains(id)) return Nivel.INTERMEDIARIO;
        if (FORMULAS_COMUNS.contains(id)) return Nivel.COMUM;
        throw new IllegalArgumentException("Fórmula sem nível de progressão: " + id);
    }

    /**
     * Walks the registry in registration order and keeps ids whose level is at least minimo.
     * INTERMEDIARIO yields the intermediate and rare formulas, and COMUM yields every formula.
     * Stream.toList gives an unmodifiable list. A null minimo throws NullPointerException from
     * maiorOuIgual.
     */
    public static List<String> idsComNivelMinimo(Nivel minimo) {
        return FORMULAS.keySet().stream()
                .filter(id -> nivel(id).maiorOuIgual(minimo))
                .toList();
    }

    /**
     * Unlike the methods below, this returns null for an unknown or null id, so callers must check
     * the result.
     */
    public static FormulaInfo obter(String id) {
        return FORMULAS.get(id);
    }

    /**
     * An unknown or null id gives an empty key instead of null.
     */
    public static String nomeKey(String id) {
        FormulaInfo info = FORMULAS.get(id);
        return info == null ? "" : info.nomeKey();
    }

    /**
     * A registered id gives a translatable component resolved through its name key. Any other id
     * gives literal text built by humanizar, e.g. "mod:pedra_lunar" becomes "Pedra Lunar". A null
     * id is humanized as if it were an empty id.
     */
    public static Component nomeComponente(String id) {
        FormulaInfo info = FORMULAS.get(id);
        return info == null
                ? Component.literal(humanizar(id == null ? "" : id))
                : Component.translatable(info.nomeKey());
    }

    /**
     * An unknown id gets a single-element list holding the guide's invalid-formula key. This lets
     * renderers display something without a null check. Known ids return the immutable list stored
     * at registration.
     */
    public static List<String> linhasKeys(String id) {
        FormulaInfo info = FORMULAS.get(id);
        return info == null
                ? List.of("guide.nigredo.formula.invalid")
                : info.linhasKeys();
    }

    /**
     * Returns an unmodifiable snapshot of the keys in registration order, detached from the map's
     * live key view.
     */
    public static List<String> ids() {
        return List.copyOf(FORMULAS.keySet());
    }

    /**
     * Builds a readable title from an id that has no registered name key; only the first letter of
     * each part is uppercased and the rest is kept as is.
     */
    private static String humanizar(String id) {
        String path = id;
        int colon = path.indexOf(':');
        // Strips the namespace only when a colon exists and text follows it. Only the first colon
        // counts, so "a:b:c" keeps "b:c". "nigredo:" keeps the whole string and ends up as
        // "Nigredo:".
        if (colon >= 0 && colon + 1 < path.length()) {
            path = path.substring(colon + 1);
        }
        // Splitting on underscores can leave empty parts. "x:foo__bar" gives "foo", "", "bar", and
        // the blank middle part is skipped, yielding "Foo Bar".
        String[] partes = path.split("_");
        StringBuilder out = new StringBuilder();
        for (String parte : partes) {
            // Skipping blank parts also keeps substring(0, 1) below from running on an empty
            // string.
            if (parte.isBlank()) continue;
            // A space goes before each part except the first one actually written, so skipped
            // blank parts add no extra spaces.
            if (!out.isEmpty()) out.append(' ');
            out.append(parte.substring(0, 1).toUpperCase(Locale.ROOT));
            if (parte.length() > 1) out.append(parte.substring(1));
        }
        // If no part was written, the original id is returned unchanged. For example, "___" splits
        // into no parts at all, because trailing empty strings are dropped.
        return out.isEmpty() ? id : out.toString();
    }

    /**
     * linhasKeys is the unmodifiable list created in registrar, and id always equals the map key
     * it is stored under.
     */
    public record FormulaInfo(String id, String nomeKey, List<String> linhasKeys) {}
}
