/*
 * Supplier whose get result depends on type. Types 0 to 3 treat arg as a k2.r_2 factory and build
 * a transport that pairs json or proto encoding with an encoder. Any other type treats arg as a
 * class name and creates an h4.e_2 from it by reflection. The type must match what arg holds, or
 * the cast in get fails.
 */
package app.util;

import android.util.Log;
import app.metrics.TimingLog;
import java.lang.reflect.InvocationTargetException;

public final class TransportProvider implements n4.a_2 {
    /**
     * 0 and 2 pick json and 1 and 3 pick proto; 0 and 1 use new EncoderConfig objects, while 2 and
     * 3 use the shared TimingLog encoders.
     */
    public final int type;
    public final Object arg;

    public TransportProvider(int i, Object obj) {
        this.type = i;
        this.arg = obj;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                p2.b_2 jsonEncoding = new p2.b_2("json");
                EncoderConfig encoderConfig = new EncoderConfig(3);
                return ((k2.r_2) this.arg).j(jsonEncoding, encoderConfig);
            case 1:
                p2.b_2 protoEncoding = new p2.b_2("proto");
                EncoderConfig encoderConfig2 = new EncoderConfig(2);
                return ((k2.r_2) this.arg).j(protoEncoding, encoderConfig2);
            case 2:
                return ((k2.r_2) this.arg).j(new p2.b_2("json"), TimingLog.jsonEncoder);
            case 3:
                return ((k2.r_2) this.arg).j(new p2.b_2("proto"), TimingLog.protoEncoder);
            // Covers every other type, including negative ones.
            default:
                String className = (String) this.arg;
                h4.e_2 registrar = null;
                try {
                    Class cls = Class.forName(className);
                    // The type check comes before construction, so a class that is not an h4.e_2
                    // is never created. The h4.n_2 thrown here is unchecked and none of the
                    // catches below names it, so it leaves get.
                    if (h4.e_2.class.isAssignableFrom(cls)) {
                        // Needs a declared no-argument constructor; without one,
                        // NoSuchMethodException is wrapped below.
                        registrar = (h4.e_2) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    } else {
                        throw new h4.n_2("Class " + className + " is not an instance of com.google.firebase.components.ComponentRegistrar");
                    }
                } catch (ClassNotFoundException e) {
                    // A missing class is only logged, so get returns null for it.
                    Log.w("ComponentDiscovery", "Class " + className + " is not an found.");
                } catch (IllegalAccessException e) {
                    throw new h4.n_2(HashUtils.concat("Could not instantiate ", className, "."), e);
                } catch (InstantiationException e2) {
                    throw new h4.n_2(HashUtils.concat("Could not instantiate ", className, "."), e2);
                } catch (NoSuchMethodException e3) {
                    throw new h4.n_2(o.s_2.c("Could not instantiate ", className), e3);
                } catch (InvocationTargetException e4) {
                    // Wraps the exception that the constructor itself threw.
                    throw new h4.n_2(o.s_2.c("Could not instantiate ", className), e4);
                }
                return registrar;
        }
    }
}
