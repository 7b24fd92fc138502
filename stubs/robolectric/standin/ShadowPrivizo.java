// Stand-in for the maker's Go payment and printing library (privizo.Privizo, bound with gomobile; not available here):
// a Robolectric shadow of its native methods, registered in src/test/resources/robolectric.properties.
// It keeps what the set... calls hand it and answers handlePOSMessage with {"response": ..., "error": ...},
// computed from the message. There is no payment terminal: payments are answered unpaid (payment:failed) unless a
// test's own call to setTerminalApproves says otherwise. Printing renders the patch script (a JSON array, one line per
// element) into {"prLines": [base64 ...]} and hands it to the StarPrintNative, as the library does.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;

import jalmevia.CayanMiniNativeInterface;
import jalmevia.MPosMessagesManager;
import jalmevia.StarPrintNative;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import privizo.Privizo;

@Implements(Privizo.class)
public class ShadowPrivizo {
	/** Star Line mode "open cash drawer 1" (BEL). */
	private static final byte[] DRAWER_KICK = {0x07};

	private static MPosMessagesManager messagesManager;
	private static StarPrintNative starPrintNative;
	private static JSONObject config = new JSONObject();
	private static String printingProvider;
	private static String paymentProvider;
	private static boolean terminalApproves;

	@Resetter
	public static void reset() {
		messagesManager = null;
		starPrintNative = null;
		printingProvider = null;
		paymentProvider = null;
		config = new JSONObject();
		terminalApproves = false;
	}

	/** For a test's own call only: whether the (absent) payment terminal approves the next payments. */
	public static void setTerminalApproves(boolean approves) {
		terminalApproves = approves;
	}

	@Implementation
	protected static void _init() {
	}

	@Implementation
	public static void setPosMessagesManager(MPosMessagesManager manager) {
		messagesManager = manager;
	}

	@Implementation
	public static void setStarPrintNative(StarPrintNative printNative) {
		starPrintNative = printNative;
	}

	@Implementation
	public static void setCayanMiniNativeProvider(CayanMiniNativeInterface provider) {
	}

	@Implementation
	public static void setPrintingProvider(String provider) {
		printingProvider = provider;
	}

	@Implementation
	public static void setPaymentProvider(String provider) {
		paymentProvider = provider;
	}

	@Implementation
	public static String handlePOSMessage(String message) throws JSONException {
		JSONObject request = new JSONObject(message);
		String type = request.optString("type");
		JSONObject payload = request.optJSONObject("payload");
		String amount = payload == null ? "" : payload.optString("amount");
		switch (type) {
			case "config:setConfig":
				config = payload == null ? new JSONObject() : payload;
				return answer(null);
			case "config:getFields":
				JSONArray fields = new JSONArray();
				for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
					String key = keys.next();
					fields.put(new JSONObject().put("name", key).put("variant", "text").put("title", key)
							.put("value", config.get(key).toString()));
				}
				return answer(message("config:setFields", new JSONObject().put("fields", fields)));
			case "payment:start":
			case "payment:startReturn":
				messagesManager.sendIndependentMessage(
						message("payment:setMessage", text(paymentProvider + ": waiting for the terminal, amount " + amount)).toString());
				return answer(terminalApproves
						? message("payment:done", new JSONObject().put("amount", amount))
						: message("payment:failed", text("Payment of " + amount + " was not approved")));
			case "payment:cancel":
				return answer(message("payment:cancelled", new JSONObject()));
			case "payment:finished":
				return answer(null);
			case "config:pressButton":
				return answer(message("payment:setMessage", text("Pressed " + request.optString("payload"))));
			case "printing:patchScript":
				JSONArray script = payload == null ? null : payload.optJSONArray("patchScript");
				if (script == null) {
					return error("printing:patchScript without a patch script");
				}
				JSONArray lines = new JSONArray();
				for (int i = 0; i < script.length(); i++) {
					Object element = script.get(i);
					String line = element instanceof String ? (String) element : element.toString();
					lines.put(base64((line + "\n").getBytes(StandardCharsets.UTF_8)));
				}
				return print(lines);
			case "printing:openCashDrawer":
				return print(new JSONArray().put(base64(DRAWER_KICK)));
			default:
				return error("Unsupported message type: " + type);
		}
	}

	private static String print(JSONArray lines) throws JSONException {
		if (!"printing-star-sdk".equals(printingProvider)) {
			return error("Printing provider " + printingProvider + " does not print through the Star SDK");
		}
		starPrintNative.handleDirectSDKPrint(new JSONObject().put("prLines", lines).toString());
		return answer(message("printing:done", new JSONObject()));
	}

	private static String base64(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	private static JSONObject text(String text) throws JSONException {
		return new JSONObject().put("message", text);
	}

	private static JSONObject message(String type, JSONObject payload) throws JSONException {
		return new JSONObject().put("type", type).put("payload", payload);
	}

	private static String answer(JSONObject response) throws JSONException {
		return new JSONObject().put("response", response == null ? "" : response).put("error", "").toString();
	}

	private static String error(String text) throws JSONException {
		JSONObject notification = new JSONObject().put("message", text).put("type", "error");
		return new JSONObject().put("response", "").put("error", message("general:showError", notification)).toString();
	}
}
