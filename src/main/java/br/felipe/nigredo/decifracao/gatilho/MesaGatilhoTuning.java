/*
 * Fixed values for the table event: trigger chance, light radius, darkness length and cap, spawn
 * ring and attempts, and the zombie's base stats.
 */
package br.felipe.nigredo.decifracao.gatilho;

public final class MesaGatilhoTuning {
    public static final float CHANCE_EVENTO = 0.05F;
    public static final int RAIO_LUZES = 8;
    /**
     * 120 ticks from the moment the lights go out until they are due to be restored.
     */
    public static final int DURACAO_ESCURO_TICKS = 20 * 6;
    public static final int MAX_LUZES_APAGADAS = 96;
    public static final int RAIO_MIN_SPAWN = 3;
    public static final int RAIO_MAX_SPAWN = 7;
    public static final int TENTATIVAS_SPAWN = 40;
    public static final double ZUMBI_VIDA = 26.0D;
    public static final double ZUMBI_DANO = 4.0D;
    public static final double ZUMBI_ARMADURA = 4.0D;
    public static final double ZUMBI_VELOCIDADE = 0.245D;

    private MesaGatilhoTuning() {
    }
}
