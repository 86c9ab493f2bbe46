/*
 * Constants for the echo feature: charges granted, search radius in blocks, families per pulse,
 * cooldown in ticks and charge cost per pulse.
 */
package br.felipe.nigredo.eco;

public final class EcoAlquimicoTuning {
    public static final boolean ATIVO = false;

    public static final int MAX_CARGAS = 64;
    public static final int RAIO_BUSCA = 5;
    public static final int MAX_SINAIS_POR_PULSO = 6;
    public static final int COOLDOWN_PULSO_TICKS = 10;
    public static final int CUSTO_PULSO = 1;

    private EcoAlquimicoTuning() {}
}
