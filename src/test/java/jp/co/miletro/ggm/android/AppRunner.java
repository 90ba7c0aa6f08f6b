/*
 * Extends Robolectric's runner so that each test starts from the state of a fresh process.
 * beforeTest does all the resetting by reflection on classes loaded through the sandbox's class
 * loader, since those are the copies the test code uses. Only after that does it call
 * super.beforeTest, which creates the Application; reversing the order would let the new
 * Application start on the old state.
 */
package jp.co.miletro.ggm.android;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Collections;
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
 *       carry over from earlier tests' activities that were never stopped;
 *   <li>gives the app's singletons the state of a new process before the test's Application starts:
 *       each agent (jp.co.miletro.ggm.android.agent) gets the fields of a newly constructed one, and the
 *       Volley queue holder is dropped, so nothing keeps an earlier test's server address or answers.
 * </ul>
 */
public class AppRunner extends RobolectricTestRunner {
  public AppRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    // The environment's setter is found by name on its runtime class, so the runner needs no
    // compile-time type for it.
    Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
    env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
    clearStatic(sandbox.getRobolectricClassLoader(), "androidx.startup.AppInitializer", "sInstance");
    resetProcessLifecycle(sandbox.getRobolectricClassLoader());
    freshSingletons(sandbox.getRobolectricClassLoader());
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }

  /**
   * Resets the agents in place and drops the Volley queue holder.
   */
  private static void freshSingletons(ClassLoader loader) throws Exception {
    Class<?> application = Class.forName("com.dalvavan.gguide.android.application.GGMApplication", true, loader);
    if (application.getField("instance").get(null) == null) {
      return; // no app yet in this sandbox, so no agent has run; some agents' constructors need it
    }
    String agents = "jp/co/miletro/ggm/android/agent";
    // Lists every file in the agent package's directory and renews those ending in Agent.class;
    // for example jp/co/miletro/ggm/android/agent/FooAgent.class becomes the class
    // jp.co.miletro.ggm.android.agent.FooAgent.
    for (URL dir : Collections.list(loader.getResources(agents))) {
      for (String name : new File(dir.toURI()).list()) {
        if (name.endsWith("Agent.class")) {
          renew(Class.forName((agents + "/" + name).replace('/', '.').replace(".class", ""), true, loader));
        }
      }
    }
    Class<?> holder = Class.forName("app.network.RequestQueueHolder", true, loader);
    Object queues = holder.getField("instance").get(null);
    if (queues != null) {
      Object queue = holder.getField("requestQueue").get(queues);
      // The old queue is stopped before its holder is dropped, so its dispatcher threads stop
      // taking work left from the earlier test.
      queue.getClass().getMethod("stop").invoke(queue);
      holder.getField("instance").set(null, null);
    }
  }

  /** Copies a newly constructed instance's fields into the class's singleton (its static field of its own type). */
  private static void renew(Class<?> type) throws Exception {
    // Only a static field whose type is the class itself counts as the singleton. The existing
    // object is kept and its instance fields are overwritten, so references already held elsewhere
    // see the fresh state; other static fields are left untouched. A fresh object comes from the
    // no-arg constructor, private ones included.
    for (Field single : type.getDeclaredFields()) {
      if (Modifier.isStatic(single.getModifiers()) && single.getType() == type) {
        single.setAccessible(true);
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field f : type.getDeclaredFields()) {
          if (!Modifier.isStatic(f.getModifiers())) {
            f.setAccessible(true);
            f.set(single.get(null), f.get(fresh));
          }
        }
      }
    }
  }

  /**
   * Reaches ProcessLifecycleOwner's static instance through its newInstance field. It sets both
   * activity counters to zero and marks pause and stop as already sent, as if no activity had
   * started. It then gives the owner a new LifecycleRegistry, so no earlier observer stays
   * registered.
   */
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
      // The class is looked up without being initialised, so its static initialiser never runs
      // just to clear the field; an absent class is skipped, but a missing field throws.
      type = Class.forName(className, false, loader);
    } catch (ClassNotFoundException absent) {
      return;
    }
    Field f = type.getDeclaredField(field);
    f.setAccessible(true);
    f.set(null, null);
  }
}
