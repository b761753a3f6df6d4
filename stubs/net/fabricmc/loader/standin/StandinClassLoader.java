// Stands in for Fabric Loader's Knot class loader: loads the game, Fabric API and the mod through Mixin.
package net.fabricmc.loader.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class StandinClassLoader extends ClassLoader {
    private static final String[] OWN = {"net.minecraft.", "net.fabricmc.api.", "net.fabricmc.fabric.", "com.quanenia.", "example."};
    private boolean booted;

    public StandinClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean own = false;
        for (String p : OWN) own |= name.startsWith(p);
        if (!own) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            if (!booted) {
                booted = true;
                boot();
            }
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] b;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    b = in == null ? null : in.readAllBytes();
                } catch (Exception e) {
                    throw new ClassNotFoundException(name, e);
                }
                IMixinTransformer t = StandinMixinService.transformer;
                // No bytes: a class Mixin makes itself, such as a mixin's nested class copied for its target.
                b = b == null ? t.generateClass(MixinEnvironment.getCurrentEnvironment(), name) : t.transformClassBytes(name, name, b);
                if (b == null) throw new ClassNotFoundException(name);
                c = defineClass(name, b, 0, b.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    // Boots Mixin with fabric.mod.json's configs, then runs its main entrypoints, as Fabric Loader does.
    private void boot() {
        try (InputStreamReader r = new InputStreamReader(getParent().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            MixinBootstrap.init();
            JsonObject mod = new Gson().fromJson(r, JsonObject.class);
            // Each entry must be a plain string here, while Fabric Loader also accepts an object
            // that names a config and an environment.
            for (JsonElement e : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(e.getAsString());
            Method go = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            go.setAccessible(true);
            go.invoke(null, MixinEnvironment.Phase.INIT);
            go.invoke(null, MixinEnvironment.Phase.DEFAULT);
            // Each entry must be a bare class name with a public no-argument constructor and
            // onInitialize, while Fabric Loader also accepts entry objects with an adapter, and
            // Class::member references.
            for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                // By reflection: ModInitializer here is the parent's copy, not this loader's.
                Class<?> c = loadClass(e.getAsString());
                c.getMethod("onInitialize").invoke(c.getConstructor().newInstance());
            }
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in loader failed to boot", e);
        }
    }
}
