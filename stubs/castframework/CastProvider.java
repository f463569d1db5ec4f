// Stand-in (stubs/): Chromecast is a device and is not rebuilt. The provider tracks one cast
// session; none is connected until a test or run calls getSessionTracker().startSession().
package castframework;

import android.content.Context;

public class CastProvider {
    private static final CastProvider INSTANCE = new CastProvider();
    private final SessionTracker sessionTracker = new SessionTracker();

    public static CastProvider getInstance(Context context) {
        return INSTANCE;
    }

    public SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    public static class SessionTracker {
        private CastConnection currentSession;

        /** The connected session, or null. */
        public CastConnection getCurrentSession() {
            return currentSession;
        }

        public CastConnection startSession() {
            currentSession = new CastConnection();
            return currentSession;
        }

        public void endSession() {
            currentSession = null;
        }
    }
}
