/*
 * Maps a brewing result's name to a risk profile: brew time in ticks, a class, a danger score and
 * a flag for corrupted or treacherous variants. The table is built once when the class loads and
 * wrapped as read-only, so every lookup shares one immutable map. Callers pass a
 * MotorAlquimia.Resultado to perfil, which reads only its nome and falls back to a fixed
 * middle-of-the-road profile when the result, its name or its table entry is absent. The perfis
 * accessor exposes the same map for iteration.
 */
package br.felipe.nigredo.risco;

import br.felipe.nigredo.alchemy.MotorAlquimia;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RiscoFormulaCatalog {
    /**
     * Four tiers used in the table below. In every entry shown, the tier fixes the base time and
     * danger: RAPIDA 500 ticks and 10, NORMAL 900 and 20, AVANCADA 1500 and 35, PERIGOSA 2400 and
     * 55.
     */
    public enum Classe {RAPIDA, NORMAL, AVANCADA, PERIGOSA}

    /**
     * The canonical constructor does no range checks, so any tick count or danger value is
     * accepted as given. The boolean marks the flawed variant of a formula. In every table entry,
     * a true flag comes with 100 more ticks (5 seconds) and 15 more danger than the clean profile
     * of the same tier, for example NORMAL 1000 and 35 instead of 900 and 20.
     */
    public record Perfil(int tempoTicks, Classe classe, int periculosidade, boolean corrompidaOuTraicoeira) {
        /**
         * Integer division truncates toward zero, so 500 ticks gives 25 seconds and 1500 gives 75.
         * A value that is not a multiple of 20, such as 410, would lose its remainder and give 20.
         * Every tick count in the table is a multiple of 20.
         */
        public int tempoSegundos() {
            return tempoTicks / 20;
        }
    }

    /**
     * This is initialised during static class setup, before any call to perfil or perfis can run,
     * so lookups never see a partly filled map.
     */
    private static final Map<String, Perfil> PERFIS = criarPerfis();

    /**
     * The private constructor blocks instantiation, because the class only offers static lookups.
     */
    private RiscoFormulaCatalog() {
    }

    /**
     * This never returns null. A known name returns its shared table entry, and every other case
     * gets a new default Perfil of 400 ticks (20 s), NORMAL, danger 20, not corrupted. The default
     * is shorter than any tier's table time, and no table entry uses it.
     */
    public static Perfil perfil(MotorAlquimia.Resultado resultado) {
        // The guard is needed because HashMap.getOrDefault with a null key would simply miss.
        // Without the check, a null resultado would throw on resultado.nome().
        if (resultado == null || resultado.nome() == null) {
            return new Perfil(400, Classe.NORMAL, 20, false);
        }

        // The name must match a key exactly, including case and the item.nigredo. prefix. The
        // default argument is built on every call, even on a hit, because Java evaluates arguments
        // eagerly.
        return PERFIS.getOrDefault(resultado.nome(),
                new Perfil(400, Classe.NORMAL, 20, false));
    }

    /**
     * This returns the unmodifiable view itself, so callers can read and iterate it, but put or
     * remove throws UnsupportedOperationException. Iteration order follows the backing HashMap and
     * is not the insertion order below.
     */
    public static Map<String, Perfil> perfis() {
        return PERFIS;
    }

    // Times are in ticks (20 ticks = 1 second)
    private static Map<String, Perfil> criarPerfis() {
        // The HashMap is local and only the wrapper escapes, so nothing outside this method holds
        // a reference that could change the table after it is built.
        Map<String, Perfil> map = new HashMap<>();

        // Each put keys a profile by the result name that perfil receives. If a key were repeated,
        // the later put would silently replace the earlier one. Most clean formulas are followed
        // directly by their flawed variant, which uses the same tier with the +100 tick and +15
        // danger step, though some flawed variants sit in a lower tier or carry a false flag.
        map.put("item.nigredo.pocao_mineiro", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_mineiro_impura", new Perfil(600, Classe.RAPIDA, 25, true));
        map.put("item.nigredo.pocao_flutuacao", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_flutuacao_traicoeira", new Perfil(600, Classe.RAPIDA, 25, true));
        map.put("item.nigredo.pocao_voo", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_sorte", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_invocacao", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_golem", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_golem_rachado", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_pescador", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_pescador_azarado", new Perfil(600, Classe.RAPIDA, 25, true));
        map.put("item.nigredo.pocao_berserker", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_furia_cega", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_ladrao", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_ladrao_marcado", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_escalador", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_escalador_imprudente", new Perfil(600, Classe.RAPIDA, 25, true));
        map.put("item.nigredo.pocao_ignifuga", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_pele_de_papel", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_vigilante", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_olhos_ardentes", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_purificante", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_falsa_cura", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_magnetismo", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_polaridade_invertida", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_camaleao", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_meio_camaleao", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_touro", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_touro_furioso", new Perfil(600, Classe.RAPIDA, 25, true));
        map.put("item.nigredo.pocao_tempestade", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_tempestade_interior", new Perfil(1600, Classe.AVANCADA, 50, true));
        map.put("item.nigredo.pocao_profundezas", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_pressao_abissal", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_colosso", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_colosso_de_barro", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_glutao", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_gula", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_relampago", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_vertigem", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_mineiro_profundo", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_mineiro_profundo_falha", new Perfil(1600, Classe.AVANCADA, 50, true));
        map.put("item.nigredo.pocao_lenhador", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_lenhador_falha", new Perfil(600, Classe.RAPIDA, 25, true));
        map.put("item.nigredo.pocao_cacador", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_cacador_marcado", new Perfil(600, Classe.RAPIDA, 25, true));
        map.put("item.nigredo.pocao_mergulhador_abissal", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_mergulhador_abissal_falha", new Perfil(1600, Classe.AVANCADA, 50, true));
        map.put("item.nigredo.pocao_construtor", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_construtor_imprudente", new Perfil(600, Classe.RAPIDA, 25, true));
        map.put("item.nigredo.pocao_curandeiro", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_curandeiro_falha", new Perfil(1600, Classe.AVANCADA, 50, true));
        map.put("item.nigredo.pocao_defensor", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_defensor_pesado", new Perfil(1600, Classe.AVANCADA, 50, true));
        map.put("item.nigredo.pocao_viajante", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_viajante_desnorteado", new Perfil(600, Classe.RAPIDA, 25, true));
        map.put("item.nigredo.pocao_pescaria_perfeita", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_pescaria_azarada", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_bencao_dourada", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_bencao_falha", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_palhaco_invisivel", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_palhaco_marcado", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_galinha_cosmica", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_galinha_desnorteada", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_falso_heroi", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_falso_heroi_cegado", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_pedra_ambulante", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_pedra_pesada", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_foguete_humano", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_foguete_sem_freio", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_azarado_premium", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_azarado_caotico", new Perfil(2500, Classe.PERIGOSA, 70, true));
        map.put("item.nigredo.pocao_sopa_suspeita_liquida", new Perfil(900, Classe.NORMAL, 20, false));
        map.put("item.nigredo.pocao_sopa_suspeita_ruim", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_ancora_viva", new Perfil(1500, Classe.AVANCADA, 35, false));
        map.put("item.nigredo.pocao_ancora_pesada", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_modo_lanterna", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_lanterna_inutil", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_confusao_total", new Perfil(500, Classe.RAPIDA, 10, false));
        map.put("item.nigredo.pocao_confusao_profunda", new Perfil(1000, Classe.NORMAL, 35, true));

        // From here the table is mostly PERIGOSA entries: clean ones at 2400 ticks (120 s) and
        // danger 55, flagged ones at 2500 ticks (125 s) and danger 70, the highest values in the
        // table. Two lines in this block are NORMAL flagged entries at 1000 and 35.
        map.put("item.nigredo.pocao_roleta_russa", new Perfil(2400, Classe.PERIGOSA, 55, false));
        map.put("item.nigredo.pocao_roleta_russa_instavel", new Perfil(2500, Classe.PERIGOSA, 70, true));
        map.put("item.nigredo.pocao_furia_cega_corrompida", new Perfil(2500, Classe.PERIGOSA, 70, true));
        map.put("item.nigredo.pocao_carne_ardente", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_sorte_maldita", new Perfil(2500, Classe.PERIGOSA, 70, true));
        map.put("item.nigredo.pocao_azar_brilhante", new Perfil(1000, Classe.NORMAL, 35, true));
        map.put("item.nigredo.pocao_respiracao_abissal", new Perfil(2400, Classe.PERIGOSA, 55, false));
        map.put("item.nigredo.pocao_pressao_corrompida", new Perfil(2500, Classe.PERIGOSA, 70, true));
        map.put("item.nigredo.pocao_eco_quebrado", new Perfil(2400, Classe.PERIGOSA, 55, false));
        map.put("item.nigredo.pocao_eco_podre", new Perfil(2500, Classe.PERIGOSA, 70, true));
        map.put("item.nigredo.pocao_sangue_de_magma", new Perfil(2400, Classe.PERIGOSA, 55, false));
        map.put("item.nigredo.pocao_sangue_fervente", new Perfil(2500, Classe.PERIGOSA, 70, true));
        map.put("item.nigredo.pocao_eco_vital", new Perfil(2400, Classe.PERIGOSA, 55, false));
        map.put("item.nigredo.pocao_eco_instavel", new Perfil(2500, Classe.PERIGOSA, 70, true));
        map.put("item.nigredo.pocao_aura_de_repulsao", new Perfil(2400, Classe.PERIGOSA, 55, false));
        map.put("item.nigredo.pocao_pulso_descontrolado", new Perfil(2500, Classe.PERIGOSA, 70, true));
        // Wrapping the map makes the returned view reject changes. Since no other reference to the
        // HashMap escapes, the table is fixed for the life of the class.
        return Collections.unmodifiableMap(map);
    }
}
