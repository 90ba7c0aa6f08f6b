/*
 * Calls a named one-String method on the native API object by reflection, and only when A.n_2
 * itself declares that method with @JavascriptInterface. Calls are synchronized on the invoker.
 */
package app.ads.events;

import android.webkit.JavascriptInterface;

import com.ironsource.sdk.controller.A;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;

import ads.integration.AdIntegrationUtils;

public class NativeApiInvoker {

    public static final String TAG = "h";

    public final A.n_2 nativeApi;

    public NativeApiInvoker(A.n_2 nativeApi) {
        this.nativeApi = nativeApi;
    }

    // only methods annotated with @JavascriptInterface may be invoked
    public final synchronized void invokeNativeMethod(String methodName, String value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // With no API object it logs and returns before any method lookup.
        if (this.nativeApi == null) {
            AdIntegrationUtils.logError(TAG, "!!! nativeAPI == null !!!");
            return;
        }
        // getDeclaredMethod throws NoSuchMethodException when A.n_2 declares no such method taking
        // one String; inherited methods are not found.
        Method method = A.n_2.class.getDeclaredMethod(methodName, new Class[]{String.class});
        if (!method.isAnnotationPresent(JavascriptInterface.class)) {
            // Unannotated methods are refused before invoke, so they never run.
            throw new AccessControlException("Trying to access a private function: " + methodName);
        }
        // Anything the target method throws comes back wrapped in InvocationTargetException.
        method.invoke(this.nativeApi, new Object[]{value});
    }


}
