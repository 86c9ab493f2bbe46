/*
 * Six alchemical essences, each with an RGB colour packed as an int. They have a partial pairing
 * of opposites and a name lookup used when parsing data files.
 */
package br.felipe.nigredo.alchemy;

public enum Essencia {
    VIGOR(0xC43B3B),
    SOMBRA(0x4B2E6B),
    FLUXO(0x3FA7C4),
    PEDRA(0x8A8A8A),
    CHAMA(0xE07B1F),
    ETER(0xBFE8E0);

    public final int cor;

    Essencia(int cor) { this.cor = cor; }

    /**
     * Only VIGOR/SOMBRA and CHAMA/ETER are paired, so FLUXO and PEDRA give null and callers must
     * check for it.
     */
    public Essencia oposto() {
        return switch (this) {
            case VIGOR -> SOMBRA;
            case SOMBRA -> VIGOR;
            case CHAMA -> ETER;
            case ETER -> CHAMA;
            default -> null;
        };
    }

    /**
     * The match ignores case, so "Chama" gives CHAMA. Unknown names return null and a null name
     * throws.
     */
    public static Essencia porNome(String nome) {
        return switch (nome.toLowerCase()) {
            case "vigor" -> VIGOR;
            case "sombra" -> SOMBRA;
            case "fluxo" -> FLUXO;
            case "pedra" -> PEDRA;
            case "chama" -> CHAMA;
            case "eter" -> ETER;
            default -> null;
        };
    }
}
