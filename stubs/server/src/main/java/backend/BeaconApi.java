// Stand-in code: the beacon ("proximity") server of com.caldenex.beacon on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Under /api/v1 (ProximityManagerConfig appends it to the server URL), JSON in and out:
 * POST /auth/access-token (client info) -> {"accessToken"}; the others need "Authorization: Bearer TOKEN" (else 401):
 * POST /shake and /pulse {"beacons":[{"major","minor",..}],"appState"} -> the campaigns of those beacons
 * (shake: an array of campaigns; pulse: an array of notifications); GET /push-message/{mid}/campaign -> one campaign.
 */
final class BeaconApi {
    private static final Set<String> TOKENS = new HashSet<>();

    private BeaconApi() {}

    static void handle(Req r, HttpExchange ex) throws IOException {
        Model md = r.model;
        String p = r.path.substring("/api/v1".length());
        if (p.equals("/auth/access-token")) {
            String t = md.randomHex(16);
            synchronized (TOKENS) {
                TOKENS.add(t);
            }
            Backend.send(ex, 200, "application/json", o("accessToken", t, "expiresIn", 86400).toString());
            return;
        }
        String auth = r.headers.getOrDefault("authorization", "");
        boolean known;
        synchronized (TOKENS) {
            known = auth.startsWith("Bearer ") && TOKENS.contains(auth.substring(7));
        }
        if (!known) {
            Backend.send(ex, 401, "application/json", o("error", "unauthorized").toString());
            return;
        }
        if (p.equals("/shake") || p.equals("/pulse")) {
            JsonArray out = new JsonArray();
            JsonArray beacons = r.params.has("beacons") ? r.params.getAsJsonArray("beacons") : new JsonArray();
            for (JsonElement c : md.list("campaigns"))
                for (JsonElement b : beacons) {
                    JsonObject bo = b.getAsJsonObject(), co = c.getAsJsonObject();
                    if (Json.s(bo, "major") != null && Json.s(bo, "major").equals(Json.s(co, "major"))
                            && Json.s(co, "minor").equals(Json.s(bo, "minor"))) {
                        out.add(p.equals("/shake") ? co : o("id", Json.s(co, "mid"), "mid", Json.s(co, "mid"), "title", Json.s(co, "title"),
                                "content", Json.s(co, "content"), "type", Json.s(co, "type")));
                        break;
                    }
                }
            Backend.send(ex, 200, "application/json", out.toString());
        } else if (p.startsWith("/push-message/") && p.endsWith("/campaign")) {
            String mid = p.substring("/push-message/".length(), p.length() - "/campaign".length());
            for (JsonElement c : md.list("campaigns"))
                if (mid.equals(Json.s(c.getAsJsonObject(), "mid"))) {
                    Backend.send(ex, 200, "application/json", c.toString());
                    return;
                }
            Backend.send(ex, 404, "application/json", o("error", "no campaign " + mid).toString());
        } else Backend.send(ex, 404, "application/json", o("error", "not found").toString());
    }
}
