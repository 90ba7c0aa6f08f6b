/*
 * Covers extension helpers for views, files, HTML, JSON and device state. File tests write into a
 * TemporaryFolder that JUnit removes after each test. Device tests set shadow connectivity or
 * display state before reading the helper's answer. Each assertion pins one input to its expected
 * output, including empty, null and unmatched cases.
 */
package ad.internal

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceView
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.chartboost.sdk.impl.g7
import com.chartboost.sdk.impl.o6
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun renderTemplateFillsEveryKeyAndFailsOnALeftoverMustache() {
        val template = tmp.newFile("t.html")
        // each line holds both keys, in both orders
        template.writeText("<p>{{a}} {% b %}</p>\r\nplain\n{% b %}{{a}}")
        val data = mapOf("{{a}}" to "A", "{% b %}" to "B", "c" to "ignored")
        // Keys are replaced as literal text and the unused key c is ignored. Each \r\n becomes \n,
        // and the output ends with a newline after the last line.
        assertEquals("<p>A B</p>\nplain\nBA\n", template.renderTemplate(data, "home", "id1"))

        template.writeText("{{a}} {{missing}}")
        // A template that still holds a {{...}} marker after all keys are filled is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { template.renderTemplate(data, "home", "id1") }
    }

    @Test
    fun injectScriptIntoHtmlTriesHeadThenHtmlThenBodyThenPrepends() {
        val script = "<script type=\"text/javascript\">x()</script>"
        // When there is an opening head tag, the script goes right after it.
        assertEquals("<html><head>$script<title>t</title></head></html>", injectScriptIntoHtml("x()", "<html><head><title>t</title></head></html>"))
        // a head inside a comment does not count
        assertEquals("<!-- <head> --><html lang=\"ja\">$script<body></body></html>", injectScriptIntoHtml("x()", "<!-- <head> --><html lang=\"ja\"><body></body></html>"))
        // A self-closing head is opened up so the script can sit between head tags.
        assertEquals("<html><head>$script</head></html>", injectScriptIntoHtml("x()", "<html><head/></html>"))
        assertEquals("<body>$script<p>hi</p></body>", injectScriptIntoHtml("x()", "<body><p>hi</p></body>"))
        // With no head, html or body tag, the script is put in front of the document. An empty
        // document is rejected.
        assertEquals("$script<p>hi</p>", injectScriptIntoHtml("x()", "<p>hi</p>"))
        assertThrows(IllegalArgumentException::class.java) { injectScriptIntoHtml("x()", "") }
    }

    @Test
    fun pathFilesAndJsonHelpers() {
        // The query is dropped and the path's slashes become underscores. Without a scheme, the
        // first segment is taken as the host, so host.example/a/b gives a_b.
        assertEquals("docs_about.html", getPathFromUrl("https://host.example/docs/about.html?x=1"))
        assertEquals("a_b", getPathFromUrl("host.example/a/b"))
        assertEquals("", getPathFromUrl(""))

        val root = tmp.newFolder("cache")
        root.resolve("a.mp4").writeText("a")
        root.resolve(".nomedia").writeText("")
        root.resolve("sub").mkdir()
        root.resolve("sub/b.mp4").writeText("b")
        // Directories and the .nomedia file are left out. true descends into sub and finds b.mp4,
        // while false stays at the top level.
        assertEquals(setOf("a.mp4", "b.mp4"), root.listFilesRecursive(true).map { it.name }.toSet())
        assertEquals(listOf("a.mp4"), root.listFilesRecursive(false).map { it.name })

        val json = JSONObject("{\"a\":{\"b\":{\"c\":{\"d\":1}}}}")
        assertEquals(1, json.getNestedJsonObject("a", "b", "c")!!.getInt("d"))
        // A missing key anywhere along the path gives null rather than an exception.
        assertNull(json.getNestedJsonObject("a", "x", "c"))
    }

    @Test
    fun connectionTypeFollowsTheActiveNetwork() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED))
        // A connected LTE mobile network maps to CELLULAR_4G, Wi-Fi to WIFI, and a disconnected
        // network to UNKNOWN. A null context counts as not connected.
        assertEquals(o6.CELLULAR_4G, context.getConnectionType())
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertEquals(o6.WIFI, context.getConnectionType())
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        assertEquals(o6.UNKNOWN, context.getConnectionType())
        assertEquals(false, (null as Context?).isNetworkConnected())
    }

    @Test
    @Config(qualifiers = "+w470dp-h320dp-land")
    fun orientationTellsRotationFromTheNaturalOrientation() {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        shadowOf(display).setRotation(Surface.ROTATION_90)
        assertEquals(g7.LANDSCAPE_LEFT, context.getDeviceOrientation())
        assertEquals(g7.PORTRAIT, (null as Context?).getDeviceOrientation())
    }

    @Test
    fun fitSurfaceViewKeepsTheVideoAspect() {
        val view = SurfaceView(RuntimeEnvironment.getApplication())
        view.layoutParams = FrameLayout.LayoutParams(0, 0)
        // A 1920 by 1080 frame fitted to a width of 1080 keeps its shape: 1080 × 1080 / 1920 =
        // 607.5, kept as 607, and the view is centred.
        view.fitSurfaceView(1920, 1080, 1080, 1920)
        val lp = view.layoutParams as FrameLayout.LayoutParams
        assertEquals(1080, lp.width)
        assertEquals(607, lp.height)
        assertEquals(Gravity.CENTER, lp.gravity)
    }

    @Test
    fun bucketsAndCodeMappers() {
        // Each value maps to the bucket beside it, with -1 expected in bucket 1.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 1), listOf(0f, 0.1f, 0.3f, 0.5f, 0.9f, 1f, -1f).map { it.getPercentBucket() })
        // Each mapper is pinned to one sample input and its expected output.
        assertEquals(28, 19.mapToProtocolCode())
        assertEquals(5, 2.mapToCode())
        assertEquals("W300_H250", 3.getAdSizeName())
        assertEquals("null", 9.getAlignmentName())
        assertThrows(NullPointerException::class.java) { 4.normalizeThree() }
    }
}
