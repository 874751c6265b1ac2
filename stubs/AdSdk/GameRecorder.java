// Stand-in for the C++ game's side of the AdSdk `native` methods: keeps each call the game was told, in order, as
// "name(arg1, arg2)", and logs it under the tag "Game". The Robolectric shadows beside it feed it.
package AdSdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GameRecorder {

    private static final List<String> CALLS = new ArrayList<>();

    public static synchronized void record(String name, String... args) {
        String call = name + "(" + String.join(", ", args) + ")";
        CALLS.add(call);
        Log.i("Game", call);
    }

    public static synchronized List<String> calls() {
        return new ArrayList<>(CALLS);
    }

    public static synchronized void clear() {
        CALLS.clear();
    }
}
