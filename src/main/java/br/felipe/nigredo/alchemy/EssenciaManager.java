/*
 * Reads the JSON files of the "essencias" data folder on each reload into two lookups keyed by
 * item id: ingredient profiles and modulator strings. A file with a "moduladores" object adds only
 * its item-to-string pairs and its other fields are ignored. Any other file becomes a profile only
 * if it has an "item" field. Callers query the shared INSTANCE through the four accessors below.
 */
package br.felipe.nigredo.alchemy;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class EssenciaManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    public static final EssenciaManager INSTANCE = new EssenciaManager();

    private final Map<ResourceLocation, PerfilIngrediente> perfis = new HashMap<>();
    private final Map<ResourceLocation, String> moduladores = new HashMap<>();

    private EssenciaManager() {
        // Files are found under data/<namespace>/essencias/ in every loaded pack.
        super(GSON, "essencias");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager rm, ProfilerFiller prof) {
        // Clearing first lets entries removed from data packs disappear after a reload.
        perfis.clear();
        moduladores.clear();
        for (var e : jsons.entrySet()) {
            JsonObject obj = e.getValue().getAsJsonObject();
            if (obj.has("moduladores")) {
                JsonObject mods = obj.getAsJsonObject("moduladores");
                for (String item : mods.keySet()) {
                    // The same item listed in two modulator files keeps whichever value is read
                    // last.
                    moduladores.put(ResourceLocation.parse(item), mods.get(item).getAsString());
                }
                continue;
            }
            // Files with neither key are skipped without error.
            if (!obj.has("item")) continue;

            ResourceLocation item = ResourceLocation.parse(obj.get("item").getAsString());
            Map<Essencia, Integer> ess = new EnumMap<>(Essencia.class);
            if (obj.has("essencias")) {
                JsonObject eo = obj.getAsJsonObject("essencias");
                for (String nome : eo.keySet()) {
                    Essencia essencia = Essencia.porNome(nome);
                    // Unknown essence names are dropped, and absent essences stay out of the map
                    // rather than being stored as zero.
                    if (essencia != null) ess.put(essencia, eo.get(nome).getAsInt());
                }
            }
            List<String> tags = obj.has("tags")
                    ? obj.getAsJsonArray("tags").asList().stream().map(JsonElement::getAsString).toList()
                    : List.of();

            // A second file naming the same item replaces the earlier profile.
            perfis.put(item, new PerfilIngrediente(ess, tags));
        }
    }

    /**
     * Returns null for items with no profile.
     */
    public PerfilIngrediente perfil(ResourceLocation item) { return perfis.get(item); }
    public boolean ehIngrediente(ResourceLocation item) { return perfis.containsKey(item); }
    public String modulador(ResourceLocation item) { return moduladores.get(item); }
    public boolean ehModulador(ResourceLocation item) { return moduladores.containsKey(item); }
}
