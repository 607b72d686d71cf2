package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.luajava.api.DynamicApiRegister;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdateEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Dynamic UI: a server-sent layout is built into views and its Lua script runs with the registered Lua-Java bridge. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RapidLoaderTest {

    public static String heard;

    /** A bridge the host registers; the script calls it by its registered name. */
    public static class EchoBridge implements IDynamicLuaBridgeExecutor {
        public void say(String text) {
            heard = text;
        }
    }

    private static void write(String dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void layoutIsBuiltAndItsLuaScriptCallsTheBridge() throws Exception {
        heard = null;
        Application app = RuntimeEnvironment.getApplication();
        RapidEnv.setApplication(app);
        DynamicApiRegister.getInstance().registerLuaJavaBridgeExecutor("echo", EchoBridge.class);
        String dir = RapidUpdateEngine.getInstance().getFileUpdateDir();
        write(dir, "t7card.xml", "<linearlayout><textview id=\"title\" text=\"Hello\"/><script src=\"t7card.lua\"/></linearlayout>");
        write(dir, "t7card.lua", "local n = 0\nfor i = 1, 4 do n = n + i end\necho:say('sum=' .. n)");

        IRapidView view = RapidLoader.load("t7card", null, app, null, null, null);

        ViewGroup root = (ViewGroup) view.getView();
        assertEquals("Hello", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("sum=10", heard);
    }
}
