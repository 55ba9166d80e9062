package it.prirerex.glpilates;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import it.prirerex.glpilates.ui.ExercisesActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Puts the tests' rows and files into the app's Parse Server (server/, started by server/start.sh),
 * with the keys of server/config.json, and opens category grids on them.
 */
public final class Backend {

    public static JSONObject call(String method, String path, String contentType, byte[] body) throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("server/config.json")), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(config.getString("serverURL") + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", config.getString("appId"));
        connection.setRequestProperty("X-Parse-Master-Key", config.getString("masterKey"));
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body);
        }
        Scanner response = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return new JSONObject(response.hasNext() ? response.next() : "{}");
    }

    /** Deletes every Exercise row. */
    public static void reset() throws Exception {
        JSONArray rows = call("GET", "/classes/Exercise?limit=1000", null, null).getJSONArray("results");
        for (int i = 0; i < rows.length(); i++) {
            call("DELETE", "/classes/Exercise/" + rows.getJSONObject(i).getString("objectId"), null, null);
        }
    }

    /** Uploads one of the app's drawables and returns it as a File value. */
    public static JSONObject file(String drawable) throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/" + drawable + ".png"));
        String name = call("POST", "/files/" + drawable + ".png", "image/png", png).getString("name");
        return new JSONObject().put("__type", "File").put("name", name);
    }

    public static void exercise(String categoria, int numero, String titolo, JSONObject more) throws Exception {
        more.put("categoria", categoria).put("numero", numero).put("titolo", titolo).put("thumb", file("placeholder"));
        call("POST", "/classes/Exercise", "application/json", more.toString().getBytes("UTF-8"));
    }

    /** Runs the main looper until done holds, for at most 30 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Opens the grid that the intent of a tap on the home list asks for. A device
     * starts an activity in one message, so the query's answer comes after the first layout;
     * Robolectric runs the looper between the steps, so a barrier holds the answer back until then.
     */
    public static GridView openGrid(Intent intent) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = queue.postSyncBarrier();
        GridView grid = Robolectric.buildActivity(ExercisesActivity.class, intent).setup().get().findViewById(R.id.gridview);
        queue.removeSyncBarrier(barrier);
        return grid;
    }
}
