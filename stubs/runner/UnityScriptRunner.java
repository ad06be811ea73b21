// Stand-in for the Unity engine's scripting side: plays a script of the game's C# calls against the game's
// activity, as Unity's AndroidJavaObject would make them. Not run by `mvn test` on its own; run it with
//   mvn -q test -Dtest=UnityScriptRunner -Dscript=stubs/example.script [-DadjustNetwork=NAME] [-DafStatus=STATUS]
// The two options give the install's attribution to the Adjust and AppsFlyer stand-ins before the game starts.
// A line is `unity METHOD ARGS…` (NumOneUnitySDK.Instance), `iap METHOD ARGS…` (NumOneIapSDK.Instance),
// `FIELD METHOD ARGS…` (that bridge field of the activity), `wait SECONDS`, `campaign` (the campaign-query server
// counts this install's Adjust and AppsFlyer ids as campaign installs from then on) or `relaunch` (the game's
// activity starts again as a later launch of the same install); `#` starts a comment and "" is an empty argument.
// It prints the log, each call's result, each toast shown and each activity started.
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.garsavik.sdk.ainternal.NumOneIapSDK;
import com.garsavik.sdk.ainternal.NumOneUnitySDK;
import com.garsavik.sdk.config.SdkAfConfig;
import com.garsavik.sdk.config.SdkZytcConfig;
import com.garsavik.server.CampaignQueryServer;
import com.icecube.tapmoney.crushc.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityScriptRunner {
    private UnityPlayerActivity activity;
    private CampaignQueryServer server;
    private int toastsShown;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        if (System.getProperty("adjustNetwork") != null) {
            Adjust.setInstallNetwork(RuntimeEnvironment.getApplication(), System.getProperty("adjustNetwork"));
        }
        if (System.getProperty("afStatus") != null) {
            AppsFlyerLib.setInstallStatus(RuntimeEnvironment.getApplication(), System.getProperty("afStatus"));
        }
        server = new CampaignQueryServer(URI.create(SdkZytcConfig.query_url).getPort(), List.of());
        try {
            activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
            report();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    play(line.split("\\s+"));
                } catch (InvocationTargetException e) {
                    System.out.println("! " + line + ": " + e.getCause());
                } catch (Exception e) {
                    System.out.println("! " + line + ": " + e);
                }
                report();
            }
        } finally {
            server.stop();
        }
    }

    private void play(String[] words) throws Exception {
        if (words[0].equals("wait")) {
            // Lets the time pass on the main looper in steps, and background threads run between them.
            for (int step = 0; step < Double.parseDouble(words[1]) * 10; step++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            return;
        }
        if (words[0].equals("campaign")) {
            server.campaignDeviceIds.add(Adjust.getAdid());
            server.campaignDeviceIds.add(SdkAfConfig.AF_UId);
            return;
        }
        if (words[0].equals("relaunch")) {
            // A later launch of the same install: the app's preferences are kept.
            activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
            return;
        }
        Object target = words[0].equals("unity") ? NumOneUnitySDK.Instance
                : words[0].equals("iap") ? NumOneIapSDK.Instance
                : UnityPlayerActivity.class.getField(words[0]).get(activity);
        String[] args = Arrays.copyOfRange(words, 2, words.length);
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(words[1]) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) values[i] = convert(args[i], method.getParameterTypes()[i]);
                Object result = method.invoke(target, values);
                System.out.println("> " + words[0] + "." + words[1] + "(" + String.join(", ", args) + ") = " + result);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new NoSuchMethodException(words[0] + "." + words[1] + " with " + args.length + " arguments");
    }

    private static Object convert(String word, Class<?> type) {
        if (word.equals("\"\"")) word = "";
        if (type == int.class || type == Integer.class) return Integer.parseInt(word);
        if (type == long.class || type == Long.class) return Long.parseLong(word);
        if (type == double.class || type == Double.class) return Double.parseDouble(word);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(word);
        return word;
    }

    private void report() {
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Intent: " + intent.getAction() + " " + intent.getData());
        }
    }
}
