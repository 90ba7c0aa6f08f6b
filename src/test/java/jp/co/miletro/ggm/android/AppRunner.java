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
 *       new Application (ProcessLifecycleOwner would stay attached to the first one).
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
    super.beforeTest(sandbox, method, bootstrappedMethod);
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
