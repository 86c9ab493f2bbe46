package br.felipe.nigredo.risco;

/**
 * Holds the tuning constants used across the risk system. At 20 ticks per second, the failure
 * countdown is 8 seconds and the catalyst window is 4. Risk 40 starts the warnings, 75 makes them
 * critical, and 100 forces collapse.
 */
public final class RiscoCaldeiraoTuning {
    public static final int TEMPO_FALHA_TICKS = 160;
    public static final int JANELA_CATALISADOR_TICKS = 80;

    public static final int ALERTA_INSTAVEL_INICIAL = 40;
    public static final int ALERTA_CRITICO = 75;
    public static final int ALERTA_COLAPSO = 100;

    public static final int REDUCAO_RISCO_SUCESSO = 18;
    public static final int REDUCAO_RISCO_DESCARTE = 100;
    public static final int AUMENTO_EXTRACAO_PRECOCE = 8;
    public static final int ACELERACAO_FALHA_EXTRACAO = 20;

    /**
     * The explosion chance is a probability compared against nextFloat, and the two radii are
     * block distances measured from the cauldron.
     */
    public static final float CHANCE_EXPLOSAO = 0.50F;
    public static final float FORCA_EXPLOSAO = 2.0F;
    public static final int RAIO_BLOCOS_FRAGEIS = 2;
    public static final int RAIO_ECO_PUTREFACAO = 3;

    private RiscoCaldeiraoTuning() {}
}
