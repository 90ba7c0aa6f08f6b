package jp.co.miletro.ggm.android;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * RobolectricTestRunner that starts the app as a device does:
 * <ul>
 *   <li>creates the manifest's content providers before Application.onCreate. Robolectric 4.18.1
 *       skips them by default (AndroidTestEnvironment.installContentProviders is false), so
 *       androidx.startup's InitializationProvider never runs and ProcessLifecycleOwner never moves;
 *   <li>forgets androidx.startup's AppInitializer singleton before each test: it is static, so it
 *       outlives Robolectric's per-test reset and would skip the initializers for the next test's
 *       new Application (ProcessLifecycleOwner would stay attached to the first one);
 *   <li>puts ProcessLifecycleOwner back to a fresh process (no started activity, a new registry
 *       without the earlier tests' observers): it is static too, and its activity counters would
 *       carry over from earlier tests' activities that were never stopped.
 * </ul>
 */
public class AppRunner extends RobolectricTestRunner {
  public AppRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
    env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
    clearStatic(sandbox.getRobolectricClassLoader(), "androidx.startup.AppInitializer", "sInstance");
    resetProcessLifecycle(sandbox.getRobolectricClassLoader());
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }

  private static void resetProcessLifecycle(ClassLoader loader) throws Exception {
    Class<?> type = Class.forName("androidx.lifecycle.ProcessLifecycleOwner", true, loader);
    Object owner = field(type, "newInstance").get(null);
    field(type, "startedCounter").setInt(owner, 0);
    field(type, "resumedCounter").setInt(owner, 0);
    field(type, "pauseSent").setBoolean(owner, true);
    field(type, "stopSent").setBoolean(owner, true);
    Class<?> registry = Class.forName("androidx.lifecycle.LifecycleRegistry", true, loader);
    Class<?> lifecycleOwner = Class.forName("androidx.lifecycle.LifecycleOwner", true, loader);
    field(type, "registry").set(owner, registry.getConstructor(lifecycleOwner).newInstance(owner));
  }

  private static Field field(Class<?> type, String name) throws Exception {
    Field f = type.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  private static void clearStatic(ClassLoader loader, String className, String field) throws Exception {
    Class<?> type;
    try {
      type = Class.forName(className, false, loader);
    } catch (ClassNotFoundException absent) {
      return;
    }
    Field f = type.getDeclaredField(field);
    f.setAccessible(true);
    f.set(null, null);
  }
}
