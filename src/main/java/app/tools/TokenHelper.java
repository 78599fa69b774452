package app.tools;

import android.content.Context;

import com.google.gson.JsonObject;
import com.rendara.data.UsrInfo;
import com.rendara.utils.JsonHelper;

import app.startup.UpdateChecker;

import java.io.IOException;

/**
 * Asks the licence server for the session token.
 */
public final class TokenHelper {
    /**
     * Created lazily under the class lock.
     */
    private static TokenHelper ins;

    public static synchronized TokenHelper getInstance() {
        if (ins == null) ins = new TokenHelper();
        return ins;
    }

    /** Stores the token and the server time of a granted request; throws with the server's message otherwise. */
    public void requestToken(Context ctx) throws IOException {
        JsonObject reply = UpdateChecker.getInstance().licence("token", null);
        String token = JsonHelper.getAsString(reply, UsrInfo.KEY_SER_TOKEN);
        // A non-zero code and a missing token both throw with the server's msg. Nothing is stored
        // then, so the previous token stays.
        if (JsonHelper.getAsInt(reply, "code") != 0 || token == null) {
            throw new IOException(JsonHelper.getAsString(reply, "msg"));
        }
        UsrInfo info = UsrInfo.Ins();
        info.putInfo(UsrInfo.KEY_SER_TOKEN, token);
        info.putInfo(UsrInfo.KEY_SER_TOKEN_TIME, JsonHelper.getAsString(reply, UsrInfo.KEY_SER_TOKEN_TIME));
        info.writeUserInfo(ctx);
    }
}
