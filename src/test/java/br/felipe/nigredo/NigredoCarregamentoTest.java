/*
 * Checks that the mod loads through the launcher and that every deferred registry entry resolves.
 * It walks the compiled class directory that holds the main mod class and loads each class. For
 * every static DeferredRegister field, it asserts that each holder is bound and returns a non-null
 * value. The registry and holder counts are then checked against lower bounds.
 */
package br.felipe.nigredo;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

/** O mod carrega como o NeoForge o carrega e todo registro resolve. */
class NigredoCarregamentoTest {

    @Test
    void todoHolderDeTodoRegistroResolve() throws Exception {
        Launcher.load();
        assertInstanceOf(Nigredo.class, Launcher.mods().get(Nigredo.MOD_ID));

        // The code source of the mod class is walked as a directory of .class files.
        Path raiz = Path.of(Nigredo.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> classes;
        try (Stream<Path> arquivos = Files.walk(raiz)) {
            classes = arquivos.filter(p -> p.toString().endsWith(".class")).toList();
        }
        int registros = 0;
        int holders = 0;
        for (Path arquivo : classes) {
            // The relative path becomes a class name by swapping '/' for '.'; the substring then
            // drops the six characters of ".class".
            String nome = raiz.relativize(arquivo).toString().replace('/', '.');
            for (Field campo : Class.forName(nome.substring(0, nome.length() - 6)).getDeclaredFields()) {
                // Only static fields whose type is DeferredRegister or a subtype are read, so
                // get(null) needs no instance; setAccessible lets private fields be read.
                if (!Modifier.isStatic(campo.getModifiers()) || !DeferredRegister.class.isAssignableFrom(campo.getType())) {
                    continue;
                }
                campo.setAccessible(true);
                registros++;
                for (DeferredHolder<?, ?> holder : ((DeferredRegister<?>) campo.get(null)).getEntries()) {
                    // The holder's id is the failure message, so a broken entry is named in the
                    // report.
                    assertTrue(holder.isBound(), holder.getId().toString());
                    assertNotNull(holder.get(), holder.getId().toString());
                    holders++;
                }
            }
        }
        // The minimums catch a scan that finds too few registries or entries even though every
        // assertion inside the loop passed.
        assertTrue(registros >= 18, "registros: " + registros);
        assertTrue(holders > 100, "holders: " + holders);
    }
}
