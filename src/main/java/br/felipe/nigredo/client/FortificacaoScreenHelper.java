/*
 * Static holder with a blocked constructor; its abrir method does nothing.
 */
package br.felipe.nigredo.client;

public final class FortificacaoScreenHelper {

    private FortificacaoScreenHelper() {
    }

    public static void abrir() {
    }
}
