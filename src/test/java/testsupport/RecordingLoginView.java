package testsupport;

import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.login2.ServerCallback;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The login screen as a test sees it: the outcome callbacks in the order the presenter made them. */
public class RecordingLoginView implements LoginView, ServerCallback {
    public final List<String> outcomes = new CopyOnWriteArrayList<>();

    @Override public void showLoading() { }
    @Override public void showChannelLoading() { }
    @Override public void onLoginSuccess() { outcomes.add("success"); }
    @Override public void onLoginFailed() { outcomes.add("failed"); }
    @Override public void onLoginError(String message) { outcomes.add("error"); }
    @Override public void onLoginNetworkError() { outcomes.add("network"); }
    @Override public void onChannelLoadFailed() { outcomes.add("channelsFailed"); }
    @Override public void showServerPingResults(Map<Integer, ServerEntity> results) { }
    @Override public void onReady() { outcomes.add("activationCode"); }
    @Override public void onError(String message) { outcomes.add("error"); }

    /** Waits (running the main looper) for the first outcome and returns it. */
    public String await() throws Exception {
        LocalServers.idleUntil(() -> !outcomes.isEmpty());
        return outcomes.isEmpty() ? "none" : outcomes.get(0);
    }
}
