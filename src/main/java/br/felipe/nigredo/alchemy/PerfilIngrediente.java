/*
 * Holds one ingredient's essence amounts and tag strings, with an exact-match tag test.
 */
package br.felipe.nigredo.alchemy;

import java.util.List;
import java.util.Map;

public record PerfilIngrediente(Map<Essencia, Integer> essencias, List<String> tags) {

    public boolean tem(String tag) { return tags.contains(tag); }
}
