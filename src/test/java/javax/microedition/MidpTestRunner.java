package javax.microedition;

import javax.microedition.media.HostSounds;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that also loads javax.microedition.* in its sandbox. Robolectric leaves
 * every "javax." class to the JVM's class loader, where MIDlet would extend a plain (not
 * Robolectric's) Activity; any test that touches this layer or CMIDlet must run with this runner.
 */
public class MidpTestRunner extends RobolectricTestRunner {
	public MidpTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		// Also makes this configuration differ from the default one, so sandboxes are not shared.
		b.doNotAcquireClass(MidpTestRunner.class.getName());
		return new MidpConfiguration(b);
	}

	/** Before each test, in its sandbox: the host's sounds (HostSounds). */
	protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(final Class<?> bootstrappedTestClass) throws InitializationError {
		return new HelperTestRunner(bootstrappedTestClass) {
			protected Statement withBefores(FrameworkMethod method, Object target, Statement statement) {
				final Statement befores = super.withBefores(method, target, statement);
				return new Statement() {
					public void evaluate() throws Throwable {
						Class.forName(HostSounds.class.getName(), true, bootstrappedTestClass.getClassLoader()).getMethod("register").invoke(null);
						befores.evaluate();
					}
				};
			}
		};
	}

	static class MidpConfiguration extends InstrumentationConfiguration {
		MidpConfiguration(InstrumentationConfiguration.Builder b) {
			super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
					b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
					b.classesToNotInstrumentRegex);
		}

		public boolean shouldAcquire(String name) {
			if (name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
					&& !name.startsWith(MidpTestRunner.class.getName())) {
				return true;
			}
			return super.shouldAcquire(name);
		}
	}
}
