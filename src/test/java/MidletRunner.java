import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.classloader.MIDletClassLoaderConfig;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Runs a test class on MicroEmulator's MIDP, headless, in this JVM, with an
 * in-memory record store and the SMS centre stand-in plugged in. The test class
 * and the game are loaded through the emulator's MIDlet class loader, as the
 * phone loads the game, so that the maps and the music are found.
 */
public class MidletRunner extends BlockJUnit4ClassRunner {

    public MidletRunner(Class<?> testClass) throws InitializationError {
        super(load(testClass));
    }

    private static Class<?> load(Class<?> testClass) throws InitializationError {
        try {
            Headless headless = new Headless();
            // Headless keeps its Common instance in a private field named "emulator", so it is
            // reached by reflection.
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            Common emulator = (Common) field.get(headless);
            // The flags give an in-memory record store, a resizable 240 by 320 device, and
            // SmsCentre as the implementation the emulator loads.
            emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--resizableDevice", "240", "320",
                    "--impl", "SmsCentre")), new DeviceEntry("Default device", null,
                    "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);

            MIDletClassLoaderConfig config = new MIDletClassLoaderConfig();
            config.addAppClassPath(new File("target/test-classes").getAbsolutePath());
            config.addAppClassPath(new File("target/classes").getAbsolutePath());
            MIDletClassLoader loader = new MIDletClassLoader(MidletRunner.class.getClassLoader()) {
                // JUnit, the emulator and the SMS centre it registered stay the runner's own
                public boolean classLoadByParent(String name) {
                    // Names with a dot (JUnit, the emulator, the platform), SmsCentre and its
                    // inner classes, and this runner come from the parent loader. Tests and game
                    // classes in the default package come from the MIDlet loader. That way a test
                    // sees the same SmsCentre class the emulator registered.
                    return name.indexOf('.') > 0 || name.startsWith("SmsCentre") || name.equals("MidletRunner");
                }
            };
            loader.configure(config, false);
            // Resources are looked up through this loader too.
            MIDletResourceLoader.classLoader = loader;

            // A MIDlet context is set for this thread before the record store manager is
            // initialised.
            MIDletBridge.setThreadMIDletContext(new MIDletContext());
            MIDletBridge.getRecordStoreManager().init(MIDletBridge.getMicroEmulator());
            // JUnit runs the copy from the MIDlet loader, not the class it was given.
            return loader.loadClass(testClass.getName());
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }
}
