package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * Test code only: puts money into a user's wallet on the backend replacement. Payments never pay,
 * so no flow of the app brings money in; the tests that spend it fund their student here.
 */
public final class Funds {
    public static void give(Backend backend, String account, String usd) {
        Lessons lessons = (Lessons) backend;
        synchronized (lessons) {
            Map<String, Object> user = lessons.find(account);
            lessons.wallets.put((String) user.get("userId"), new BigDecimal(usd).setScale(2, RoundingMode.HALF_UP));
            lessons.refreshMoney(user);
        }
    }

    private Funds() {
    }
}
