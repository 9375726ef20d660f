/*
 * The start: the phone that runs the app. main starts the backend replacement on 127.0.0.1 (its
 * output, with the SMS codes, to the log file named by -Dphone.log), points the app's
 * hostAddress, imageHost and websocketHost settings at it, and runs the app under Robolectric,
 * where Phone takes one command a line from standard input or from the file given as argument.
 */
package phone;

import backend.DeliveryServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        String log = System.getProperty("phone.log", "target/backend.log");
        DeliveryServer server = new DeliveryServer(0, 0, new PrintStream(new java.io.FileOutputStream(log), true, "UTF-8"));
        System.setProperty("hostAddress", "http://127.0.0.1:" + server.port() + "/prod-api/");
        System.setProperty("imageHost", "http://127.0.0.1:" + server.port());
        System.setProperty("websocketHost", "ws://127.0.0.1:" + server.chatPort() + "/");
        if (args.length > 0) {
            System.setProperty("phone.script", args[0]);
        }
        System.out.println("backend replacement on 127.0.0.1:" + server.port() + ", its output (SMS codes included) in " + log);
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("exception in " + thread.getName() + ":");
            e.printStackTrace(System.out);
        });
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        Phone phone = new Phone();
        out.print(phone.launch());
        String script = System.getProperty("phone.script");
        InputStream in = script == null ? System.in : new FileInputStream(script);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            out.println("> " + line);
            out.print(phone.command(line));
        }
    }
}
